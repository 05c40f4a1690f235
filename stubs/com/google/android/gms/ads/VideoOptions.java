// Stand-in for the ad SDK: the video options, which the stand-in ignores.
package com.google.android.gms.ads;

public final class VideoOptions {
    public static final class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
