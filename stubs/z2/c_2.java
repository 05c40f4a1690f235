// Stand-in for the ad SDK: the ad loader, which answers every load with one test ad.
package z2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import y3.d3_2;
import y3.t12;

public class c_2 {
    public final t12 builder;

    public c_2(Context context, t12 builder) {
        this.builder = builder;
    }

    /** Starts the load: the ad goes to the native ad listener, then the ad listener hears it loaded. */
    public void a(d_2 request) {
        final d3_2 ad = new d3_2();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                builder.adLoadedListener.a.a(ad);
                builder.adListener.a.d();
            }
        });
    }
}
