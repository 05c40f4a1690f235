// Stand-in for the ad SDK: the wrapper of an ad listener.
package y3;

import z2.b_2;

public class r02 {
    public final b_2 a;

    public r02(b_2 listener) {
        this.a = listener;
    }
}
