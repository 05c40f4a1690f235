/*
 * Tests how LifecycleRegistry dispatches events to observers. An observer added late is walked
 * through each event it missed. An observer added during dispatch is held back so it never gets
 * ahead of the one before it. Repeating the current state dispatches nothing, and events moving
 * down reach the newest observer first. Each test records "name:event" strings into the shared
 * events list.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LifecycleRegistryTest {
    /**
     * A LifecycleOwner whose single method returns null; these tests never use what it returns.
     */
    private final LifecycleOwner owner = () -> null;
    private final LifecycleRegistry registry = new LifecycleRegistry(owner);
    private final List<String> events = new ArrayList<>();

    private LifecycleEventObserver recorder(String name) {
        return (source, event) -> events.add(name + ":" + event);
    }

    @Test
    public void lateObserverCatchesUpInOrder() {
        // The registry is moved to RESUMED before any observer exists.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        registry.addObserver(recorder("a"));
        assertEquals(Arrays.asList("a:ON_CREATE", "a:ON_START", "a:ON_RESUME"), events);
    }

    @Test
    public void observerAddedWhileDispatchingWaitsForItsElder() {
        registry.addObserver((LifecycleEventObserver) (source, event) -> {
            events.add("a:" + event);
            if (event == Lifecycle.Event.ON_START) {
                // b is added while a is handling ON_START. The expected list shows b gets
                // ON_CREATE at once but ON_START only after a has had ON_RESUME, so b never
                // overtakes a.
                registry.addObserver(recorder("b"));
            }
        });
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertEquals(Arrays.asList("a:ON_CREATE", "a:ON_START", "b:ON_CREATE", "a:ON_RESUME",
                "b:ON_START", "b:ON_RESUME"), events);
    }

    @Test
    public void sameStateTwiceDispatchesNothingAndDownGoesNewestFirst() {
        registry.addObserver(recorder("a"));
        registry.addObserver(recorder("b"));
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        events.clear();
        // The registry is already STARTED, so repeating the event is a no-op.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertEquals(new ArrayList<String>(), events);
        // Moving down, b (added last) is told before a.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertEquals(Arrays.asList("b:ON_STOP", "a:ON_STOP"), events);
    }
}
