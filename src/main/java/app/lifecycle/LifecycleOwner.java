/*
 * Anything that exposes a Lifecycle, such as a screen, for observers to attach to.
 */
package app.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
