// Stand-in for androidx.databinding:databinding-runtime (not served): DataBindingUtil.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /** Sets the activity's content to the layout and returns the binding of what it added. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        int count = content.getChildCount();
        if (count == 1) return (T) sMapper.getDataBinder(null, content.getChildAt(0), layoutId);
        View[] views = new View[count];
        for (int i = 0; i < count; i++) views[i] = content.getChildAt(i);
        return (T) sMapper.getDataBinder(null, views, layoutId);
    }
}
