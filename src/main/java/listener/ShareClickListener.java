/*
 * On a tap, takes the app the detail screen has chosen and offers its name and link as plain text
 * through the system chooser.
 */
package listener;

import android.content.Intent;
import android.view.View;

import app.model.AppInfo;
import rich.volumeassistant.app.SplashExit.activities.AppDetailActivity;

/**
 * Shares the name and link of the app the detail screen's header shows.
 */
public class ShareClickListener implements View.OnClickListener {
    public final AppDetailActivity activity;

    public ShareClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // chosenApp reads the index held in AppDetailActivity.running, so the exit app list must
        // already hold an entry at that index.
        AppInfo app = InstallClickListener.chosenApp();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, app.name + " " + app.link);
        // createChooser shows the picker every time, even when a default sharing app has been set.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
