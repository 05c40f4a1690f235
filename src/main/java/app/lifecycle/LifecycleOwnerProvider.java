/*
 * Declares one accessor that returns an androidx ViewModelStore.
 */
package app.lifecycle;

import androidx.lifecycle.ViewModelStore;

public interface LifecycleOwnerProvider {
    ViewModelStore getViewModelStore();
}
