/*
 * Minimal lifecycle model: observers are added to an owner's Lifecycle, which moves through the
 * State values and reports Event values to them.
 */
package app.lifecycle;

public abstract class Lifecycle {

    public abstract void addObserver(LifecycleObserver observer);

    /**
     * Declaration order matters: states are compared by ordinal.
     */
    public enum State {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED
    }

    public enum Event {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY
    }
}
