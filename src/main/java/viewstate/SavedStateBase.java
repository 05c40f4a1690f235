package viewstate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state that wraps the parent's state. Subclasses write superState first in writeToParcel.
 */
public abstract class SavedStateBase implements Parcelable {
    public final Parcelable superState;

    public SavedStateBase(Parcelable superState) {
        this.superState = superState;
    }

    public SavedStateBase(Parcel in, ClassLoader loader) {
        // Reads superState first, matching the order in which subclasses must write it in
        // writeToParcel.
        superState = in.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
