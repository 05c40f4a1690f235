// Stand-in for the ad SDK: the client registry that hands out ad loader builders.
package y3;

import android.content.Context;

public class m12 {
    public static final m12 j = new m12();
    public final Builders b = new Builders();

    public static class Builders {
        public t12 a(Context context, String adUnitId, g9 adapterCreator) {
            return new t12();
        }
    }
}
