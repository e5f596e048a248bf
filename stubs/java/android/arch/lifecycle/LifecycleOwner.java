package android.arch.lifecycle;

/**
 * Stand-in for android.arch.lifecycle's LifecycleOwner (the support libraries load it; it is not served): has a lifecycle.
 */
public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
