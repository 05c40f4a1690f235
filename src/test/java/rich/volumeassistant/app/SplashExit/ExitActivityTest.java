/*
 * Drives ExitActivity through its exit paths: the stored or fetched promoted-app list, yes and the
 * thanks dialog, more apps and no, and the rate prompt that appears one second after launch. Time
 * is advanced by hand on the paused main looper through after and the Promo helpers, so delayed
 * posts run only when a test asks for them.
 */
package rich.volumeassistant.app.SplashExit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.os.*;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;
import app.config.AppConfig;
import app.model.AppInfo;
import java.time.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import rich.volumeassistant.app.R;
import rich.volumeassistant.app.SplashExit.activities.*;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    @Before public void setUp() { Promo.reset(); }
    @After public void tearDown() throws Exception { Promo.stop(); }

    /**
     * setup takes the activity through create, start and resume to a visible window.
     */
    static ExitActivity launch() { return Robolectric.buildActivity(ExitActivity.class).setup().get(); }

    /**
     * Runs every main-looper task that falls due within the next ms milliseconds of the looper's
     * clock.
     */
    static void after(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    @Test public void offlineShowsTheStoredResponseOrSlidesInTheExitPanel() {
        Promo.offline();
        // With no network and no stored "exit_json", the panel must still slide in.
        ExitActivity empty = launch();
        Promo.connectivityChange();
        assertEquals(View.VISIBLE, empty.exitDialogLayout.getVisibility());
        // With a stored response, the second launch lists its app even while offline.
        AppConfig.writeCache(Promo.app(), "exit_json", Promo.json("Stored App"));
        ExitActivity exit = launch();
        Promo.connectivityChange();
        assertEquals("Stored App", ((TextView) Promo.item(exit.appList, 0, R.id.txtName)).getText().toString());
    }

    @Test public void yesShowsThanksAndDoneClosesTheApp() {
        ExitActivity exit = launch();
        exit.findViewById(R.id.txtYes).performClick();
        assertTrue(exit.thanksDialog.isShowing());
        exit.thanksDialog.findViewById(R.id.tvExit).performClick();
        assertFalse(exit.thanksDialog.isShowing());
        assertTrue(exit.isFinishing());
    }

    @Test public void moreAppsOpensTheAccountLinkOfflineToastsAndNoFinishes() {
        AppConfig.accountLink = "https://example.com/developer";
        ExitActivity exit = launch();
        exit.findViewById(R.id.txtMoreApps).performClick();
        assertEquals("https://example.com/developer", shadowOf(exit).getNextStartedActivity().getDataString());
        Promo.offline();
        exit.findViewById(R.id.txtMoreApps).performClick();
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.txtNo).performClick();
        assertTrue(exit.isFinishing());
        // 1100 ms passes the one-second rate delay, and the finishing screen must not have built a
        // rate dialog.
        after(1100); // closed within the second: no rate prompt on the finished screen
        assertNull(exit.rateDialog);
    }

    @Test public void ratePromptShowsAfterOneSecondUntilRated() {
        ExitActivity exit = launch();
        // At 900 ms the prompt is not yet due; 200 ms more, 1100 ms in all, passes one second.
        after(900);
        assertNull(exit.rateDialog);
        after(200);
        assertTrue(exit.rateDialog.isShowing());
        exit.rateDialog.findViewById(R.id.rate_now).performClick();
        assertFalse(exit.rateDialog.isShowing());
        // The rating is kept in the default shared preferences under "isRated", which is why the
        // next launch stays silent.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(exit).getBoolean("isRated", false));
        assertEquals("market://details?id=rich.volumeassistant.app", shadowOf(exit).getNextStartedActivity().getDataString());
        ExitActivity again = launch();
        after(1100);
        assertNull(again.rateDialog);
    }

    /** No server: the fetch hands null; the list stays non-null and the exit panel slides in. */
    @Test public void failedFetchLeavesAnEmptyListAndSlidesInThePanel() throws Exception {
        // With no Promo.serve call, "promo.server" is unset, so the request has no server and
        // fails.
        ExitActivity exit = launch();
        Promo.connectivityChange();
        // A non-null appAdapter marks the fetch result as handled; waitFor gives up after 100
        // rounds of about 30 ms each.
        Promo.waitFor(() -> exit.appAdapter != null);
        assertEquals(0, AppConfig.exitApps.size());
        assertEquals(View.VISIBLE, exit.exitDialogLayout.getVisibility());
    }

    @Test public void emptyStoredDataClearsTheEarlierList() {
        // The leftover entry shows that the stored empty "data" array replaces the list instead of
        // adding to it.
        AppConfig.exitApps.add(new AppInfo());
        AppConfig.writeCache(Promo.app(), "exit_json", Promo.json());
        Promo.offline();
        ExitActivity exit = launch();
        Promo.connectivityChange();
        assertEquals(0, AppConfig.exitApps.size());
        // count treats a list with no adapter as empty.
        assertEquals(0, Promo.count(exit.appList));
    }
}
