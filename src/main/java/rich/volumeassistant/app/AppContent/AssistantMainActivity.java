/*
 * Full-screen screen for setting the media volume and a boost level, using a rotary potentiometer,
 * a boost seek bar and mute, normal and boost preset buttons. Each change goes through
 * applyVolumeSettings to VolumeBoosterService.applyVolume, then refreshes the on-screen readout,
 * and the notification service is told with "action_init". Music player broadcasts reach
 * MusicMeta.receiver; its listener stores the track and artist, and updateInfoText shows them
 * again 2 seconds after each volume readout. onResume reads the real stream volume and installs a
 * notification-service listener that resyncs the controls; onPause removes it. A native ad is also
 * loaded into a card at the top.
 */
package rich.volumeassistant.app.AppContent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import helper.GotItClickListener;
import helper.MusicMeta;
import helper.PopupDismissListener;

import rich.volumeassistant.app.R;

public class AssistantMainActivity extends Activity {
    /**
     * floatingImageView is the volume button's image, switched by the fourth flag of
     * setButtonImages.
     */
    public ImageView muteImageView = null, normalImageView = null, boostImageView = null, floatingImageView;
    public AudioManager audioManager;
    public SharedPreferences preferences;
    /**
     * Both levels are percentages from 0 to 100; boostLevel matches the seek bar, whose max is
     * 100, and is restored from the "boost" preference.
     */
    public int volumeLevel = 100, boostLevel = 0;
    public RelativeLayout boostSeekbarLayout, boostTextLayout;
    public SeekBar boostSeekBar = null;
    public TextView infoTextView = null;
    public Handler handler = null;
    /**
     * Track title from the last metadata change; with secondaryText, it decides whether
     * updateInfoText schedules the delayed switch back to track text.
     */
    public String infoMessage = null;
    public String secondaryText = null;

    /**
     * Posted by updateInfoText to swap the volume readout for track text on the main thread.
     */
    public Runnable refreshRunnable = null;

    public Vibrator vibrator = null;
    public Dialog popupDialog;
    public Assist_PotentiometerView potentiometerView = null;

    /**
     * Joins the track and artist with a newline; for example track "A" with a null artist gives
     * "A", both null give an empty string, and a null track with artist "B" gives "\nB".
     */
    public static void refreshInfoText(final AssistantMainActivity activity) {
        String message = activity.infoMessage != null ? activity.infoMessage : "";
        if (activity.secondaryText != null)
            message = message + "\n" + activity.secondaryText;
        activity.infoTextView.setText(message);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.assist_activity_main);
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // The container is looked up after setContentView, so it exists before the ad listener
        // adds views to it.
        loadNativeAd(nativeAdContainer);
        this.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // Private preferences file holding the "boost" level and the "showPopupDialog" flag.
        this.preferences = getSharedPreferences("VATSpkPro", MODE_PRIVATE);
        VolumeBoosterService.init(this);

        this.muteImageView = (ImageView) findViewById(R.id.muteImageView);
        this.normalImageView = (ImageView) findViewById(R.id.normalImageView);
        this.boostImageView = (ImageView) findViewById(R.id.boostImageView);
        this.floatingImageView = (ImageView) findViewById(R.id.floating);

