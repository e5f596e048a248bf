package android.arch.lifecycle;

/**
 * Stand-in for android.arch.lifecycle's Lifecycle (the support libraries load it; it is not served): the states and events of a lifecycle.
 */
public abstract class Lifecycle {
    public abstract State getCurrentState();

    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }
}
