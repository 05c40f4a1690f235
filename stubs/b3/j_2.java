// Stand-in for the ad SDK: the unified native ad.
package b3;

import z2.k_2;

public abstract class j_2 {
    /** Advertiser. */
    public abstract String a();

    /** Body. */
    public abstract String b();

    /** Call to action. */
    public abstract String c();

    /** Headline. */
    public abstract String d();

    /** Price. */
    public abstract String e();

    /** Star rating. */
    public abstract Double f();

    /** Store. */
    public abstract String g();

    public abstract k_2 h();

    /** Hears a loaded native ad. */
    public interface b_2 {
        void a(j_2 ad);
    }
}
