/*
 * Builds a full-screen screen that sizes its header images as percentages of the display width and
 * shows a horizontal list of apps. loadAppData picks the data source: online, it shows any list
 * already held in AppConfig.exitApps and asks AppApi to fetch, and the reply comes back through
 * onAppsLoaded. Offline, it parses the stored "exit_json" response into AppConfig.exitApps. Both
 * paths end in showAppList, which reads the shared static AppConfig.exitApps for the header. A
 * connectivity receiver is registered in onResume and unregistered in onPause, so those two calls
 * always come in pairs.
 */
package rich.volumeassistant.app.SplashExit.activities;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import listener.InstallClickListener;
import listener.LikeClickListener;
import listener.ShareClickListener;

import app.list.AppAdapter;

import app.model.AppInfo;

import api.AppApi;

import codec.StringCodec;

import app.config.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rich.volumeassistant.app.R;
import rich.volumeassistant.app.SplashExit.Receiver.NetworkChangeReceiver;

/**
 * Detail screen listing apps from AppConfig.exitApps; the list comes from the server when
 * online or from the stored "exit_json" response when offline, and results arrive through
 * onAppsLoaded.
 */
public class AppDetailActivity extends AppCompatActivity implements AppApi.AppApiListener {

    public static String running = "0";
    /**
     * Static, so it holds the LL_Main view from the most recently created instance and can be
     * reached from other classes without an instance.
     */
    public static LinearLayout linearLayout;
    public ImageView imgInstall, imgStarts, imgShare, imgLike;
    public RecyclerView recyclerView_cat;
    public AppAdapter adp;
    public TextView txtDesc;
    /**
     * Pixel width of the default display, read once in onCreate. Every size in the density
     * branches is a percentage of it.
     */
    public int width;
    public AppApi appApi;
    public AppConfig appConfig;
    public RelativeLayout relMain;
    /**
     * Static and assigned in onCreate; showAppList loads the first exit app's icon into it, so
     * onCreate must run before any list is shown.
     */
    static public ImageView imgAppIcon;
    public static TextView txtAppName;
    /**
     * A new receiver is created on every onResume. It is the object onPause later unregisters, so
     * each pause undoes exactly the latest registration.
     */
    public NetworkChangeReceiver networkChangeReceiver;

