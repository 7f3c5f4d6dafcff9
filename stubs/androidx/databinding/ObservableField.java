// Stand-in for androidx.databinding:baseLibrary (not served): ObservableField, as a plain value holder.
package androidx.databinding;

public class ObservableField<T> {
    private T mValue;

    public T get() {
        return mValue;
    }

    public void set(T value) {
        mValue = value;
    }
}
