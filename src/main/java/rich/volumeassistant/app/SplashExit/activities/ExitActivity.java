/*
 * Runs the exit screen: a full-screen, three-column grid of promoted apps with yes, no and
 * more-apps buttons, a thanks dialog that carries a native ad, and a one-time rate prompt.
 * loadApps supplies the list. Online, it shows the in-memory AppConfig.exitApps and fetches fresh
 * data. Offline, it parses the cached "exit_json" text. Network results return through
 * onAppsLoaded, and both paths end in showApps. When the list is empty or no cache exists, the
 * exit_dialog panel slides in instead. AppConfig holds the list and the account and privacy links
 * shared with other screens.
 */
package rich.volumeassistant.app.SplashExit.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import codec.StringCodec;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.config.AppConfig;
import listeners.ExitClickListener;
import listeners.ExitKeyListener;
import app.list.ExitAppAdapter;
import app.model.AppInfo;
import api.AppApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rich.volumeassistant.app.R;
import rich.volumeassistant.app.SplashExit.Receiver.NetworkChangeReceiver;

public class ExitActivity extends AppCompatActivity implements AppApi.AppApiListener, View.OnClickListener {
    /**
     * Created only in showRateDialog, and only while the user has not rated, so otherwise it stays
     * null.
     */
    public Dialog rateDialog;
    public ImageView moreAppsButton, noButton, yesButton;
    /**
     * Assigned in showRateDialog; the rate button's click handler reuses it to write the isRated
     * flag.
     */
    public SharedPreferences preferences;
    public Dialog thanksDialog;
    public RecyclerView appList;
    public AppApi appLoader;
    public ExitAppAdapter appAdapter;
    /**
     * Replaced with a new instance on every onResume; onPause unregisters whichever instance is
     * current.
     */
    public NetworkChangeReceiver networkReceiver;

