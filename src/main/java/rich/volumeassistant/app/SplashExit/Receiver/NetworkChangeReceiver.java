package rich.volumeassistant.app.SplashExit.Receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import rich.volumeassistant.app.SplashExit.activities.AppDetailActivity;
import rich.volumeassistant.app.SplashExit.activities.ExitActivity;
import rich.volumeassistant.app.SplashExit.activities.FirstSplashActivity;

/**
 * Registered by each promoted-app screen while it is in front: a connectivity change (also sent
 * once at registration) makes that screen load its list, from the server or from the stored
 * response.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public final Activity activity;

    public NetworkChangeReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every connectivity change calls the screen's load again, so each load method must cope
        // with repeated calls. Other activity types ignore the broadcast.
        if (activity instanceof FirstSplashActivity) {
            ((FirstSplashActivity) activity).loadSplashData();
        } else if (activity instanceof ExitActivity) {
            ((ExitActivity) activity).loadApps();
        } else if (activity instanceof AppDetailActivity) {
            ((AppDetailActivity) activity).loadAppData();
        }
    }
}
