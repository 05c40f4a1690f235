/*
 * Downloads a JSON document on a background thread and stores the raw text in the
 * shared-preferences cache, under exit_json or splash_json depending on exitMode. It then copies
 * the document's account and privacy links into AppConfig and turns its data array into AppInfo
 * objects. The result is posted back through a Handler on the main looper, so the listener's
 * callback runs on the main thread. Any failure is logged, and the listener then receives null
 * instead of a list.
 */
package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.config.AppConfig;
import app.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a promoted-app list from the server off the main thread and hands it to the listener on
 * the main thread. The raw response is stored for the screens' offline path.
 */
public class AppApi {

    public interface AppApiListener {
        void onAppsLoaded(ArrayList<AppInfo> apps, boolean exitMode);
    }

    /**
     * The listener must itself be a Context, or the cast throws on the caller's thread; its
     * application context is used for the cache write.
     */
    public void fetch(final AppApiListener listener, final String url, final boolean exitMode) {
        final Context context = ((Context) listener).getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppInfo> apps = null;
                try {
                    String response = get(url);
                    JSONObject jsonObject = new JSONObject(response);
                    // The response is cached only after it parses as a JSON object, so an
                    // unparseable body never replaces the stored one; a body without a data array
                    // is still cached.
                    AppConfig.writeCache(context, exitMode ? "exit_json" : "splash_json", response);
                    takeLinks(jsonObject);
                    apps = parseApps(jsonObject.getJSONArray("data"));
                } catch (Exception e) {
                    Log.w("AppApi", "Loading " + url + " failed: " + e);
                }
                // The Runnable needs a final copy. It stays null on any exception, including a
                // missing data array after the cache write has already happened.
                final ArrayList<AppInfo> result = apps;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAppsLoaded(result, exitMode);
                    }
                });
            }
        }).start();
    }

    /** Keeps the response's account and privacy links, where it has them. */
    public static void takeLinks(JSONObject response) {
        if (!TextUtils.isEmpty(response.optString("ac_link"))) {
            AppConfig.accountLink = response.optString("ac_link");
        }
        if (!TextUtils.isEmpty(response.optString("privacy_link"))) {
            AppConfig.privacyLink = response.optString("privacy_link");
        }
    }

    public static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws for HTTP error statuses, so those reach fetch's catch instead of
        // being read as a body.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream; the loop also stops on 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Missing name, icon or link fields become empty strings through optString; a non-object
     * element makes getJSONObject throw, which drops the whole list.
     */
    public ArrayList<AppInfo> parseApps(JSONArray data) throws JSONException {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            AppInfo app = new AppInfo();
            app.name = item.optString("name");
            app.icon = item.optString("icon");
            app.link = item.optString("link");
            apps.add(app);
        }
        return apps;
    }
}
