// View binding of layout edit_field, as the build tool generates it from the layout.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fenrivel.base.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * References to the edit field layout's text input, its wrapping layout and three text views,
 * found once from a LinearLayout root.
 */
public final class EditFieldBinding {
    private final LinearLayout rootView;
    public final TextInputLayout editFieldLayout;
    public final TextInputEditText teEditFieldValue;
    public final TextView tvConfigurationLocalHost;
    public final TextView tvConfigurationStaging;
    public final TextView tvConfigurationLocalNetwork;

    private EditFieldBinding(View root) {
        // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
        rootView = (LinearLayout) root;
        editFieldLayout = root.findViewById(R.id.editFieldLayout);
        teEditFieldValue = root.findViewById(R.id.teEditFieldValue);
        // The three text view fields are plain TextViews; a missing id leaves the field null, so a
        // layout change shows up only when the field is used.
        tvConfigurationLocalHost = root.findViewById(R.id.tvConfigurationLocalHost);
        tvConfigurationStaging = root.findViewById(R.id.tvConfigurationStaging);
        tvConfigurationLocalNetwork = root.findViewById(R.id.tvConfigurationLocalNetwork);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Parent only gives layout parameters during inflation; with attachToParent true it must be
     * non-null, since the view is added by addView afterwards.
     */
    public static EditFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_field, parent, false);
        if (attachToParent) parent.addView(root);
        return new EditFieldBinding(root);
    }
}