    /**
     * Shows the first entry of AppConfig.exitApps as the header (icon and name) and the passed
     * list in the horizontal recycler. An empty list makes get(0) throw, and the catch swallows
     * it, so the views set visible before that stay visible but no adapter is attached. The header
     * always reads AppConfig.exitApps, not arrayList, so callers pass that same list.
     */
    public final void showAppList(ArrayList<AppInfo> arrayList) {
        try {
            recyclerView_cat.setVisibility(View.VISIBLE);
            relMain.setVisibility(View.VISIBLE);
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
            requestBuilder.load(AppConfig.exitApps.get(0).icon);
            requestBuilder.apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(imgAppIcon);
            txtAppName.setText(AppConfig.exitApps.get(0).name);
            adp = new AppAdapter(this, arrayList);
            recyclerView_cat.setAdapter(adp);
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // The toolbar navigation icon also calls this method, so both ways of leaving reset
        // SessionHelper before the activity finishes.
        SessionHelper.reset();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Window features must be requested before any content is added, so this call has to stay
        // ahead of setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.s_activity_eleventh_design_detail);
        // Created here because loadAppData uses it for both the network fetch and the offline
        // parse.
        appApi = new AppApi();

        relMain = findViewById(R.id.relativemain);

        appConfig = AppConfig.getInstance(this);

        width = this.getWindowManager().getDefaultDisplay().getWidth();

        Toolbar toolbar = findViewById(R.id.toolbar);

        // The getSupportActionBar calls below depend on this toolbar being installed as the action
        // bar first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ((TextView) findViewById(R.id.txtTitle)).setText("Top Apps");

        toolbar.setSubtitle("");
        toolbar.setTitle("");

        // Shows the navigation icon whose click is wired to onBackPressed at the end of onCreate.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView_cat = findViewById(R.id.recyclerView_cat);

        linearLayout = findViewById(R.id.LL_Main);

        imgInstall = findViewById(R.id.imgInstall);
        imgStarts = findViewById(R.id.imgStarts);
        imgShare = findViewById(R.id.imgShare);
        imgLike = findViewById(R.id.imgLike);
        imgAppIcon = findViewById(R.id.imgAppIcon);
        txtAppName = findViewById(R.id.txtAppName);
        TextView textView = findViewById(R.id.txtAppCatName);
        txtDesc = findViewById(R.id.txtAppDesc);
        // A marquee only scrolls while the view is selected, so setSelected(true) is what starts
        // the description moving.
        txtDesc.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        txtDesc.setSelected(true);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The branches below test density from highest to lowest. A density below 1.0 matches none
        // of them, so the views keep the sizes from the layout XML.
        double density = metrics.density;

        // Density 4.0 and above. Every branch applies the same percentages, so the result depends
        // only on width, not on which branch runs.
        if (density >= 4.0) {
            Log.e("D ", "xxxhdpi");

            // Example for a 1080-pixel-wide display: the icon becomes 1080*30/100 = 324 pixels
            // square, and share and like become 216 pixels square.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    (width * 30) / 100,
                    (width * 30) / 100);
            linearParams.gravity = Gravity.LEFT;
            imgAppIcon.setLayoutParams(linearParams);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(
                    (width * 20) / 100,
                    (width * 20) / 100);
            linearParams2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            imgShare.setLayoutParams(linearParams2);
            LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(
                    (width * 20) / 100,
                    (width * 20) / 100);
            linearParams3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            imgLike.setLayoutParams(linearParams3);
            // The install image gets a fixed height of 30% of the width and wraps its width. With
            // adjustViewBounds set, its width follows the drawable's aspect ratio.
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (width * 30) / 100);
            linearParams1.gravity = Gravity.LEFT;
            imgInstall.setLayoutParams(linearParams1);
            imgInstall.setAdjustViewBounds(true);

            imgAppIcon.setAdjustViewBounds(true);
            imgStarts.setAdjustViewBounds(true);
            imgLike.setAdjustViewBounds(true);
            imgShare.setAdjustViewBounds(true);

            // At width 1080 the stars row is 54 pixels tall. Integer division turns 21.6 into a
            // 21-pixel margin.
            LinearLayout.LayoutParams linearParams4 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (width * 5) / 100);
            linearParams4.gravity = Gravity.LEFT;
            // The chained assignment gives the top and bottom margins the same value.
            linearParams4.bottomMargin =
                    linearParams4.topMargin = (width * 2) / 100;

