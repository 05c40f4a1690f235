// Stand-in for the ad SDK: the video controller of an ad without video.
package z2;

public class k_2 {
    /** Whether the ad has video content; the test ad has none. */
    public boolean a() {
        return false;
    }

    /** Sets the video lifecycle callbacks; never called back, as there is no video. */
    public void a(a_2 callbacks) {
    }

    public static abstract class a_2 {
        /** The video has ended. */
        public abstract void a();
    }
}
