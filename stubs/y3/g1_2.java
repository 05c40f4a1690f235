// Stand-in for the ad SDK: a native ad image.
package y3;

import android.graphics.drawable.Drawable;

public class g1_2 {
    public final Drawable b;

    public g1_2(Drawable drawable) {
        this.b = drawable;
    }
}
