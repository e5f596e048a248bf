package android.arch.lifecycle;

/**
 * Stand-in for android.arch.lifecycle's MutableLiveData (the support libraries load it; it is not served): live data whose value anyone may set.
 */
public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
