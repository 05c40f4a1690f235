package listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.config.AppConfig;
import app.model.AppInfo;
import rich.volumeassistant.app.SplashExit.activities.AppDetailActivity;

/**
 * Opens the link of the app the detail screen's header shows.
 */
public class InstallClickListener implements View.OnClickListener {
    public final AppDetailActivity activity;

    public InstallClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    /** The app the header shows: the one tapped last, or the first. */
    public static AppInfo chosenApp() {
        // running holds an index as a string. A non-number throws NumberFormatException, and an
        // index past exitApps throws IndexOutOfBoundsException.
        return AppConfig.exitApps.get(Integer.parseInt(AppDetailActivity.running));
    }

    @Override
    public void onClick(View v) {
        try {
            // If no activity can handle the link, startActivity throws and a toast is shown
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(chosenApp().link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
