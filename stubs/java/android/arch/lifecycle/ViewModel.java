package android.arch.lifecycle;

/**
 * Stand-in for android.arch.lifecycle's ViewModel (the support libraries load it; it is not served): data kept across configuration changes, cleared with its store.
 */
public abstract class ViewModel {
    protected void onCleared() {
    }
}
