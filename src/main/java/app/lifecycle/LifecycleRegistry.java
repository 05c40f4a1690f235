/*
 * Tracks a current lifecycle state and moves each registered observer toward it one event at a
 * time, so observers see every step, such as ON_CREATE, ON_START, ON_RESUME. State changes come
 * through handleLifecycleEvent or moveToState, and new observers through addObserver; both end in
 * sync. The counters and flags below let calls made from inside observer callbacks defer to the
 * sync already running.
 */
package app.lifecycle;

import androidx.arch.core.internal.FastSafeIterableMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    /**
     * Count of addObserver calls currently on the stack.
     */
    public int addingDepth = 0;
    public FastSafeIterableMap<LifecycleObserver, ObserverWithState> observerMap = new FastSafeIterableMap<>();
    public boolean handlingEvent = false;
    /**
     * Set by a state change made during a dispatch; sync then abandons its current walk and
     * restarts.
     */
    public boolean newEventOccurred = false;
    /**
     * Stack of states of observers being dispatched; the top caps observers added from inside a
     * callback.
     */
    public ArrayList<State> pendingStates = new ArrayList<>();
    public State state;
    /**
     * Weak so the owner can be collected; after that sync throws, and addObserver returns once the
     * observer is stored.
     */
    public final WeakReference<LifecycleOwner> lifecycleOwner;


    public static class ObserverWithState {
        public State state;
        public LifecycleEventObserver lifecycleObserver;

        public ObserverWithState(LifecycleObserver observer, State initialState) {
            this.lifecycleObserver = Lifecycling.lifecycleEventObserver(observer);
            this.state = initialState;
        }

        /**
         * While the callback runs, the observer's state is the lower of old and new. For example,
         * it is STARTED both when raised from STARTED by ON_RESUME and when lowered from RESUMED
         * by ON_PAUSE.
         */
        public void dispatchEvent(LifecycleOwner owner, Event event) {
            State newState = LifecycleRegistry.stateAfter(event);
            state = LifecycleRegistry.min(state, newState);
            lifecycleObserver.onStateChanged(owner, event);
            state = newState;
        }
    }

    public LifecycleRegistry(LifecycleOwner provider) {
        lifecycleOwner = new WeakReference<>(provider);
        state = State.INITIALIZED;
    }

    /**
     * A null second argument counts as absent: min(RESUMED, CREATED) is CREATED, and min(STARTED,
     * null) is STARTED.
     */
    public static State min(State state1, State state2) {
        return state2 != null && state2.compareTo(state1) < 0 ? state2 : state1;
    }

    /**
     * RESUMED has no step above it, so it throws.
     */
    public static Event upEvent(State state) {
        switch (state) {
            case DESTROYED:
            case INITIALIZED:
                return Event.ON_CREATE;
            case CREATED:
                return Event.ON_START;
            case STARTED:
                return Event.ON_RESUME;
            case RESUMED:
                throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException("Unexpected state value " + state);
    }


    /**
     * INITIALIZED and DESTROYED have no step below them and throw.
     */
    static Event downEvent(State state) {
        switch (state) {
            case INITIALIZED:
                throw new IllegalArgumentException();
            case CREATED:
                return Event.ON_DESTROY;
            case STARTED:
                return Event.ON_STOP;
            case RESUMED:
                return Event.ON_PAUSE;
            case DESTROYED:
                throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException("Unexpected state value " + state);
    }

    /**
     * The target is the lowest of three states: the registry state, the state of the observer
     * added just before this one, and the innermost pending parent. For example, RESUMED, STARTED
     * and CREATED give CREATED.
     */
    public final State calculateTargetState(LifecycleObserver observer) {
        Map.Entry<LifecycleObserver, LifecycleRegistry.ObserverWithState> previous = null;
        if (observerMap.contains(observer)) {
            previous = observerMap.ceil(observer);
        }

        State siblingState = previous != null ? previous.getValue().state : null;
        State parentState = null;
        if (!pendingStates.isEmpty()) {
            parentState = pendingStates.get(pendingStates.size() - 1);
        }
        return min(min(state, siblingState), parentState);
    }

    /**
     * Throws if the owner is gone; otherwise loops until isSynced.
     */
    public final void sync() {
        LifecycleOwner lifecycleOwner = this.lifecycleOwner.get();
        if (lifecycleOwner == null) {
            throw new IllegalStateException("LifecycleOwner of this LifecycleRegistry is already"
                    + "garbage collected. It is too late to change lifecycle state.");
        }
        while (!isSynced()) {
            newEventOccurred = false;
            // Lowering runs newest to eldest and raising runs eldest to newest, so an older
            // observer never trails a newer one; isSynced relies on this by checking only the two
            // ends.
            if (state.compareTo(observerMap.eldest().getValue().state) < 0) {
                // walk the observers from newest to eldest, registering the iterator with the map
                Iterator<Map.Entry<LifecycleObserver, ObserverWithState>> iterator =
                        observerMap.descendingIterator();
                while (iterator.hasNext() && !newEventOccurred) {
                    Map.Entry<LifecycleObserver, ObserverWithState> entry = iterator.next();
                    ObserverWithState observer = entry.getValue();
                    while (observer.state.compareTo(state) > 0 && !newEventOccurred
                            && observerMap.contains(entry.getKey())) {
                        Event event = downEvent(observer.state);
                        // Pushing the state after the event keeps observers added in the callback
                        // no higher than this one's destination.
                        pushParentState(stateAfter(event));
                        observer.dispatchEvent(lifecycleOwner, event);
                        popParentState();
                    }
                }
            }
            Map.Entry<LifecycleObserver, ObserverWithState> newest = observerMap.newest();
            if (!newEventOccurred && newest != null
                    && state.compareTo(newest.getValue().state) > 0) {
                // This iterator also yields observers added during the walk, so they are raised in
                // the same pass.
                Iterator<Map.Entry<LifecycleObserver, ObserverWithState>> iterator = observerMap.iteratorWithAdditions();
                while (iterator.hasNext() && !newEventOccurred) {
                    Map.Entry<LifecycleObserver, ObserverWithState> entry = iterator.next();
                    ObserverWithState observer = entry.getValue();
                    while (observer.state.compareTo(state) < 0 && !newEventOccurred
                            && observerMap.contains(entry.getKey())) {
                        pushParentState(observer.state);
                        observer.dispatchEvent(lifecycleOwner, upEvent(observer.state));
                        popParentState();
                    }
                }
            }
        }
        newEventOccurred = false;
    }

    private boolean isSynced() {
        // An empty map counts as synced.
        if (observerMap.size() == 0) {
            return true;
        }
        State eldestObserverState = observerMap.eldest().getValue().state;
        State newestObserverState = observerMap.newest().getValue().state;
        return eldestObserverState == newestObserverState && state == newestObserverState;
    }

    /**
     * ON_ANY names no single state, so it falls through to the exception.
     */
    public static State stateAfter(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                return State.CREATED;
            case ON_START:
            case ON_PAUSE:
                return State.STARTED;
            case ON_RESUME:
                return State.RESUMED;
            case ON_DESTROY:
                return State.DESTROYED;
            case ON_ANY:
                break;
        }
        throw new IllegalArgumentException("Unexpected event value " + event);
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        State initialState = state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED;
        ObserverWithState statefulObserver = new ObserverWithState(observer, initialState);
        // A second add of the same observer keeps the first entry and dispatches nothing.
        ObserverWithState previous = observerMap.putIfAbsent(observer, statefulObserver);

        if (previous != null) {
            return;
        }
        LifecycleOwner lifecycleOwner = this.lifecycleOwner.get();
        if (lifecycleOwner == null) {
            // it is null we should be destroyed. Fallback quickly
            return;
        }

        // Read before addingDepth rises, so only an outermost call made outside any sync runs the
        // final sync.
        boolean isReentrance = addingDepth != 0 || handlingEvent;
        State targetState = calculateTargetState(observer);
        addingDepth++;
        // Raises one event per round, then recomputes the target, since the callback may change
        // the state or remove this observer, which ends the loop.
        while ((statefulObserver.state.compareTo(targetState) < 0
                && observerMap.contains(observer))) {
            pushParentState(statefulObserver.state);
            statefulObserver.dispatchEvent(lifecycleOwner, upEvent(statefulObserver.state));
            popParentState();
            // state / sibling may have been changed, recalculate
            targetState = calculateTargetState(observer);
        }

        if (!isReentrance) {
            // we do sync only on the top level.
            sync();
        }
        addingDepth--;
    }

    private void pushParentState(State state) {
        pendingStates.add(state);
    }

    public final void popParentState() {
        pendingStates.remove(pendingStates.size() - 1);
    }

    /**
     * ON_ANY throws in stateAfter before any state changes.
     */
    public void handleLifecycleEvent(Event event) {
        State next = stateAfter(event);
        moveToState(next);
    }

    public final void moveToState(State next) {
        if (state == next) {
            return;
        }
        state = next;
        // A nested request only records the change and lets the running sync restart toward the
        // new target.
        if (handlingEvent || addingDepth != 0) {
            newEventOccurred = true;
            // we will figure out what to do on upper level.
            return;
        }
        handlingEvent = true;
        sync();
        handlingEvent = false;
    }
}
