package android.arch.lifecycle;

/**
 * Stand-in for android.arch.lifecycle's ViewModelStoreOwner (the support libraries load it; it is not served): has a view model store.
 */
public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
