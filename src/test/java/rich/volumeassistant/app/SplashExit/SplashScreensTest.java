/*
 * Drives FirstSplashActivity and SecondSplashActivity: promoted apps fetched from PromoServer or
 * read from the stored "splash_json", opening a tapped app or the detail list, the fetch of the
 * account and privacy links, the storage-permission gate, and the get-started path to the main
 * activity. Network state is switched through the shadow ConnectivityManager, and list changes are
 * awaited with Promo.waitFor because the fetch runs off the main thread. Promo.reset grants
 * storage, so only the permission test sees it denied.
 */
package rich.volumeassistant.app.SplashExit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.net.*;
import android.widget.*;
import app.config.AppConfig;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import rich.volumeassistant.app.AppContent.AssistantMainActivity;
import rich.volumeassistant.app.R;
import rich.volumeassistant.app.SplashExit.activities.*;

@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {
    @Before public void setUp() { Promo.reset(); }
    @After public void tearDown() throws Exception { Promo.stop(); }

    static FirstSplashActivity launch() { return Robolectric.buildActivity(FirstSplashActivity.class).setup().get(); }

    /**
     * The card at that position must already be laid out, or the view-holder lookup gives null.
     */
    static String name(FirstSplashActivity splash, int position) {
        return ((TextView) Promo.item(splash.appList, position, R.id.txtName)).getText().toString();
    }

    @Test public void showsTheServersAppsAndATappedCardOpensItsLink() throws Exception {
        Promo.serve();
        FirstSplashActivity splash = launch();
        Promo.connectivityChange();
        // The data file served by Promo.serve lists three apps: Sound Meter, Music Player and
        // Ringtone Maker.
        Promo.waitFor(() -> Promo.count(splash.appList) == 3);
        assertEquals("Music Player", name(splash, 1));
        Promo.item(splash.appList, 1, R.id.cvApp).performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/apps/music_player", view.getDataString());
        splash.moreImage.performClick();
        assertEquals(AppDetailActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void linkFetchStoresTheLinksOnTheFirstOnlineLaunchOnly() throws Exception {
        // Runs AsyncTask work at once on the calling thread, so the link fetch has finished when
        // launch returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Promo.serve();
        // Saved before going offline so the same network can be restored for the second launch.
        NetworkInfo online = Promo.cm().getActiveNetworkInfo();
        Promo.offline();
        // On the offline first launch, no links may be stored yet.
        launch();
        shadowOf(Promo.cm()).setActiveNetworkInfo(online);
        launch();
        Promo.frames();
        assertEquals("https://example.com/developer", AppConfig.accountLink);
        assertEquals("https://example.com/privacy", AppConfig.privacyLink);
        // Cleared by hand; the third online launch must not fetch the link and fill it in again.
        AppConfig.accountLink = "";
        launch();
        Promo.frames();
        assertEquals("", AppConfig.accountLink);
    }

    @Test public void offlineShowsTheStoredResponse() {
        AppConfig.writeCache(Promo.app(), "splash_json", Promo.json("Stored App"));
        Promo.offline();
        FirstSplashActivity splash = launch();
        Promo.connectivityChange();
        assertEquals("Stored App", name(splash, 0));
    }

    /** Without storage the splash asks for both under 111; a denial toasts and closes it. */
    @Test public void asksForStorageAndClosesWhenDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Promo.STORAGE);
        FirstSplashActivity splash = launch();
        assertEquals(111, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertArrayEquals(Promo.STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // The permission answer comes back as a result carrying these two extras; results 0 and -1
        // are PackageManager's granted and denied, so write is refused.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", Promo.STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, -1});
        // -1 is Activity.RESULT_OK; the answer reaches the activity's permission callback.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, -1, answer);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage"));
        assertTrue(splash.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Promo.STORAGE);
        FirstSplashActivity granted = launch();
        // With storage already granted, no request is made and the splash stays open.
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertFalse(granted.isFinishing());
    }

    @Test public void getStartedReachesTheSpeakerBoosterThroughTheSecondSplash() {
        FirstSplashActivity splash = launch();
        splash.findViewById(R.id.iv_get_start).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SecondSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The intent from the first splash starts the second one, as it would in the app.
        SecondSplashActivity second = Robolectric.buildActivity(SecondSplashActivity.class, next).setup().get();
        second.findViewById(R.id.iv_get_start).performClick();
        assertEquals(AssistantMainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    /** No server: the fetch hands null; the list stays non-null and "more" falls back to the link. */
    @Test public void failedFetchKeepsAnEmptyListAndMoreFallsBackToTheAccountLink() throws Exception {
        FirstSplashActivity splash = launch();
        Promo.connectivityChange();
        Promo.waitFor(() -> splash.appAdapter != null);
        assertEquals(0, Promo.count(splash.appList));
        splash.moreImage.performClick();
        // With an empty list and the account link left "" by Promo.reset, more only shows a toast
        // and starts nothing.
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
