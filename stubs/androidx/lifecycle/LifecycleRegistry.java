// Stand-in for AndroidX Lifecycle's LifecycleRegistry (lifecycle-runtime, which Maven Central does
// not serve): a Lifecycle whose owner moves it with handleLifecycleEvent. Each observer, wrapped
// by lifecycle-common's Lifecycling (so @OnLifecycleEvent methods work), is moved one event at a
// time to the registry's state, and a new observer is first brought up to that state.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, ObserverState> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverState entry = new ObserverState(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, entry);
        entry.moveTo(state);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        state = event.getTargetState();
        // Observers are moved in insertion order both up and down; AndroidX moves them down in
        // reverse order and also checks that the call is on the main thread.
        for (ObserverState entry : new ArrayList<>(observers.values())) {
            if (observers.get(entry.observer) == entry) {
                entry.moveTo(state);
            }
        }
    }

    private final class ObserverState {
        final LifecycleObserver observer;
        final LifecycleEventObserver eventObserver;
        State state;

        ObserverState(LifecycleObserver observer, State state) {
            this.observer = observer;
            this.eventObserver = Lifecycling.lifecycleEventObserver(observer);
            this.state = state;
        }

        void moveTo(State target) {
            while (state != target && observers.get(observer) == this) {
                Event event = state.compareTo(target) < 0 ? Event.upFrom(state) : Event.downFrom(state);
                if (event == null) {
                    return;
                }
                state = event.getTargetState();
                eventObserver.onStateChanged(owner, event);
            }
        }
    }
}
