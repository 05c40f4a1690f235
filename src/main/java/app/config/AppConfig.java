/*
 * Process-wide static state for the promoted-app screens: the account and privacy links, the
 * splash and exit app lists with their adapter items, and a lazily loaded font. Stored server
 * responses live in the app_cache shared preferences under the keys AppApi writes, and isOnline
 * lets callers choose between fetching and reading that cache.
 */
package app.config;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import app.model.AppInfo;

/**
 * Promoted-app state shared by the splash, exit and detail screens, and the stored server
 * responses they fall back on offline.
 */
public class AppConfig {
    public static String accountLink = "";
    public static String privacyLink = "";
    public static ArrayList<AppInfo> splashApps = new ArrayList<>();
    public static ArrayList<AppInfo> exitApps = new ArrayList<>();
    public static ArrayList<Object> splashAdapterItems = new ArrayList<>();
    public static ArrayList<Object> exitAdapterItems = new ArrayList<>();
    public static AppConfig instance;
    public static Typeface typeface;

    /**
     * The context argument is not used; the instance is created on the first call and reused
     * afterwards.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String readCache(Context context, String key) {
        // An absent key yields an empty string, never null.
        return context.getSharedPreferences("app_cache", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void writeCache(Context context, String key, String value) {
        // apply saves to disk in the background, but readCache sees the new value at once.
        context.getSharedPreferences("app_cache", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        }
        return typeface;
    }
}
