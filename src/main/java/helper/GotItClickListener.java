package helper;

import android.view.View;

import rich.volumeassistant.app.AppContent.AssistantMainActivity;

/**
 * "Got it" on the hint: the hint closes and no longer shows.
 */
public class GotItClickListener implements View.OnClickListener {
    public final AssistantMainActivity activity;

    public GotItClickListener(AssistantMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stored flag keeps the hint hidden on later visits. apply saves it in the background.
        activity.preferences.edit().putBoolean("showPopupDialog", false).apply();
        activity.popupDialog.dismiss();
    }
}
