// View binding of layout navigation_button, as the build tool generates it from the layout.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fenrivel.base.R;

/**
 * Binding for the navigation button layout, a single TextView with no children.
 */
public final class NavigationButtonBinding {
    private final TextView rootView;
    public final TextView label;

    private NavigationButtonBinding(View root) {
        rootView = (TextView) root;
        // A TextView has no children, so findViewById returns the root itself when it carries the
        // label id and null otherwise; in the first case label and rootView are one object.
        label = root.findViewById(R.id.label);
    }

    public TextView getRoot() {
        return rootView;
    }

    public static NavigationButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.navigation_button, parent, false);
        if (attachToParent) parent.addView(root);
        return new NavigationButtonBinding(root);
    }
}
