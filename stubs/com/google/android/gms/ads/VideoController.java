// Stand-in for the ad SDK: the video controller of an ad without video.
package com.google.android.gms.ads;

public final class VideoController {
    /** The test ad has no video. */
    public boolean hasVideoContent() {
        return false;
    }

    /** Never called back, as there is no video. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
