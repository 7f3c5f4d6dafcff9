// Stand-in for androidx.databinding:databinding-runtime (not served): ViewDataBinding.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

/** Base of the generated data binding classes: the bound root, and the owner LiveData is observed with. */
public abstract class ViewDataBinding {
    private final View mRoot;
    private LifecycleOwner mLifecycleOwner;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** LiveData in the layout is observed only once an owner is set, as with the library. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }
}
