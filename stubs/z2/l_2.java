// Stand-in for the ad SDK: the video options.
package z2;

public class l_2 {
    public l_2(a_2 builder, Object unused) {
    }

    public static class a_2 {
    }
}
