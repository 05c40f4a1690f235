package app.lifecycle;

/**
 * An owner whose Lifecycle is always a LifecycleRegistry, so ReportFragment can send it events
 * directly.
 */
public interface LifecycleActivity extends LifecycleOwner {
    /**
     * Narrows the return type, so ReportFragment needs no cast.
     */
    @Override
    LifecycleRegistry getLifecycle();
}
