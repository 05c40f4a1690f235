/*
 * Attaches one tagged fragment to an activity and turns that fragment's own lifecycle callbacks
 * into Lifecycle events. Each event goes to the activity's lifecycle when the activity is a
 * LifecycleActivity, or a LifecycleOwner backed by a LifecycleRegistry; other activities get
 * nothing. Each callback runs super first, so events follow the framework's own handling.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class ReportFragment extends Fragment {
    public static void injectIfNeeded(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        // The tag lookup keeps repeated calls from adding a second fragment.
        if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction().add(new ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Runs the commit at once, so the fragment is attached before this returns and a later
            // lookup by tag finds it.
            manager.executePendingTransactions();
        }
    }

    public final void dispatch(Lifecycle.Event event) {
        final Activity activity =  getActivity();
        if (activity instanceof LifecycleActivity) {
            ((LifecycleActivity) activity).getLifecycle().handleLifecycleEvent(event);
        } else if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            // An owner whose lifecycle is any other Lifecycle type is skipped.
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dispatch(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatch(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatch(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatch(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatch(Lifecycle.Event.ON_DESTROY);
    }
}
