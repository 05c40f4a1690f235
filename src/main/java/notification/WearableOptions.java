/*
 * Collects watch-specific actions and a background image, and extend stores them in a
 * NotificationBuilder's extras, which build later merges into the platform notification.
 */
package notification;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

/** Actions and background shown on a paired watch. */
public class WearableOptions {
    public ArrayList<NotificationAction> actions = new ArrayList<NotificationAction>();
    public Bitmap background;

    /** Writes these options into the builder's extras under "android.wearable.EXTENSIONS". */
    public void extend(NotificationBuilder builder) {
        Bundle wearable = new Bundle();
        // Each key is added only when it has a value, so an options object with neither still
        // writes an empty bundle under the extensions key.
        if (!actions.isEmpty()) {
            ArrayList<Bundle> bundles = new ArrayList<Bundle>();
            for (NotificationAction action : actions) {
                bundles.add(ActionBundles.toBundle(action));
            }
            wearable.putParcelableArrayList("actions", bundles);
        }
        if (background != null) {
            wearable.putParcelable("background", background);
        }
        builder.getExtras().putBundle("android.wearable.EXTENSIONS", wearable);
    }
}
