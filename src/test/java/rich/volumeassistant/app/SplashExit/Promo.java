package rich.volumeassistant.app.SplashExit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.net.*;
import android.os.*;
import android.view.*;
import androidx.recyclerview.widget.RecyclerView;
import app.config.AppConfig;
import java.io.File;
import java.time.*;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.robolectric.*;
import org.robolectric.shadows.*;
import promo.PromoServer;
import rich.volumeassistant.app.SplashExit.activities.*;

/** Shared setup of the promoted-app screen tests: shared state, the stand-in server, waiting. */
final class Promo {
    static PromoServer server;
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static Context app() { return RuntimeEnvironment.getApplication(); }

    static void reset() {
        // Frames now run only as the main looper's clock moves, which is why the tests call
        // frames().
        ShadowChoreographer.setPaused(true);
        // AppConfig's fields are static and outlive a test, so each test starts with empty lists
        // and links.
        AppConfig.splashApps = new ArrayList<>();
        AppConfig.exitApps = new ArrayList<>();
        AppConfig.accountLink = AppConfig.privacyLink = "";
        AppDetailActivity.running = "0";
        // Storage is granted, so the splash asks nothing. The denial test takes it back itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** Serves stubs/promo/apps.tsv: Sound Meter, Music Player, Ringtone Maker. */
    static void serve() throws Exception {
        // Port 0 lets the system pick a free port, and url() reports the one taken.
        server = new PromoServer(new File("stubs/promo/apps.tsv"), 0);
        // While this is set, StringCodec.transform hands this address for every hidden string.
        System.setProperty("promo.server", server.url());
    }

    /** Lets the screens' requests end inside the test, so no late result lands in the next one. */
    static void stop() throws InterruptedException {
        // Waits up to 100 × 20 ms = 2 s for threads running classes in packages api or tasks to
        // end. After that, frames() delivers what they posted.
        for (int i = 0; i < 100 && Thread.getAllStackTraces().values().stream().anyMatch(s -> Arrays.stream(s)
                .anyMatch(f -> f.getClassName().matches("(api|tasks)\\..*"))); i++) Thread.sleep(20);
        frames();
        // Cleared, so a later test without serve() reaches no server.
        System.clearProperty("promo.server");
        if (server != null) server.stop();
        server = null;
    }

    static ConnectivityManager cm() { return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE); }

    /**
     * A null active network reads as offline.
     */
    static void offline() { shadowOf(cm()).setActiveNetworkInfo(null); }

    /** What a phone sends when a screen registers its receiver. */
    static void connectivityChange() {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        frames();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds: a 30 ms real sleep for the worker thread, then 20 ms of looper time
        // for what it posted. That is about 3 s in all before "timed out".
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", done.getAsBoolean());
        frames();
    }

    /** A pending layout holds posts back until a frame, and their views are laid out in the next. */
    static void frames() { for (int i = 0; i < 2; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); }

    /**
     * Gives 0 while no adapter is set yet.
     */
    static int count(RecyclerView list) { return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount(); }

    /**
     * Gives an item that is already laid out. Before a frame the holder is null and this throws.
     */
    static View item(RecyclerView list, int at, int id) { return list.findViewHolderForAdapterPosition(at).itemView.findViewById(id); }

    /** A stored response like the server's, with the apps named. */
    static String json(String... names) {
        String data = "";
        // Names go in unescaped, so they must hold no quote or backslash. json("A", "B") makes two
        // entries, json() makes "data":[].
        for (String n : names) data += (data.isEmpty() ? "" : ",") + "{\"name\":\"" + n + "\",\"icon\":\"\",\"link\":\"https://x/" + n + "\"}";
        return "{\"status\":true,\"data\":[" + data + "]}";
    }
}
