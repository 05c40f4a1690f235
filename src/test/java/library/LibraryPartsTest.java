/*
 * Robolectric tests for three library pieces. ExtendableSavedState must round-trip through a
 * Parcel, keeping its wrapped parent state and its keyed bundles in insertion order.
 * ConnectionTracker must refuse to bind to a package flagged as stopped, and bind otherwise.
 * DimenRes ids must resolve to the expected resource entry names and sizes.
 */
package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.dimens.DimenRes;
import connection.ConnectionTracker;
import savedstate.ExtendableSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void extendableSavedStateSurvivesParcel() {
        Bundle superState = new Bundle();
        superState.putString("view", "boost");
        ExtendableSavedState state = new ExtendableSavedState(superState);
        Bundle first = new Bundle();
        first.putInt("n", 1);
        state.states.put("first", first);
        state.states.put("second", new Bundle());
        Bundle replaced = new Bundle();
        replaced.putInt("n", 3);
        // Putting "first" again replaces its bundle in place, so the map still has two entries
        // with "first" at index 0, now holding n=3.
        state.states.put("first", replaced);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0);
        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("boost", ((Bundle) read.superState).getString("view"));
        // Two entries, not three: the repeated key did not add one, and insertion order survives
        // the parcel.
        assertEquals(2, read.states.size);
        assertEquals("first", read.states.keyAt(0));
        assertEquals(3, read.states.valueAt(0).getInt("n"));
        assertEquals("second", read.states.keyAt(1));
    }

    @Test
    public void connectionTrackerRefusesStoppedPackageAndBindsOtherwise() {
        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "com.example.stopped";
        stopped.applicationInfo = new ApplicationInfo();
        stopped.applicationInfo.packageName = stopped.packageName;
        // FLAG_STOPPED marks the installed package as stopped, which is the case the tracker must
        // refuse.
        stopped.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(app.getPackageManager()).installPackage(stopped);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent toStopped = new Intent().setComponent(new ComponentName(stopped.packageName, "S"));
        // Refused: bind returns false and the shadow records no bound connection.
        assertFalse(ConnectionTracker.getInstance().bind(app, toStopped, connection, 0));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        Intent toMissing = new Intent().setComponent(new ComponentName("com.example.missing", "S"));
        // A package that is not installed is not treated as stopped, so bind returns true and the
        // shadow records exactly one connection.
        assertTrue(ConnectionTracker.getInstance().bind(app, toMissing, connection, 0));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void dimenResIdsNameTheirDimens() {
        assertEquals("notification_top_pad", app.getResources().getResourceEntryName(DimenRes.notification_top_pad));
        assertEquals("compat_button_inset_horizontal_material",
                app.getResources().getResourceEntryName(DimenRes.compat_button_inset_horizontal_material));
        float density = app.getResources().getDisplayMetrics().density;
        // The assertion expects 500 times the display density, i.e. a 500dp value; at density 1.0
        // that is 500 px.
        assertEquals(500 * density, app.getResources().getDimension(DimenRes.browser_actions_context_menu_max_width), 0.01);
    }
}
