package helper;

import android.content.DialogInterface;

import rich.volumeassistant.app.AppContent.AssistantMainActivity;

/**
 * Lets go of the hint dialog once it is closed, whichever way.
 */
public class PopupDismissListener implements DialogInterface.OnDismissListener {
    public final AssistantMainActivity activity;

    public PopupDismissListener(AssistantMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The activity drops its reference to the closed dialog, so the dialog can be collected.
        activity.popupDialog = null;
    }
}
