package app.lifecycle;

public class Lifecycling {
    /**
     * Observers here are always LifecycleEventObservers, so the observer is returned as is.
     */
    public static LifecycleEventObserver lifecycleEventObserver(Object observer) {
        // Any other observer type throws ClassCastException here.
        return (LifecycleEventObserver) observer;
    }
}
