// Stand-in for the ad SDK: the ad loader, which answers every load with one plain test ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Collections;
import java.util.List;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** The ad goes to the native ad listener, then the ad listener hears it loaded. */
    public void loadAd(AdRequest request) {
        final UnifiedNativeAd ad = new TestAd();
        // Unlike the SDK, which fetches an ad over the network and can report failure, this stub
        // never fails: it posts one fixed test ad to the main looper, so the ad arrives only when
        // that looper runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                builder.adLoadedListener.onUnifiedNativeAdLoaded(ad);
                builder.adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
        private AdListener adListener;

        /**
         * The ad unit id is ignored here; the SDK loads ads for that unit.
         */
        public Builder(Context context, String adUnitId) {
            if (context == null)
                throw new NullPointerException("context cannot be null");
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.adLoadedListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            // The options are dropped here, while the SDK applies them.
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** A native ad as a test ad service serves it: headline, body, call to action, image and icon. */
    private static class TestAd extends UnifiedNativeAd {
        private final VideoController videoController = new VideoController();

        private static NativeAd.Image image(final int color) {
            return new NativeAd.Image() {
                @Override
                public Drawable getDrawable() {
                    return new ColorDrawable(color);
                }
            };
        }

        @Override
        public String getHeadline() {
            return "Test Ad";
        }

        @Override
        public List<NativeAd.Image> getImages() {
            return Collections.singletonList(image(Color.LTGRAY));
        }

        @Override
        public String getBody() {
            return "This is a test ad.";
        }

        @Override
        public NativeAd.Image getIcon() {
            return image(Color.BLUE);
        }

        @Override
        public String getCallToAction() {
            return "Install";
        }

        @Override
        public String getAdvertiser() {
            return null;
        }

        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public String getPrice() {
            return null;
        }

        @Override
        public VideoController getVideoController() {
            return videoController;
        }
    }
}
