/*
 * Saves a super state plus a map from string keys to Bundles, and restores both from a Parcel. The
 * parcel holds the super state, then the entry count, then every key as a string array, then every
 * Bundle as a typed array. A key and the Bundle at the same index form one entry. writeToParcel
 * and the Parcel constructor must keep that order, and CREATOR routes both createFromParcel forms
 * to the constructor, with a null loader when none is given.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import collection.IndexedArrayMap;
import strings.StringBuilders;
import viewstate.SavedStateBase;

public class ExtendableSavedState extends SavedStateBase {

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };

  public final IndexedArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new IndexedArrayMap<>();
    }

    public ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // The count sizes both arrays, and the array reads fill caller-sized arrays, so their
        // stored lengths must equal it.
        int size = in.readInt();
        String[] keys = new String[size];
        in.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        in.readTypedArray(states, Bundle.CREATOR);
        this.states = new IndexedArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], states[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written first, matching super(in, loader) at the start of the reading constructor.
        out.writeParcelable(superState, flags);
        int size = states.size;
        out.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(states, 0);

    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.newBuilder("ExtendableSavedState{");
        // The identity hash in hex tells instances apart in logs.
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" states=");
        builder.append(states);
        builder.append("}");
        return builder.toString();
    }
}
