// Stand-in for the ad SDK: the native ad as a test ad service serves it.
package y3;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.Collections;
import java.util.List;

import b3.j_2;
import z2.k_2;

public class d3_2 extends j_2 {
    /** Images: one placeholder. */
    public final List<g1_2> b = Collections.singletonList(new g1_2(new ColorDrawable(Color.LTGRAY)));
    /** Icon: a placeholder. */
    public final g1_2 c = new g1_2(new ColorDrawable(Color.BLUE));
    public final k_2 videoController = new k_2();

    @Override
    public String a() {
        return null;
    }

    @Override
    public String b() {
        return "This is a test ad.";
    }

    @Override
    public String c() {
        return "Install";
    }

    @Override
    public String d() {
        return "Test Ad";
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public Double f() {
        return null;
    }

    @Override
    public String g() {
        return null;
    }

    @Override
    public k_2 h() {
        return videoController;
    }
}
