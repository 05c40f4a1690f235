package rich.volumeassistant.app.AppContent;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import rich.volumeassistant.app.R;

/**
 * Settings of the volume booster: show the volume bar, maximum boost, notification mode.
 */
public class booster_Preferences extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the settings list from the preferences XML resource.
        addPreferencesFromResource(R.xml.preferences);
    }
}
