package app.lifecycle;

/**
 * Declares only a ViewModelStore getter. Nothing here returns a Lifecycle.
 */
public interface LifecycleOwnerProvider {
    ViewModelStore getViewModelStore();
}
