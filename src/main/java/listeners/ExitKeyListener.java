package listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import rich.volumeassistant.app.SplashExit.activities.ExitActivity;

/**
 * Back on the thanks dialog closes the dialog and returns to the exit choices.
 */
public class ExitKeyListener implements DialogInterface.OnKeyListener {
    public final ExitActivity activity;

    public ExitKeyListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key's release is handled. Returning true keeps the dialog's own back handling
        // from also acting on it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.thanksDialog.dismiss();
            return true;
        }
        return false;
    }
}
