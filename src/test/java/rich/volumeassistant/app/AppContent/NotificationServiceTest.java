/*
 * Robolectric tests of Assist_NotificationService's status notification, posted under id 1. Its
 * BOOST, NORMAL and MUTE actions set the music volume and the stored boost and update the text,
 * and an open AssistantMainActivity mirrors each change. The watch extension's single toggle
 * switches boost between 100% and off, and VolumeBoosterService then applies it. A sticky restart
 * with a null intent posts nothing. Pending intents are fired by replaying their saved intent
 * through a freshly built service.
 */
package rich.volumeassistant.app.AppContent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The status notification: its MUTE / NORMAL / BOOST buttons and its watch ON/OFF switch. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() { AssistantMainActivityTest.reset(); }

    /** Runs the service as the system does for a started intent. */
    static void run(Class<? extends Service> cls, Intent intent) {
        // startCommand(0, 1) calls onStartCommand after create, with flags 0 and start id 1.
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    /** Sends a pending intent of the posted notification as the system would. */
    static void send(PendingIntent pi) {
        // The shadow keeps the intent the PendingIntent was built from; running it on a new
        // service imitates the system delivering it.
        run(Assist_NotificationService.class, shadowOf(pi).getSavedIntent());
    }

    Notification posted() {
        return shadowOf(nm).getNotification(1);
    }

    String text() {
        return posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    int boost() {
        // Stored boost percent, or -1 if never written.
        return app.getSharedPreferences("VATSpkPro", 0).getInt("boost", -1);
    }

    @Test
    public void buttonsChangeLevelsAndTextAndTheScreenFollows() {
        AssistantMainActivity a = Robolectric.setupActivity(AssistantMainActivity.class);
        // Creating the screen asks to start the service with action_init; Robolectric only records
        // the request, so the test runs it by hand.
        Intent init = shadowOf(app).getNextStartedService(); // sent by the screen on creation
        assertEquals("action_init", init.getAction());
        run(Assist_NotificationService.class, init);
        assertEquals("Boost: OFF", text());
        // Each row holds the action title, the expected volume step, the boost percent, the
        // notification text and the lit button on the screen.
        String[][] cases = {{"BOOST", "15", "100", "Boost: 100%", "boost"},
                {"NORMAL", "12", "0", "Boost: OFF", "normal"}, {"MUTE", "0", "0", "Boost: OFF", "mute"}};
        for (String[] c : cases) {
            Notification.Action button = null;
            // Picks the action whose title matches the row.
            for (Notification.Action action : posted().actions)
                if (c[0].equals(action.title.toString())) button = action;
            send(button.actionIntent);
            assertEquals(Integer.parseInt(c[1]), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            assertEquals(Integer.parseInt(c[2]), boost());
            assertEquals(c[3], text());
            // The open screen updates its lit button and boost bar from the service without being
            // touched.
            assertEquals(c[4], AssistantMainActivityTest.lit(a));
            assertEquals(Integer.parseInt(c[2]), a.boostSeekBar.getProgress());
        }
    }

    @Test
    public void watchSwitchTurnsBoostOnAndOff() {
        run(Assist_NotificationService.class, new Intent(app, Assist_NotificationService.class).setAction("action_init"));
        for (String[] c : new String[][] {{"OFF", "100", "Boost: 100%"}, {"ON", "0", "Boost: OFF"}}) {
            // Wearable extender actions live in the extras under android.wearable.EXTENSIONS, each
            // stored as a Bundle with title and actionIntent.
            Bundle watch = posted().extras.getBundle("android.wearable.EXTENSIONS");
            Bundle toggle = (Bundle) watch.getParcelableArrayList("actions").get(0);
            // The title shows the current state: OFF first, and firing it stores 100; then ON, and
            // firing it stores 0.
            assertEquals(c[0], toggle.getCharSequence("title").toString());
            send((PendingIntent) toggle.getParcelable("actionIntent"));
            int boost = Integer.parseInt(c[1]);
            assertEquals(boost, boost());
            assertEquals(c[2], text());
            // the booster service then applies the stored boost
            run(VolumeBoosterService.class, shadowOf(app).getNextStartedService());
            // Gain is boost × 112.5: 11250 on the first pass, then 0.
            assertEquals(boost * 112.5f, VolumeBoosterService.loudnessEnhancer.getTargetGain(), 0.5f);
        }
    }

    @Test
    public void restartWithoutIntentPostsNothing() {
        // Created but never sent a command, so onStartCommand can be called with a null intent, as
        // the system does when it restarts a sticky service.
        Assist_NotificationService s = Robolectric.buildService(Assist_NotificationService.class).create().get();
        assertEquals(Service.START_STICKY, s.onStartCommand(null, 0, 1));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
