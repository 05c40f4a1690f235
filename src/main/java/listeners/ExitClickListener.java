package listeners;

import android.view.View;

import rich.volumeassistant.app.SplashExit.activities.ExitActivity;

/**
 * The thanks dialog's done button: closes the dialog and every screen of the app.
 */
public class ExitClickListener implements View.OnClickListener {
    public final ExitActivity activity;

    public ExitClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before finishing, so the dialog is not left attached to a finishing activity.
        activity.thanksDialog.dismiss();
        activity.finishAffinity();
    }
}
