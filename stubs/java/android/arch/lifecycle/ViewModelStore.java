package android.arch.lifecycle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for android.arch.lifecycle's ViewModelStore (the support libraries load it; it is not served): the view models of one owner by key.
 */
public class ViewModelStore {
    private final Map<String, ViewModel> models = new HashMap<>();

    ViewModel get(String key) {
        return models.get(key);
    }

    void put(String key, ViewModel model) {
        // A replaced model isn't cleared here, unlike the library.
        models.put(key, model);
    }

    public final void clear() {
        for (ViewModel model : models.values()) {
            model.onCleared();
        }
        models.clear();
    }
}
