package android.arch.lifecycle;

/**
 * Stand-in for android.arch.lifecycle's Observer (the support libraries load it; it is not served): told of each new value of live data.
 */
public interface Observer<T> {
    void onChanged(T t);
}
