/*
 * Robolectric tests of booster_MainActivity. The volume bar and the volume keys drive the music
 * stream. The boost bar drives the screen's LoudnessEnhancer, its label and a status notification.
 * Settings in booster_Preferences change the notification mode, the maximum boost and whether the
 * volume row shows, and they take effect on the next pause and resume. The tests also check that
 * boost persists into a new screen, that the gear and back buttons open settings and the exit
 * screen, and that lifecycle observers see each event in order.
 */
package rich.volumeassistant.app.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import app.lifecycle.Lifecycle;
import app.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rich.volumeassistant.app.R;
import rich.volumeassistant.app.SplashExit.activities.ExitActivity;

@RunWith(RobolectricTestRunner.class)
public class BoosterMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private String notificationText() {
        // The screen posts under id 10494; the helper returns null when no such notification is
        // showing.
        Notification n = shadowOf(notifications).getNotification(10494);
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void volumeBarAndVolumeKeysSetTheMusicStream() {
        booster_MainActivity activity = Robolectric.setupActivity(booster_MainActivity.class);
        // Setting progress fires the bar's listener, which writes step 10 to the music stream; 10
        // of 15 is 66.7%, shown truncated as 66%.
        activity.volumeBar.setProgress(10);
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("Volume: 66%", activity.volumeText.getText().toString());
        // Each key press moves the stream one step: up to 11, then two presses down to 9.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void boostBarSetsLoudnessGainTextAndNotification() {
        booster_MainActivity activity = Robolectric.setupActivity(booster_MainActivity.class);
        // Before any boost, the notification already exists and reads OFF.
        assertEquals("Booster is OFF", notificationText());
        // Progress runs on a 1500-unit scale for 0 to 100% boost: 750 is 50%, and the gain is 750
        // × 7.5 = 5625 mB.
        activity.boostBar.setProgress(750);
        assertEquals(5625, (int) activity.loudnessEnhancer.getTargetGain());
        assertTrue(activity.loudnessEnhancer.getEnabled());
        assertEquals("Boost: 50%", activity.boostText.getText().toString());
        assertEquals("Booster is ON", notificationText());
        // FLAG_ONLY_ALERT_ONCE means reposting on each change does not alert again.
        assertTrue((shadowOf(notifications).getNotification(10494).flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
    }

    @Test
    public void notificationModesFromSettings() {
        // A controller rather than setupActivity, so the same screen can be paused and resumed
        // after a setting changes.
        ActivityController<booster_MainActivity> controller = Robolectric.buildActivity(booster_MainActivity.class).setup();
        booster_Preferences settings = Robolectric.setupActivity(booster_Preferences.class);
        ((ListPreference) settings.findPreference("pref_notification")).setValue("0");
        // With mode "0", nothing is posted after resume.
        controller.pause().resume();
        assertEquals(null, notificationText());

        ((ListPreference) settings.findPreference("pref_notification")).setValue("1");
        controller.pause().resume();
        // With mode "1", nothing is posted while boost is off.
        assertEquals(null, notificationText());
        // Progress 300 is 20% boost, which makes mode "1" post.
        controller.get().boostBar.setProgress(300);
        assertEquals("Booster is ON", notificationText());
    }

    @Test
    public void settingsChangeMaximumBoostAndHideVolumeBar() {
        ActivityController<booster_MainActivity> controller = Robolectric.buildActivity(booster_MainActivity.class).setup();
        // The default maximum gives a bar max of 900, i.e. 60% on the 1500-unit scale.
        assertEquals(900, controller.get().boostBar.getMax());
        booster_Preferences settings = Robolectric.setupActivity(booster_Preferences.class);
        ((ListPreference) settings.findPreference("pref_maximum_allowed_boost")).setValue("100");
        ((CheckBoxPreference) settings.findPreference("pref_show_volume")).setChecked(false);
        // Settings are picked up on resume, hence the pause and resume.
        controller.pause().resume();
        // A maximum of "100" percent gives 100 × 15 = 1500.
        assertEquals(1500, controller.get().boostBar.getMax());
        // Unchecking pref_show_volume hides the whole volume row.
        assertEquals(View.GONE, controller.get().findViewById(R.id.ll_volume).getVisibility());
    }

    @Test
    public void boostSurvivesPauseAndANewScreen() {
        ActivityController<booster_MainActivity> controller = Robolectric.buildActivity(booster_MainActivity.class).setup();
        // 600 is 40% boost, stored so a later screen can restore it.
        controller.get().boostBar.setProgress(600);
        LoudnessEnhancer first = controller.get().loudnessEnhancer;
        controller.pause().stop().destroy();
        // Any call on a released AudioEffect throws IllegalStateException, which getEnabled
        // triggers here.
        assertThrows(IllegalStateException.class, first::getEnabled); // released with its screen
        // A fresh screen restores progress 600, a gain of 600 × 7.5 = 4500 and the label 40%.
        booster_MainActivity again = Robolectric.setupActivity(booster_MainActivity.class);
        assertEquals(600, again.boostBar.getProgress());
        assertEquals(4500, (int) again.loudnessEnhancer.getTargetGain());
        assertEquals("Boost: 40%", again.boostText.getText().toString());
    }

    @Test
    public void gearOpensSettingsAndBackOpensExitScreen() {
        booster_MainActivity activity = Robolectric.setupActivity(booster_MainActivity.class);
        // The gear view ivSettings starts booster_Preferences.
        activity.findViewById(R.id.ivSettings).performClick();
        assertEquals(booster_Preferences.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back starts ExitActivity rather than simply closing the screen.
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lifecycleEventsReachObserversInOrder() {
        List<Lifecycle.Event> events = new ArrayList<>();
        ActivityController<booster_MainActivity> controller = Robolectric.buildActivity(booster_MainActivity.class);
        // The observer is added before setup so it sees ON_CREATE; the cast gives the lambda its
        // functional type.
        controller.get().getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> events.add(event));
        controller.setup().pause().stop().destroy();
        assertEquals(Arrays.asList(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME,
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY), events);
    }
}
