/*
 * Base screen that is its own lifecycle owner and view-model holder. A LifecycleRegistry receives
 * the screen's events once ReportFragment is injected in onCreate, and a ViewModelStore keeps view
 * models until the screen finishes. onCreate also records the screen in SessionHelper, so the most
 * recently created screen is the one SessionHelper.handleBack starts the exit screen from.
 */
package activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelStore;

import app.lifecycle.LifecycleActivity;
import app.lifecycle.LifecycleOwnerProvider;
import app.lifecycle.LifecycleRegistry;
import app.lifecycle.ReportFragment;
import rich.volumeassistant.app.SplashExit.activities.SessionHelper;

public class BaseActivity extends Activity implements LifecycleActivity, LifecycleOwnerProvider {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final ViewModelStore viewModelStore = new ViewModelStore();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ReportFragment turns this screen's callbacks into events on lifecycleRegistry.
        ReportFragment.injectIfNeeded(this);
        // Back on this screen leads to the exit screen through SessionHelper.
        SessionHelper.activity = this;
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stored view models are cleared only when the screen is finishing for good, not when a
        // configuration change is recreating it.
        if (!isChangingConfigurations()) {
            viewModelStore.clear();
        }
    }
}
