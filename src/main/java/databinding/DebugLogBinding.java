// View binding of layout debug_log, as the build tool generates it from the layout.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.fenrivel.base.R;

/**
 * Binding for the debug log layout, whose top view is a RecyclerView.
 */
public final class DebugLogBinding {
    private final RecyclerView rootView;
    public final RecyclerView logsRecycler;

    private DebugLogBinding(View root) {
        rootView = (RecyclerView) root;
        // findViewById checks the view itself before its children, so when the root carries the
        // logsRecycler id this field is the same object as rootView; otherwise it is a nested list
        // or null.
        logsRecycler = root.findViewById(R.id.logsRecycler);
    }

    public RecyclerView getRoot() {
        return rootView;
    }

    public static DebugLogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.debug_log, parent, false);
        if (attachToParent) parent.addView(root);
        return new DebugLogBinding(root);
    }
}
