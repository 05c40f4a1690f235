// Stand-in for the ad SDK: the wrapper of a native ad loaded listener.
package y3;

import b3.j_2;

public class m3_2 {
    public final j_2.b_2 a;

    public m3_2(j_2.b_2 listener) {
        this.a = listener;
    }
}
