// Stand-in for the ad SDK: the ad listener.
package z2;

public abstract class b_2 {
    /** The ad failed to load with the given error code. */
    public void a(int errorCode) {
    }

    /** The ad has loaded. */
    public void d() {
    }
}
