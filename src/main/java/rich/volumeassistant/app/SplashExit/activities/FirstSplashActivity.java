/*
 * Runs the first splash screen. It asks for storage permissions, starts a one-time link fetch on
 * the first online launch, and shows a grid of promoted apps with a bouncing more-apps image.
 * Splash and exit lists fetched through AppApi arrive in onAppsLoaded, which stores both in
 * AppConfig but shows only the splash list. Offline, loadSplashData falls back to the cached
 * "splash_json" text. The gm entry in the package-named preferences records whether the link fetch
 * has been started. A connectivity receiver is registered in onResume and removed in onPause, and
 * back presses are ignored.
 */
package rich.volumeassistant.app.SplashExit.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import codec.StringCodec;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tasks.LinkFetchTask;
import app.config.AppConfig;
import app.list.SplashAppAdapter;
import app.model.AppInfo;
import api.AppApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rich.volumeassistant.app.R;
import rich.volumeassistant.app.SplashExit.Receiver.NetworkChangeReceiver;

public class FirstSplashActivity extends AppCompatActivity implements AppApi.AppApiListener,View.OnClickListener, Animation.AnimationListener {

    public NetworkChangeReceiver networkReceiver;
    public ImageView moreImage;
    public RecyclerView appList;
    public SplashAppAdapter appAdapter;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public int launchState;
    /**
     * Holds the gm value: empty before the first run, "0" until the link fetch has been started,
     * then "1".
     */
    public String storedFlag;

    public Animation bounceAnimation;
    public AppApi appLoader;
    public static int splashCounter;

