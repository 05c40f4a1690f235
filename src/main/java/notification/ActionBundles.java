package notification;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

/** Stores actions as bundles, for API levels whose platform actions cannot carry them. */
public class ActionBundles {

    /** Adds the action to b the pre-API-20 way and returns the extras to keep for it. */
    @SuppressWarnings("deprecation")
    public static Bundle writeAction(Notification.Builder b, NotificationAction action) {
        // Only icon, title and intent reach the platform action. Extras travel in the returned
        // bundle.
        b.addAction(action.icon, action.title, action.actionIntent);
        return extras(action);
    }

    /** A copy of the action's extras with its generated-replies flag. */
    public static Bundle extras(NotificationAction action) {
        // Copied, so adding the flag leaves the action's own extras unchanged.
        Bundle extras = new Bundle(action.extras);
        extras.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies);
        return extras;
    }

    /**
     * Flat form of an action, used in the wearable extras. Remote inputs are not included.
     */
    public static Bundle toBundle(NotificationAction action) {
        Bundle bundle = new Bundle();
        bundle.putInt("icon", action.icon);
        bundle.putCharSequence("title", action.title);
        bundle.putParcelable("actionIntent", action.actionIntent);
        bundle.putBundle("extras", extras(action));
        bundle.putBoolean("showsUserInterface", action.showsUserInterface);
        bundle.putInt("semanticAction", action.semanticAction);
        return bundle;
    }

    /** Maps each list index to its bundle, skipping nulls; null when there are none. */
    public static SparseArray<Bundle> toSparseArray(List<Bundle> bundles) {
        // Keys keep their list positions: [a, null, b] gives {0=a, 2=b}. An empty or all-null list
        // gives null.
        SparseArray<Bundle> array = null;
        for (int i = 0; i < bundles.size(); i++) {
            if (bundles.get(i) != null) {
                if (array == null) {
                    array = new SparseArray<Bundle>();
                }
                array.put(i, bundles.get(i));
            }
        }
        return array;
    }
}