    /**
     * Panel that slides in from the left when there are no apps to list, when no offline cache
     * exists, or on a back press while it is GONE.
     */
    public FrameLayout exitDialogLayout;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title feature must be requested before setContentView or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_exit);
        // loadApps passes this activity to the fetch, and this activity implements the
        // AppApiListener callback onAppsLoaded; the same object also parses cached JSON into
        // AppInfo lists.
        this.appLoader = new AppApi();


        this.appList = findViewById(R.id.rvApplist);
        this.appList.setHasFixedSize(true);
        // Three-column grid; the last argument keeps the layout unreversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        this.appList.setLayoutManager(layoutManager);


        exitDialogLayout=(FrameLayout)findViewById(R.id.exit_dialog);
        exitDialogLayout.setSelected(true);

        this.yesButton = (ImageView) findViewById(R.id.txtYes);
        this.yesButton.setOnClickListener(this);
        this.moreAppsButton = (ImageView) findViewById(R.id.txtMoreApps);
        this.moreAppsButton.setOnClickListener(this);
        this.noButton = (ImageView) findViewById(R.id.txtNo);
        this.noButton.setOnClickListener(this);


        // Built once here but shown only from the yes button, so its native ad request starts as
        // soon as the screen opens rather than on the tap.
        this.thanksDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.thanksDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Full display size in pixels; the 1.0 factors keep the dialog exactly screen-sized, e.g.
        // 1080 x 2280 stays 1080 x 2280.
        double height = metrics.heightPixels;
        double width = metrics.widthPixels;
        this.thanksDialog.setCancelable(true);
        // Back can dismiss the dialog but a touch outside cannot; the key listener set below gets
        // key presses before the dialog's own back handling.
        this.thanksDialog.setCanceledOnTouchOutside(false);
        this.thanksDialog.getWindow().setLayout((int) (width * 1.0), (int) (height * 1.0));
        this.thanksDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.thanksDialog.setContentView(R.layout.s_layout_thanks);

        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        SpannableString str1 = new SpannableString("Please press done to close.");


        str1.setSpan(new ForegroundColorSpan(Color.RED), 13, 17, 0);
        ssBuilder.append(str1);

        ImageView closeButton = this.thanksDialog.findViewById(R.id.tvExit);
        closeButton.setOnClickListener(new ExitClickListener(this));
        LinearLayout nativeAdContainer=(LinearLayout)thanksDialog.findViewById(R.id.native_ad_container);
        // The ad card inside this dialog is hidden or shown by the listener that loadNativeAd
        // attaches.
        loadNativeAd(thanksDialog,nativeAdContainer);
        this.thanksDialog.setOnKeyListener(new ExitKeyListener(this));

        // The rate dialog is delayed by one second. If the activity finishes within that second,
        // the runnable still fires, and shows nothing on the finished screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) showRateDialog();
            }
        },1000);

    }
    /**
     * Requests one unified native ad for the ad unit in the string resource. On success it
     * inflates the exit ad layout, fills it through populateNativeAd and makes it the container's
     * only child. The dialog is used only to look up the cv_native_ad card, which is hidden on
     * failure and shown on load, so the dialog's content view must already be set.
     */
    public void loadNativeAd(final Dialog dialog, LinearLayout container) {

        String adUnitId = getString(R.string.admob_native_advance);
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Show the ad.
                UnifiedNativeAdView adView =(UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.s_ad_unit_admob_exit, null);

                populateNativeAd(nativeAd, adView);
                // Clearing first means a later loaded ad replaces the earlier one instead of
                // stacking below it.
                container.removeAllViews();
                container.addView(adView);

            }
        };
        builder.forUnifiedNativeAd(listener);

        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(optionsBuilder.build());
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                ((CardView) dialog.findViewById(R.id.cv_native_ad)).setVisibility(View.GONE);

                Log.i("dsityadmobnative", "onAdFailedToLoad: "+i);
            }

            @Override
            public void onAdLoaded() {
                ((CardView) dialog.findViewById(R.id.cv_native_ad)).setVisibility(View.VISIBLE);
            }
            };
        builder.withAdListener(adListener);

        // If building the loader fails, the builder gives null and no ad is loaded.
        AdLoader adLoader = builder.build();
        if (adLoader != null) adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Binds each ad asset to its view in adView, and registers the ad with setNativeAd only after
     * every view is filled. Only one of the two media views is used. Video content goes to the
     * MediaView and hides the image. Otherwise the ad's first image is drawn in the ImageView,
     * which relies on an ad without video carrying at least one image.
     */
    public final void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                // Nothing to do when the video ends.
            }
        });
        MediaView videoMediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        if (vc.hasVideoContent()) {
            // Place the video into the app's view hierarchy
            adView.setMediaView(videoMediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            videoMediaView.setVisibility(View.GONE);

            NativeAd.Image image = nativeAd.getImages().get(0);
            mainImageView.setImageDrawable(image.getDrawable());
        }
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon or star rating collapses its view with GONE, while a missing price or
        // store uses INVISIBLE and keeps its space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // The advertiser view stays hidden either way.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.GONE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Yes shows the thanks dialog prepared in onCreate, and no closes this screen at once.
     * More-apps opens AppConfig.accountLink in a view intent when online. Being offline, an empty
     * link, or any exception from parsing or starting the intent (such as no app able to open the
     * link) all give the same connection message instead.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.txtYes:
                this.thanksDialog.show();
                break;
            case R.id.txtMoreApps:
                if (!AppConfig.isOnline(this)) {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    try {
                        if (AppConfig.accountLink != null && !AppConfig.accountLink.equals("")) {
                            Uri uri = Uri.parse(AppConfig.accountLink);
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(myAppLinkToMarket);
                        }else {
                            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.txtNo:
                finish();
                break;
        }
    }


    /**
     * Online, any list already in AppConfig.exitApps is shown at once, and a fresh exit-mode fetch
     * still follows so that onAppsLoaded can replace it. Offline, the "exit_json" cache is parsed.
     * A true status updates the links when present, and the data array becomes AppConfig.exitApps;
     * an empty array gives an empty list. With no cache the exit panel is shown, and a cache that
     * fails to parse or has a false status shows nothing.
     */
    public void loadApps() {
        if (AppConfig.isOnline(this)) {
            if (AppConfig.exitApps.size() > 0) {
                showApps(AppConfig.exitApps);
            }
            // The true flag marks an exit-list fetch, the only kind onAppsLoaded acts on here.
            this.appLoader.fetch(this, StringCodec.transform("25A832136AEBCD365983A5D6694559B69285B17EBF323E13F703A7F1D79B0B954EE9DBA5687A19B1BBD2A5E3F78FEBAD"), true);
            return;
        }
        String cachedApps = AppConfig.readCache(this, "exit_json");
        if (!TextUtils.isEmpty(cachedApps)) {
            try {
                JSONObject jsonObject = new JSONObject(cachedApps);
                if (jsonObject.getBoolean("status")) {
                    Log.e("tk","----account link"+jsonObject.optString("ac_link"));
                    // optString gives an empty string for a missing key, so an absent ac_link
                    // leaves the link already in AppConfig unchanged; privacy_link below works the
                    // same way.
                    if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                        AppConfig.accountLink = jsonObject.optString("ac_link");
                    }
                    Log.e("tk","----account link"+jsonObject.optString("ac_link"));
                    if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                        AppConfig.privacyLink = jsonObject.optString("privacy_link");
                    }
                    JSONArray array = jsonObject.getJSONArray("data");
                    if (array.length() != 0) {
                        AppConfig.exitApps = this.appLoader.parseApps(array);
                    } else {
                        AppConfig.exitApps = new ArrayList<>();
                    }
                    showApps(AppConfig.exitApps);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            exitDialogLayout.setVisibility(View.VISIBLE);
            exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(ExitActivity.this, R.anim.anim_left_slide));

        }
    }

    /**
     * Makes the grid visible even for an empty list, and in that case also slides in the exit
     * panel. The shared AppConfig.exitAdapterItems is cleared before the new adapter is built, so
     * the adapter starts from an empty shared list.
     */
    public final void showApps(ArrayList<AppInfo> exitApps) {
        this.appList.setVisibility(View.VISIBLE);
        if (exitApps.size() <= 0) {
            exitDialogLayout.setVisibility(View.VISIBLE);
            exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(ExitActivity.this, R.anim.anim_left_slide));
        }
        AppConfig.exitAdapterItems.clear();
        this.appAdapter = new ExitAppAdapter(this, exitApps);
        this.appList.setAdapter(this.appAdapter);
    }

    /**
     * Splash-mode results are ignored. A null result becomes an empty list, which showApps treats
     * as no apps and answers by showing the exit panel.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppInfo> result, boolean exitMode) {
        if (exitMode) {
            if (result == null) {
                result = new ArrayList<>();
            }
            AppConfig.exitApps = result;
            showApps(AppConfig.exitApps);
        }
    }

    /**
     * Does not call super, so back never closes this screen. It only reveals the exit panel when
     * that panel is GONE, and does nothing when the panel is visible or INVISIBLE.
     */
    @Override
    public void onBackPressed() {
        if(exitDialogLayout.getVisibility() == View.GONE){
            exitDialogLayout.setVisibility(View.VISIBLE);
            exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(ExitActivity.this, R.anim.anim_left_slide));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that was never
        // registered throws, and the lifecycle always runs onResume before onPause.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));

    }
    /**
     * Shows the rate dialog unless the default preferences hold isRated=true. Tapping rate now
     * writes that flag before opening this package's store page, so the prompt does not return
     * even if no store app can take the link. The dialog is cancelled in both cases. Until the
     * user taps rate now, the prompt appears again on every opening of the screen.
     */
    public final void showRateDialog() {

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean isRated = preferences.getBoolean("isRated", false);

        if (!isRated) {
            //Set up dialog
            rateDialog = new Dialog(this,
                    android.R.style.Theme_Translucent);
            rateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rateDialog.setContentView(R.layout.s_rate_dialog);
            ImageView rateBut=(ImageView)rateDialog.findViewById(R.id.rate_now);

            rateBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isRated", true);
                    editor.apply();
                    // The market scheme needs a store app; with none installed startActivity
                    // throws ActivityNotFoundException, which is caught just below.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ExitActivity.this,
                                "You don't have Google Play installed",
                                Toast.LENGTH_LONG).show();
                    }
                    rateDialog.cancel();
                }
            });

            //now that the dialog is set up, it's time to show it
            rateDialog.show();
        }


    }

}