        // Restores the last saved boost so the seek bar opens where it was left; 0 when nothing is
        // saved.
        this.boostLevel = this.preferences.getInt("boost", 0);
        this.boostSeekBar = (SeekBar) findViewById(R.id.boostSeekBar);
        this.boostSeekBar.setMax(100);
        this.boostSeekBar.setProgress(this.boostLevel);
        this.boostSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only touch drags act; the setProgress calls made by the preset buttons and the
                // resume listener arrive with fromUser false, so they do not apply volume a second
                // time.
                if (fromUser) {
                    AssistantMainActivity.this.boostLevel = progress;
                    // A manual boost clears every preset highlight, even when dragged to exactly
                    // 100.
                    AssistantMainActivity.this.setButtonImages(false, false, false, false);
                    AssistantMainActivity.this.applyVolumeSettings();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The notification service is updated once, when the drag ends, rather than on
                // every step.
                Assist_NotificationService.sendAction(AssistantMainActivity.this, "action_init");
            }
        });
        this.potentiometerView = (Assist_PotentiometerView) findViewById(R.id.potentiometerView);
        this.boostSeekbarLayout = (RelativeLayout) findViewById(R.id.boostSeekbar);
        this.boostTextLayout = (RelativeLayout) findViewById(R.id.boostText);
        this.potentiometerView.setPotentiometerListener(new Assist_PotentiometerView.ProgressListener() {
            @Override
            public void processProgressChanged(int progress) {
                // The potentiometer works in tenths of a percent; integer division turns 805 into
                // 80.
                AssistantMainActivity.this.volumeLevel = progress / 10;
                AssistantMainActivity.this.updateButtonStates();
                AssistantMainActivity.this.applyVolumeSettings();
            }
        });
        this.infoTextView = (TextView) findViewById(R.id.infoTextView);

        // Created on the main thread, so the runnables it posts can update views.
        this.handler = new Handler();
        this.refreshRunnable = new Runnable() {
            @Override
            public void run() {
                AssistantMainActivity.refreshInfoText(AssistantMainActivity.this);
            }
        };
        // The listener and context are static on MusicMeta; onDestroy clears them only while they
        // still point at this screen.
        MusicMeta.metaListener = new MusicMeta.MetaChangedListener() {
            @Override
            public void onMetaChanged(String track, String artist) {
                AssistantMainActivity.this.infoMessage = track;
                AssistantMainActivity.this.secondaryText = artist;
                AssistantMainActivity.refreshInfoText(AssistantMainActivity.this);
            }
        };
        MusicMeta.context = this;

        // Track and playback state broadcasts sent by common music players
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.music.metachanged");
        filter.addAction("com.android.music.playstatechanged");
        filter.addAction("com.android.music.playbackcomplete");
        filter.addAction("com.android.music.queuechanged");
        filter.addAction("com.htc.music.metachanged");
        filter.addAction("fm.last.android.metachanged");
        filter.addAction("com.sec.android.app.music.metachanged");
        filter.addAction("com.nullsoft.winamp.metachanged");
        filter.addAction("com.amazon.mp3.metachanged");
        filter.addAction("com.miui.player.metachanged");
        filter.addAction("com.real.IMP.metachanged");
        filter.addAction("com.sonyericsson.music.metachanged");
        filter.addAction("com.rdio.android.metachanged");
        filter.addAction("com.samsung.sec.android.MusicPlayer.metachanged");
        filter.addAction("com.andrew.apollo.metachanged");
        filter.addAction("com.android.music.playstatechanged");
        filter.addAction("com.android.music.playbackcomplete");
        filter.addAction("com.android.music.metachanged");
        filter.addAction("com.htc.music.playstatechanged");
        filter.addAction("com.htc.music.playbackcomplete");
        filter.addAction("com.htc.music.metachanged");
        filter.addAction("com.miui.player.playstatechanged");
        filter.addAction("com.miui.player.playbackcomplete");
        filter.addAction("com.miui.player.metachanged");
        filter.addAction("com.real.IMP.playstatechanged");
        filter.addAction("com.real.IMP.playbackcomplete");
        filter.addAction("com.real.IMP.metachanged");
        filter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED");
        filter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED");
        filter.addAction("com.sonyericsson.music.TRACK_COMPLETED");
        filter.addAction("com.sonyericsson.music.metachanged");
        filter.addAction("com.sonyericsson.music.playbackcomplete");
        filter.addAction("com.sonyericsson.music.playstatechanged");
        filter.addAction("com.rdio.android.metachanged");
        filter.addAction("com.rdio.android.playstatechanged");
        filter.addAction("com.samsung.sec.android.MusicPlayer.playstatechanged");
        filter.addAction("com.samsung.sec.android.MusicPlayer.playbackcomplete");
        filter.addAction("com.samsung.sec.android.MusicPlayer.metachanged");
        filter.addAction("com.sec.android.app.music.playstatechanged");
        filter.addAction("com.sec.android.app.music.playbackcomplete");
        filter.addAction("com.sec.android.app.music.metachanged");
        filter.addAction("com.nullsoft.winamp.playstatechanged");
        filter.addAction("com.amazon.mp3.playstatechanged");
        filter.addAction("com.rhapsody.playstatechanged");
        filter.addAction("com.maxmpz.audioplayer.playstatechanged");
        filter.addAction("fm.last.android.metachanged");
        filter.addAction("fm.last.android.playbackpaused");
        filter.addAction("fm.last.android.playbackcomplete");
        filter.addAction("com.adam.aslfms.notify.playstatechanged");
        filter.addAction("net.jjc1138.android.scrobbler.action.MUSIC_STATUS");
        filter.addAction("com.spotify.music.metadatachanged");
        filter.addAction("com.spotify.music.playbackstatechanged");
        // Unregistered in onDestroy.
        MusicMeta.context.registerReceiver(MusicMeta.receiver, filter);
        // Sends the current state to the notification service at startup.
        Assist_NotificationService.sendAction(this, "action_init");
        showPopupDialog();
    }

    @SuppressLint("WrongConstant")
    public void showPopupDialog() {
        // Shown only when no wired headset is plugged in and the preference has not been set to
        // false; the default true makes it appear on first launch.
        if (!((AudioManager) getSystemService(AUDIO_SERVICE)).isWiredHeadsetOn() && this.preferences.getBoolean("showPopupDialog", true)) {
            this.popupDialog = new Dialog(this, R.style.CustomAlertDialog);
            this.popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.popupDialog.setContentView(R.layout.assist_popup_dialog);
            this.popupDialog.setOnDismissListener(new PopupDismissListener(this));
            ((TextView) this.popupDialog.findViewById(R.id.textView1)).setText(Html.fromHtml(getString(R.string.for_maximum_results_2_colors)));
            ((Button) this.popupDialog.findViewById(R.id.gotItButton)).setOnClickListener(new GotItClickListener(this));
            this.popupDialog.show();
        }
    }


    /**
     * Binds each asset view of the ad layout to the loaded ad; setNativeAd is called last, after
     * every view has been registered and filled.
     */
    public final void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
            }
        });
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);
        // Video ads use the media view and hide the image; others hide the media view and show the
        // ad's first image.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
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
        // A missing icon is removed from the layout with GONE, while the optional fields below use
        // INVISIBLE and keep their space.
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
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds a loader for the native ad unit id from resources; when loading succeeds, the
     * inflated ad replaces whatever is in the container.
     */
    public void loadNativeAd(final LinearLayout container) {
        String nativeAdId = getString(R.string.admob_native_advance);
        AdLoader.Builder builder = new AdLoader.Builder(this, nativeAdId);
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // Inflated without a parent because it is added to the container just below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) AssistantMainActivity.this.getLayoutInflater().inflate(R.layout.ad_unit_admob_small, null);
                AssistantMainActivity.this.populateNativeAdView(ad, adView);
                // Clearing first keeps at most one ad in the container when a later ad arrives.
                container.removeAllViews();
                container.addView(adView);
            }
        };
        builder.forUnifiedNativeAd(loadedListener);
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions adOptions = adOptionsBuilder.build();
        builder.withNativeAdOptions(adOptions);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                ((CardView) AssistantMainActivity.this.findViewById(R.id.cv_native_ad)).setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                ((CardView) AssistantMainActivity.this.findViewById(R.id.cv_native_ad)).setVisibility(View.VISIBLE);
            }
        };
        builder.withAdListener(adListener);
        // If building fails, the builder gives null and no ad is loaded.
        AdLoader loader = builder.build();
        // The request result arrives through the loaded listener and the ad listener set above.
        if (loader != null) loader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Each flag picks the on or off drawable for one button, in the order mute, normal, boost,
     * volume.
     */
    public final void setButtonImages(boolean mute, boolean normal, boolean boost, boolean volume) {
        this.muteImageView.setImageResource(mute ? R.drawable.mute_button_on : R.drawable.mute_button_off);
        this.normalImageView.setImageResource(normal ? R.drawable.normal_button_on : R.drawable.normal_button_off);
        this.boostImageView.setImageResource(boost ? R.drawable.boost_button_on : R.drawable.boost_button_off);
        this.floatingImageView.setImageResource(volume ? R.drawable.volume_button_on : R.drawable.volume_button_off);
    }

    /**
     * A preset is lit only on an exact match: 100/100 for boost, 80/0 for normal, 0/0 for mute;
     * for example volume 79 with boost 0 lights none.
     */
    public final void updateButtonStates() {
        if (100 == this.volumeLevel && 100 == this.boostLevel) {
            setButtonImages(false, false, true, false);
        } else if (80 == this.volumeLevel && this.boostLevel == 0) {
            setButtonImages(false, true, false, false);
        } else if (this.volumeLevel == 0 && this.boostLevel == 0) {
            setButtonImages(true, false, false, false);
        } else {
            setButtonImages(false, false, false, false);
        }
    }

    /**
     * Sends both levels to the booster service first, then redraws the readout.
     */
    public final void applyVolumeSettings() {
        VolumeBoosterService.applyVolume(this.volumeLevel, this.boostLevel, this);
        updateInfoText();
    }

    public final void updateInfoText() {
        // The readout appears at once; when track or artist text is known, it is replaced by that
        // text 2000 ms later.
        this.infoTextView.setText("Speaker Booster Pro \nVolume: " + this.volumeLevel + "%   Boost: " + this.boostLevel + "%");
        if (!(this.infoMessage == null && this.secondaryText == null)) {
            // Removing the pending runnable first restarts the 2-second wait on every change
            // instead of stacking several callbacks.
            this.handler.removeCallbacks(this.refreshRunnable);
            this.handler.postDelayed(this.refreshRunnable, 2000);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Boost preset: shows the boost controls and sets volume and boost to 100, moving both
     * controls to match before applying.
     */
    public void onBoostClicked(View view) {
        this.boostSeekbarLayout.setVisibility(View.VISIBLE);
        this.boostTextLayout.setVisibility(View.VISIBLE);
        this.volumeLevel = 100;
        this.boostLevel = 100;
        // Multiplied by 10 because the potentiometer counts in tenths, so 100 becomes 1000.
        this.potentiometerView.setProgress(this.volumeLevel * 10);
        this.boostSeekBar.setProgress(this.boostLevel);
        setButtonImages(false, false, true, false);
        applyVolumeSettings();
        Assist_NotificationService.sendAction(this, "action_init");
        // Short 10 ms vibration as touch feedback; the mute and normal buttons do the same.
        this.vibrator.vibrate(10);
    }

    /**
     * Mute preset: hides the boost controls and sets volume and boost to 0.
     */
    public void onMuteClicked(View view) {
        this.boostSeekbarLayout.setVisibility(View.GONE);
        this.boostTextLayout.setVisibility(View.GONE);
        this.volumeLevel = 0;
        this.boostLevel = 0;
        this.potentiometerView.setProgress(this.volumeLevel * 10);
        this.boostSeekBar.setProgress(this.boostLevel);
        setButtonImages(true, false, false, false);
        applyVolumeSettings();
        Assist_NotificationService.sendAction(this, "action_init");
        this.vibrator.vibrate(10);
    }

    /**
     * Normal preset: hides the boost controls and sets volume to 80 and boost to 0.
     */
    public void onNormalClicked(View view) {
        this.boostSeekbarLayout.setVisibility(View.GONE);
        this.boostTextLayout.setVisibility(View.GONE);
        this.volumeLevel = 80;
        this.boostLevel = 0;
        this.potentiometerView.setProgress(this.volumeLevel * 10);
        this.boostSeekBar.setProgress(this.boostLevel);
        setButtonImages(false, true, false, false);
        applyVolumeSettings();
        Assist_NotificationService.sendAction(this, "action_init");
        this.vibrator.vibrate(10);
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate.
        unregisterReceiver(MusicMeta.receiver);
        // A newer screen may already hold these; only this screen's own are let go.
        if (MusicMeta.context == this) {
            MusicMeta.context = null;
            MusicMeta.metaListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Removed while paused so service state changes do not update this screen's views;
        // onResume installs a new one.
        Assist_NotificationService.listener = null;
        super.onPause();
    }

    @SuppressLint("WrongConstant")
    public void onPlayButtonClick(View view) {
        try {
            // Implicit intent for any music player app; if none handles it, startActivity throws
            // and a toast is shown instead.
            startActivity(new Intent("android.intent.action.MUSIC_PLAYER"));
        } catch (Exception e) {
            Toast.makeText(this, "No music player found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Converts the stream volume to a percentage with truncation; for example 7 of 15 gives
        // 46.67, stored as 46, and the potentiometer is set to 460.
        this.volumeLevel = (int) ((((float) this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / ((float) this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))) * 100.0f);
        this.potentiometerView.setProgress(this.volumeLevel * 10);
        updateButtonStates();
        updateInfoText();
        Assist_NotificationService.listener = new Assist_NotificationService.StateListener() {
            public void changeState(boolean isPushNotification) {
                // Only a push notification change re-reads the stream volume; otherwise the volume
                // level is kept as it is.
                if (isPushNotification) {
                    AssistantMainActivity.this.volumeLevel = (int) ((((float) AssistantMainActivity.this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / ((float) AssistantMainActivity.this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))) * 100.0f);
                    AssistantMainActivity.this.potentiometerView.setProgress(AssistantMainActivity.this.volumeLevel * 10);
                }
                // Boost is always re-read from the same "boost" preference that onCreate reads,
                // then pushed into the seek bar and readout.
                AssistantMainActivity.this.boostLevel = AssistantMainActivity.this.preferences.getInt("boost", 0);
                AssistantMainActivity.this.boostSeekBar.setProgress(AssistantMainActivity.this.boostLevel);
                AssistantMainActivity.this.updateButtonStates();
                AssistantMainActivity.this.updateInfoText();
            }
        };
    }

    /**
     * Highlights the volume button, then starts booster_MainActivity in a cleared task and
     * finishes this screen.
     */
    public void onvolumeClicked(View view) {
        this.boostSeekbarLayout.setVisibility(View.GONE);
        this.boostTextLayout.setVisibility(View.GONE);
        setButtonImages(false, false, false, true);
        Intent intent = new Intent(this, booster_MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only works together with FLAG_ACTIVITY_NEW_TASK; together they
        // remove this screen's task before the new screen starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
