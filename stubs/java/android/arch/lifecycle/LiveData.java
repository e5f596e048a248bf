package android.arch.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for android.arch.lifecycle's LiveData (the support libraries load it; it is not served): a value that observers get while their owner is at least started;
 * onActive and onInactive tell when the first observer becomes active and the last one stops.
 */
public abstract class LiveData<T> {
    private final Map<Observer<? super T>, Binding> observers = new LinkedHashMap<>();
    private T value;
    private int version;
    private boolean active;

    private final class Binding {
        final LifecycleOwner owner;
        int seenVersion;

        Binding(LifecycleOwner owner) {
            this.owner = owner;
        }

        boolean isActive() {
            return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }
    }

    /**
     * Registering an observer already bound to another owner replaces the binding in this stub,
     * where the library throws IllegalArgumentException.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        observers.put(observer, new Binding(owner));
        if (owner.getLifecycle() instanceof LifecycleRegistry) {
            ((LifecycleRegistry) owner.getLifecycle()).addListener(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            });
        }
        update();
    }

    public void removeObserver(Observer<? super T> observer) {
        observers.remove(observer);
        update();
    }

    /**
     * No main-thread check here, unlike the library's setValue, which throws IllegalStateException
     * when called off the main thread.
     */
    protected void setValue(T value) {
        this.value = value;
        version++;
        update();
    }

    public T getValue() {
        return value;
    }

    public boolean hasActiveObservers() {
        for (Binding binding : observers.values()) {
            if (binding.isActive()) {
                return true;
            }
        }
        return false;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    private void update() {
        for (Map.Entry<Observer<? super T>, Binding> entry : new LinkedHashMap<>(observers).entrySet()) {
            Binding binding = entry.getValue();
            if (binding.owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                observers.remove(entry.getKey());
            } else if (binding.isActive() && version > 0 && binding.seenVersion < version) {
                binding.seenVersion = version;
                entry.getKey().onChanged(value);
            }
        }
        boolean nowActive = hasActiveObservers();
        if (nowActive != active) {
            active = nowActive;
            if (active) {
                onActive();
            } else {
                onInactive();
            }
        }
    }
}
