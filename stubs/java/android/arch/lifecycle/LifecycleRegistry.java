package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for android.arch.lifecycle's LifecycleRegistry (the support libraries load it; it is not served): a lifecycle moved by events, which tells its live data of each change.
 */
public class LifecycleRegistry extends Lifecycle {
    private final List<Runnable> listeners = new ArrayList<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
    }

    public void markState(State state) {
        this.state = state;
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    public void handleLifecycleEvent(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                markState(State.CREATED);
                break;
            case ON_START:
            case ON_PAUSE:
                markState(State.STARTED);
                break;
            case ON_RESUME:
                markState(State.RESUMED);
                break;
            case ON_DESTROY:
                markState(State.DESTROYED);
                break;
            // ON_ANY is ignored here; the library's registry throws for it.
            default:
                break;
        }
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    void addListener(Runnable listener) {
        listeners.add(listener);
    }
}
