/*
 * Holds a Context; forContext is a static shorthand for the constructor and returns a new instance
 * on each call.
 */
package wrappers;

import android.content.Context;

public class PackageWrappers {
    public final Context context;

    public PackageWrappers(Context context) {
        this.context = context;
    }

    public static PackageWrappers forContext(Context context) {
        return new PackageWrappers(context);
    }
}
