package rich.volumeassistant.app.SplashExit.activities;

import android.app.Activity;
import android.content.Intent;

/**
 * Session state shared across screens: the app chosen on the detail screen, and the booster
 * screen that back leaves for the exit screen.
 */
public class SessionHelper {
    /**
     * Set in every BaseActivity's onCreate, so the most recently created one is held.
     */
    public static Activity activity;

    /** Clears the detail screen's chosen app, so its header starts at the first app again. */
    public static void reset() {
        AppDetailActivity.running = "0";
    }

    /** Back on the booster screen opens the exit screen. */
    public static void handleBack() {
        // Needs a BaseActivity to have been created first, because activity is used as it stands.
        activity.startActivity(new Intent(activity, ExitActivity.class));
    }
}