            imgStarts.setLayoutParams(linearParams4);
            imgStarts.setAdjustViewBounds(true);


        } else if (density >= 3.0 && density < 4.0) {
            Log.e("D ", "xxhdpi");

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    (width * 30) / 100,
                    (width * 30) / 100);
            linearParams.gravity = Gravity.LEFT;
            imgAppIcon.setLayoutParams(linearParams);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(
                    (width * 20) / 100,
                    (width * 20) / 100);
            linearParams2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            imgShare.setLayoutParams(linearParams2);
            LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(
                    (width * 20) / 100,
                    (width * 20) / 100);
            linearParams3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            imgLike.setLayoutParams(linearParams3);
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (width * 30) / 100);
            linearParams1.gravity = Gravity.LEFT;
            imgInstall.setLayoutParams(linearParams1);
            imgInstall.setAdjustViewBounds(true);

            imgAppIcon.setAdjustViewBounds(true);
            imgStarts.setAdjustViewBounds(true);
            imgLike.setAdjustViewBounds(true);
            imgShare.setAdjustViewBounds(true);

            LinearLayout.LayoutParams linearParams3a = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (width * 5) / 100);
            linearParams3a.gravity = Gravity.LEFT;
            linearParams3a.bottomMargin =
                    linearParams3a.topMargin = (width * 2) / 100;
            imgStarts.setLayoutParams(linearParams3a);
            imgStarts.setAdjustViewBounds(true);

        } else if (density >= 2.0) {
            Log.e("D ", "xhdpi");

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    (width * 30) / 100,
                    (width * 30) / 100);
            linearParams.gravity = Gravity.LEFT;
            imgAppIcon.setLayoutParams(linearParams);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(
                    (width * 20) / 100,
                    (width * 20) / 100);
            linearParams2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            imgShare.setLayoutParams(linearParams2);
            LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(
                    (width * 20) / 100,
                    (width * 20) / 100);
            linearParams3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            imgLike.setLayoutParams(linearParams3);
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (width * 30) / 100);
            linearParams1.gravity = Gravity.LEFT;
            imgInstall.setLayoutParams(linearParams1);
            imgInstall.setAdjustViewBounds(true);

            imgAppIcon.setAdjustViewBounds(true);
            imgStarts.setAdjustViewBounds(true);
            imgLike.setAdjustViewBounds(true);
            imgShare.setAdjustViewBounds(true);

            LinearLayout.LayoutParams linearParams4 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (width * 5) / 100);
            linearParams4.gravity = Gravity.LEFT;
            linearParams4.bottomMargin =
                    linearParams4.topMargin = (width * 2) / 100;
            imgStarts.setLayoutParams(linearParams4);
            imgStarts.setAdjustViewBounds(true);

        } else if (density >= 1.5 && density < 2.0) {
            Log.e("D ", "hdpi");

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    (width * 30) / 100,
                    (width * 30) / 100);
            linearParams.gravity = Gravity.LEFT;
            imgAppIcon.setLayoutParams(linearParams);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(
                    (width * 20) / 100,
                    (width * 20) / 100);
            linearParams2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            imgShare.setLayoutParams(linearParams2);
            LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(
                    (width * 20) / 100,
                    (width * 20) / 100);
            linearParams3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            imgLike.setLayoutParams(linearParams3);

            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (width * 30) / 100);
            linearParams1.gravity = Gravity.LEFT;
            imgInstall.setLayoutParams(linearParams1);
            imgInstall.setAdjustViewBounds(true);

            imgAppIcon.setAdjustViewBounds(true);
            imgStarts.setAdjustViewBounds(true);
            imgLike.setAdjustViewBounds(true);
            imgShare.setAdjustViewBounds(true);

            LinearLayout.LayoutParams linearParams4 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (width * 5) / 100);
            linearParams4.gravity = Gravity.LEFT;
            linearParams4.bottomMargin =
                    linearParams4.topMargin = (width * 2) / 100;
            imgStarts.setLayoutParams(linearParams4);
            imgStarts.setAdjustViewBounds(true);

        } else if (density >= 1.0 && density < 1.5) {

            Log.e("D ", "mdpi");
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    (width * 30) / 100,
                    (width * 30) / 100);
            linearParams.gravity = Gravity.LEFT;
            imgAppIcon.setLayoutParams(linearParams);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(
                    (width * 20) / 100,
                    (width * 20) / 100);
            linearParams2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            imgShare.setLayoutParams(linearParams2);
            LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(
                    (width * 20) / 100,
                    (width * 20) / 100);
            linearParams3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            imgLike.setLayoutParams(linearParams3);
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (width * 30) / 100);
            linearParams1.gravity = Gravity.LEFT;
            imgInstall.setLayoutParams(linearParams1);
            imgInstall.setAdjustViewBounds(true);

            imgAppIcon.setAdjustViewBounds(true);
            imgStarts.setAdjustViewBounds(true);
            imgLike.setAdjustViewBounds(true);
            imgShare.setAdjustViewBounds(true);

            LinearLayout.LayoutParams linearParams4 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (width * 5) / 100);
            linearParams4.gravity = Gravity.LEFT;
            linearParams4.bottomMargin =
                    linearParams4.topMargin = (width * 2) / 100;
            imgStarts.setLayoutParams(linearParams4);
            imgStarts.setAdjustViewBounds(true);

        }


        // A RecyclerView lays out no items without a layout manager, so this must be set before
        // showAppList attaches the adapter.
        recyclerView_cat.setLayoutManager(new LinearLayoutManager(AppDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));

        // Each click listener is given this activity as its context.
        imgInstall.setOnClickListener(new InstallClickListener(AppDetailActivity.this));
        imgLike.setOnClickListener(new LikeClickListener(AppDetailActivity.this));
        imgShare.setOnClickListener(new ShareClickListener(AppDetailActivity.this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Entry point for loading the list. Every successful path ends with AppConfig.exitApps being
     * shown through showAppList.
     */
    public void loadAppData() {
        // AppConfig.isOnline decides whether the network fetch or the stored response is used.
        if (AppConfig.isOnline(this)) {
            // show the cached list right away, then refresh it from the server
            if (AppConfig.exitApps.size() > 0)
                showAppList(AppConfig.exitApps);
            // The argument is produced by StringCodec.transform from the constant. The reply
            // arrives in onAppsLoaded, which acts only when exitMode is true.
            appApi.fetch(this, StringCodec.transform("25A832136AEBCD365983A5D6694559B69285B17EBF323E13F703A7F1D79B0B954EE9DBA5687A19B1BBD2A5E3F78FEBAD"), true);
        } else {
            // offline: fall back to the stored JSON response
            String s = AppConfig.readCache(
                    AppDetailActivity.this, "exit_json");
            // When no response is stored, nothing is parsed or shown, and AppConfig.exitApps keeps
            // whatever it held before.
            if (!TextUtils.isEmpty(s)) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    // getBoolean throws JSONException if "status" is missing or not a boolean. The
                    // catch below absorbs that, and nothing is shown. A false status also shows
                    // nothing.
                    if (jsonObject.getBoolean("status")) {

                        Log.e("tk", "----account link" + jsonObject.optString("ac_link"));
                        // optString returns an empty string, not null, for a missing key, so the
                        // emptiness test decides. Without a link, AppConfig.accountLink keeps its
                        // earlier value.
                        if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {

                            AppConfig.accountLink = jsonObject.optString("ac_link");
                        }

                        Log.e("tk", "----account link" + jsonObject.optString("ac_link"));
                        // Same rule as the account link: an empty or missing privacy_link leaves
                        // AppConfig.privacyLink unchanged.
                        if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                            AppConfig.privacyLink = jsonObject.optString("privacy_link");
                        }

                        // getJSONArray throws if "data" is missing. In that case the link fields
                        // above may already be updated while exitApps stays unchanged and nothing
                        // is shown.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() != 0) {

                            // AppApi parses each array entry into an AppInfo. The result replaces
                            // the shared list that showAppList's header reads.
                            AppConfig.exitApps = appApi.parseApps(jsonArray);
                        } else {
                            // An empty array still replaces the list, so stale entries from an
                            // earlier load are dropped before showAppList runs.
                            AppConfig.exitApps = new ArrayList<>();
                        }
                        showAppList(AppConfig.exitApps);
                    }
                } catch (JSONException er) {
                    // Parse failures only print a stack trace, and the screen keeps its current
                    // state.
                    er.printStackTrace();
                }
            }
        }
    }

    /**
     * Called by AppApi with the fetched list. Calls where exitMode is false are ignored entirely.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppInfo> result, boolean exitMode) {
        if (exitMode) {
            // A null result is stored as an empty list, so AppConfig.exitApps is never set to null
            // here.
            if (result == null)
                AppConfig.exitApps = new ArrayList<>();
            else
                AppConfig.exitApps = result;
            showAppList(AppConfig.exitApps);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver created in the matching onResume. Calling it without a prior
        // registration would throw IllegalArgumentException.
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        networkChangeReceiver = new NetworkChangeReceiver(this);
        // Registers for CONNECTIVITY_ACTION only while the activity is resumed. The receiver is
        // given this activity so it can act on it when connectivity changes.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
