package app.lifecycle;

/**
 * Marker for objects that can be added to a Lifecycle.
 */
public interface LifecycleObserver {
}
