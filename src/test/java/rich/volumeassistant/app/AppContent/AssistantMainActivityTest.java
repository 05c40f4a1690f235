/*
 * Robolectric tests of AssistantMainActivity, the speaker booster screen. They cover the preset
 * buttons setting music volume and boost, the boost bar and the rotary dial, and the track line
 * fed by a music metadata broadcast. They also cover the one-time hint dialog and the volume
 * button that moves on to booster_MainActivity. reset clears static state in the services and
 * MusicMeta before each test; NativeAdTest and NotificationServiceTest call it too. The helpers
 * read the stored boost from the VATSpkPro preferences, the info text, and which buttons show
 * their lit drawable.
 */
package rich.volumeassistant.app.AppContent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import helper.MusicMeta;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rich.volumeassistant.app.R;

/** The speaker booster screen: presets, boost bar, dial, track line, hint and volume button. */
@RunWith(RobolectricTestRunner.class)
public class AssistantMainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    /**
     * Static fields are not cleared when a new activity is created, so they are wiped here to stop
     * one test's enhancer, listener, status or context reaching the next.
     */
    static void reset() {
        VolumeBoosterService.loudnessEnhancer = null;
        Assist_NotificationService.listener = null;
        Assist_NotificationService.statusText = null;
        Assist_NotificationService.isActive = false;
        MusicMeta.metaListener = null;
        MusicMeta.context = null;
    }

    @Before
    public void setUp() { reset(); }

    /**
     * Returns the drawable resource id that the ImageView's current drawable was created from, as
     * recorded by Robolectric's shadow.
     */
    static int res(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Names of the lit buttons, e.g. "boost", or "" when none is lit. */
    static String lit(AssistantMainActivity a) {
        // Each lit button appends its name, so two lit buttons would read as e.g. "mutevolume";
        // the tests expect exactly one name or none.
        return (res(a.muteImageView) == R.drawable.mute_button_on ? "mute" : "")
                + (res(a.normalImageView) == R.drawable.normal_button_on ? "normal" : "")
                + (res(a.boostImageView) == R.drawable.boost_button_on ? "boost" : "")
                + (res(a.floatingImageView) == R.drawable.volume_button_on ? "volume" : "");
    }

    /**
     * Stored boost percent, or -1 when the key has never been written.
     */
    int boost() {
        return app.getSharedPreferences("VATSpkPro", 0).getInt("boost", -1);
    }

    String info(AssistantMainActivity a) {
        return a.infoTextView.getText().toString();
    }

    /** A finger move on the dial at the given angle around its centre (0 is right, 90 down). */
    static void turn(View dial, double degrees) {
        // A point 50 px from the dial's centre along the angle; at 90 degrees cos is 0 and sin is
        // 1, so the point lies straight below the centre.
        float x = dial.getWidth() / 2f + (float) (50 * Math.cos(Math.toRadians(degrees)));
        float y = dial.getHeight() / 2f + (float) (50 * Math.sin(Math.toRadians(degrees)));
        // Sends a lone ACTION_MOVE at time 0; the tests rely on the dial reacting to moves without
        // a preceding ACTION_DOWN.
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    @Test
    public void presetsSetVolumeAndBoostAndLightTheirButton() {
        AssistantMainActivity a = Robolectric.setupActivity(AssistantMainActivity.class);
        // Each row holds the button, the expected music stream step, the boost percent and the lit
        // name. The stream's maximum here is 15, so steps 12 and 15 are 80% and 100%.
        Object[][] presets = {{a.muteImageView, 0, 0, "mute"}, {a.normalImageView, 12, 0, "normal"},
                {a.boostImageView, 15, 100, "boost"}};
        for (Object[] p : presets) {
            ((ImageView) p[0]).performClick();
            int boost = (Integer) p[2];
            assertEquals(p[1], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            assertEquals(boost, boost());
            // Target gain is 112.5 mB per boost percent, so 100% gives 11250 and 0% gives 0. The
            // enhancer is enabled only when boost is above zero.
            assertEquals(boost * 112.5f, VolumeBoosterService.loudnessEnhancer.getTargetGain(), 0.5f);
            assertEquals(boost > 0, VolumeBoosterService.loudnessEnhancer.getEnabled());
            assertEquals(p[3], lit(a));
        }
    }

    @Test
    public void boostBarAndDialApplyTheirLevels() {
        AssistantMainActivity a = Robolectric.setupActivity(AssistantMainActivity.class);
        a.boostImageView.performClick(); // 100% volume, 100% boost, dial at its top
        // Calls the listener directly with fromUser true, as a drag would; 40% gives a gain of 40
        // × 112.5 = 4500.
        shadowOf(a.boostSeekBar).getOnSeekBarChangeListener().onProgressChanged(a.boostSeekBar, 40, true);
        assertEquals(40, boost());
        assertEquals(4500f, VolumeBoosterService.loudnessEnhancer.getTargetGain(), 0.5f);
        // A boost of 40% at full volume matches no preset, so no button stays lit.
        assertEquals("", lit(a));
        turn(a.potentiometerView, 90); // a step up would leave the dial's range: dropped
        // Volume stays at step 15, the stream's maximum.
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Moves at 70, 50, 30 and 10 degrees, each one turning back from the previous position.
        for (int degrees = 70; degrees > 0; degrees -= 20)
            turn(a.potentiometerView, degrees); // turned back: four 3-degree steps down, to 95%
        // 95% of the stream is held as step 14 of 15.
        assertEquals(14, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Turning the dial changes only the volume; boost stays at 40.
        assertEquals(40, boost());
        // The message argument prints the actual text on failure; endsWith allows other text
        // before the levels line.
        assertTrue(info(a), info(a).endsWith("Volume: 95%   Boost: 40%"));
    }

    @Test
    public void musicBroadcastShowsTheTrack() {
        AssistantMainActivity a = Robolectric.setupActivity(AssistantMainActivity.class);
        // A broadcast with the com.android.music metadata action, carrying track and artist
        // extras.
        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("track", "Song").putExtra("artist", "Band"));
        // Runs the queued receiver on the main looper before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Track and artist are joined by a newline.
        assertEquals("Song\nBand", info(a));
    }

    @Test
    public void gotItKeepsTheHintAwayNextTime() {
        AssistantMainActivity a = Robolectric.setupActivity(AssistantMainActivity.class);
        Dialog hint = a.popupDialog;
        assertTrue(hint.isShowing());
        // Got it dismisses the hint and, as the last assertion shows, records that the hint has
        // been seen.
        hint.findViewById(R.id.gotItButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hint.isShowing());
        // A screen created afterwards never builds the hint, so its popupDialog stays null.
        assertNull(Robolectric.setupActivity(AssistantMainActivity.class).popupDialog);
    }

    @Test
    public void volumeButtonOpensTheBoosterScreen() {
        AssistantMainActivity a = Robolectric.setupActivity(AssistantMainActivity.class);
        a.floatingImageView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(booster_MainActivity.class.getName(), next.getComponent().getClassName());
        // Flags are exactly NEW_TASK | CLEAR_TASK, so the booster screen starts in a fresh task,
        // and the assistant screen finishes itself.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(a.isFinishing());
    }

    @Test
    public void volumeShowsAsPercentAndBoostDragKeepsTheSystemStep() {
        // Step 7 of 15 is set before the screen exists, so creation reads it: 7/15 is 46.7%, shown
        // truncated as 46%.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        AssistantMainActivity a = Robolectric.setupActivity(AssistantMainActivity.class);
        assertTrue(info(a), info(a).endsWith("Volume: 46%   Boost: 0%"));
        assertEquals("", lit(a)); // 46% without boost is no preset
        // A boost change must not move the system volume step, even though the screen shows volume
        // only as a whole percent.
        shadowOf(a.boostSeekBar).getOnSeekBarChangeListener().onProgressChanged(a.boostSeekBar, 40, true);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC)); // 46% is still step 7
    }

    @Test
    public void levelsGiveWayToTheTrackAfterTwoSeconds() {
        AssistantMainActivity a = Robolectric.setupActivity(AssistantMainActivity.class);
        // Track only, with no artist extra.
        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("track", "Song"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song", info(a)); // no artist line
        // Normal preset: step 12 of 15 is 80% with no boost, and the info line switches to the
        // levels.
        a.normalImageView.performClick();
        assertTrue(info(a), info(a).endsWith("Volume: 80%   Boost: 0%"));
        // After 2000 ms on the main looper's clock, the levels line gives way to the track again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("Song", info(a));
    }
}
