/*
 * Observer that is told of each lifecycle event together with the owner that raised it.
 */
package app.lifecycle;

public interface LifecycleEventObserver extends LifecycleObserver {
    void onStateChanged(LifecycleOwner owner, Lifecycle.Event event);
}
