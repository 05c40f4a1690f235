// Stand-in for the ad SDK: the wrapper of native ad options, which the stand-in ignores.
package y3;

import b3.c_2;

public class w0_2 {
    public w0_2(c_2 options) {
    }
}