    @Override
    public void onClick(View v) {
if(v.getId() == R.id.iv_get_start){
    Intent intent2=new Intent(FirstSplashActivity.this,SecondSplashActivity.class);
    startActivityForResult(intent2,1020);
    finish();
}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.s_activity_first_splash);
        // Both storage permissions are requested together, and only on API 23 and up where runtime
        // grants exist; the answer returns in onRequestPermissionsResult under code 111.
        String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(storagePermissions[0]) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(storagePermissions[1]) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(storagePermissions, 111);
        }

        appLoader = new AppApi();

        String m_AppName = getResources().getString(R.string.app_name);

        prefs = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        storedFlag = prefs.getString("gm", "");
        // On the first run gm is absent, so it is written as "0" and read back; commit writes
        // synchronously, so the value is stored before the check below.
        if (launchState == 0 && storedFlag.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            storedFlag = prefs.getString("gm", "");

        }

        // The fetch runs only while online with gm at "0", after which gm becomes "1", so it
        // starts once per install. An offline first launch leaves "0", and the next online launch
        // tries again. If execute throws, the commit is skipped and gm also stays "0".
        if (AppConfig.isOnline(this)) {
            try {
                if (storedFlag.equals("0")) {
                    new LinkFetchTask(this.getApplicationContext()).execute(new String[]{m_AppName});
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {

            }
        }
        splashCounter=0;
        this.moreImage = (ImageView) findViewById(R.id.animmore);
        this.appList = (RecyclerView) findViewById(R.id.rvApplist);
        this.appList.setHasFixedSize(true);

       TextView txt_channelName=(TextView)findViewById(R.id.txt_acc_name);
       // The font file must exist in assets, as createFromAsset throws when it cannot be found.
       Typeface typeface1=Typeface.createFromAsset(getAssets(),"TitilliumWeb-Bold.ttf");
        txt_channelName.setTypeface(typeface1);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        this.appList.setLayoutManager(layoutManager);

        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        bounceAnimation.setAnimationListener(this);
        moreImage.startAnimation(bounceAnimation);
        this.moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a splash list already loaded the tap opens AppDetailActivity; otherwise it
                // falls back to the account link.
                if (AppConfig.splashApps.size() > 0) {
                    Intent intent = new Intent(FirstSplashActivity.this, AppDetailActivity.class);
                    FirstSplashActivity.this.startActivity(intent);

                    return;
                }
                openAccountLink();
            }
        });


    }
    /**
     * Clears the shared AppConfig.splashAdapterItems before building a fresh adapter over the
     * given list; unlike the exit screen, an empty list just gives an empty grid.
     */
    public final void showApps(ArrayList<AppInfo> splashApps) {
        this.appList.setVisibility(View.VISIBLE);
        AppConfig.splashAdapterItems.clear();
        this.appAdapter = new SplashAppAdapter(this, splashApps);
        this.appList.setAdapter(this.appAdapter);
    }
    /**
     * Online, it fetches the splash list with the exit flag false. While AppConfig.exitApps is
     * empty it also fetches the exit list, which ExitActivity.loadApps then shows at once. A
     * splash list already in memory is shown right away; otherwise another splash fetch is made.
     * Offline, it parses the cached "splash_json" text and updates the links when present. It
     * shows the apps only if the data array is non-empty, and does not store them in
     * AppConfig.splashApps.
     */
    public void loadSplashData() {
        if (AppConfig.isOnline(this)) {
            this.appLoader.fetch(this, StringCodec.transform("25A832136AEBCD365983A5D6694559B66DC82EB951419965E1E68BCDE0BB0E7D36A02632F98B90ADEAB3129227A8B57F"), false);
            if (AppConfig.exitApps.size() <= 0) {
                this.appLoader.fetch(this, StringCodec.transform("25A832136AEBCD365983A5D6694559B69285B17EBF323E13F703A7F1D79B0B954EE9DBA5687A19B1BBD2A5E3F78FEBAD"), true);
                 this.appLoader.fetch(this,StringCodec.transform("25A832136AEBCD365983A5D6694559B69285B17EBF323E13F703A7F1D79B0B954EE9DBA5687A19B1BBD2A5E3F78FEBAD"),true);
            }
            if (AppConfig.splashApps.size() > 0) {
                showApps(AppConfig.splashApps);
            } else {
                this.appLoader.fetch(this, StringCodec.transform("25A832136AEBCD365983A5D6694559B66DC82EB951419965E1E68BCDE0BB0E7D36A02632F98B90ADEAB3129227A8B57F"), false);
            }
        } else {
            String cachedApps = AppConfig.readCache(this, "splash_json");
            if (!TextUtils.isEmpty(cachedApps)) {
                try {
                    JSONObject jsonObject = new JSONObject(cachedApps);
                    if (jsonObject.getBoolean("status")) {
                        if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                            AppConfig.accountLink = jsonObject.optString("ac_link");
                        }

                        if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                            AppConfig.privacyLink = jsonObject.optString("privacy_link");
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() != 0) {
                            ArrayList<AppInfo> apps = this.appLoader.parseApps(jsonArray);
                            showApps(apps);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Empty and without super, so back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 111) {
            // Both storage permissions default to PERMISSION_DENIED and are then overwritten
            // by the results. A permission missing from the results, as in a cancelled request,
            // therefore counts as denied.
            Map<String, Integer> perms = new HashMap<>();
            perms.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_DENIED);
            perms.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_DENIED);
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                perms.put(permission, Integer.valueOf(grantResults[i]));
            }
            // Example: if only READ is in the results and granted, WRITE keeps its DENIED default,
            // this check fails, and the screen shows the toast and finishes.
            if (perms.get("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && perms.get("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 23) {
                Toast.makeText(getApplicationContext(), "My App cannot run without Storage, Contacts, Microphone & Phone Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Opens AppConfig.accountLink with a view intent. A null or empty link, or any exception from
     * parsing or starting the intent, gives the connection toast instead.
     */
    public final void openAccountLink() {
        try {
            if (!(AppConfig.accountLink == null || AppConfig.accountLink.equals(""))) {
                Uri uri = Uri.parse(AppConfig.accountLink);
                Intent myAppLinkToMarket = new Intent("android.intent.action.VIEW", uri);
                startActivity(myAppLinkToMarket);

            } else {
                Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * The bounce restarts when it ends or repeats, so it loops for as long as the activity lives.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        moreImage.startAnimation(bounceAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        moreImage.startAnimation(bounceAnimation);
    }


    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

// An OK result from request 1020 or 1023 closes this screen.
if ((requestCode == 1020 && resultCode == RESULT_OK) || (requestCode == 1023 && resultCode == RESULT_OK)) {
            finish();
        }

    }

    /**
     * Splash results are stored in AppConfig.splashApps and shown, while exit results are only
     * stored in AppConfig.exitApps for the exit screen. In both cases a null or empty result is
     * replaced by a new empty list, so this method never stores null.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppInfo> result, boolean exitMode) {

        if (!exitMode) {
            if (result == null || result.size() <= 0) {
                result = new ArrayList<>();
                AppConfig.splashApps = result;
            } else {
                AppConfig.splashApps = result;
            }
            showApps(result);
        } else {
            if (result == null || result.size() <= 0) {
                result = new ArrayList<>();
                AppConfig.exitApps = result;
            } else {
                AppConfig.exitApps = result;
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, which creates a new receiver each time; this removes the current
        // one.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
    }

}
