/*
 * Robolectric test of AppDetailActivity, with Promo reset and serving before each test and stopped
 * after. Tapping an app in the list changes the header, and share sends that app's name and link.
 * Leaving with back makes the next screen start again from the first app. open waits until a
 * connectivity change has brought a new AppConfig.exitApps list and the list shows three items.
 * The header is a static TextView, so header reads it through the class.
 */
package rich.volumeassistant.app.SplashExit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import app.config.AppConfig;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import rich.volumeassistant.app.R;
import rich.volumeassistant.app.SplashExit.activities.*;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {
    @Before public void setUp() throws Exception { Promo.reset(); Promo.serve(); }
    @After public void tearDown() throws Exception { Promo.stop(); }

    /** Opens the detail screen and waits for a fresh list from the server. */
    static AppDetailActivity open(ActivityController<AppDetailActivity> controller) throws Exception {
        // recyclerView_cat is null until setup has run, so each controller is set up only once.
        if (controller.get().recyclerView_cat == null) controller.setup();
        // Keeps the old list reference; the wait ends only when exitApps is a different object and
        // the list shows three items.
        List<?> before = AppConfig.exitApps;
        Promo.connectivityChange();
        Promo.waitFor(() -> AppConfig.exitApps != before && Promo.count(controller.get().recyclerView_cat) == 3);
        return controller.get();
    }

    static String shared(AppDetailActivity detail) {
        // Share starts a chooser whose EXTRA_INTENT carries the shared text, which this helper
        // returns.
        detail.imgShare.performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    static String header() { return AppDetailActivity.txtAppName.getText().toString(); }

    @Test public void headerFollowsATappedAppShareCarriesItsLinkAndBackResets() throws Exception {
        AppDetailActivity detail = open(Robolectric.buildActivity(AppDetailActivity.class));
        assertEquals("Sound Meter", header());
        // Taps the cv_main view of the second item (index 1).
        Promo.item(detail.recyclerView_cat, 1, R.id.cv_main).performClick();
        assertEquals("Music Player", header());
        assertEquals("Music Player https://example.com/apps/music_player", shared(detail));
        // Back finishes the screen and resets the chosen app, so the next screen shares the first
        // app again.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        AppDetailActivity next = open(Robolectric.buildActivity(AppDetailActivity.class));
        assertEquals("Sound Meter https://example.com/apps/sound_meter", shared(next));
    }
}
