// View binding of layout configuration, as the build tool generates it from the layout.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.fenrivel.base.R;

/**
 * Holds direct references to the views of the configuration layout, each looked up once when the
 * binding is built, so callers read fields instead of searching the view tree again.
 */
public final class ConfigurationBinding {
    private final ScrollView rootView;
    public final TextView urlValue;
    public final TextView apiValue;
    public final TextView socketValue;
    public final TextView idfaValue;
    public final SwitchCompat qaMobileIdOverrideSwitch;
    public final Button editUrlButton;
    public final Button editApiButton;
    public final Button editSocketButton;
    public final Button editIdfaButton;
    public final Button testCrashButton;
    public final Button webDebuggingButton;
    public final Button applyButton;
    public final Button restartButton;

    private ConfigurationBinding(View root) {
        // The layout's top view must be a ScrollView, or this cast throws ClassCastException and
        // no binding is made.
        rootView = (ScrollView) root;
        // Each lookup searches the root and its descendants by id; an id that is not in the layout
        // leaves its field null rather than failing here.
        urlValue = root.findViewById(R.id.urlValue);
        apiValue = root.findViewById(R.id.apiValue);
        socketValue = root.findViewById(R.id.socketValue);
        idfaValue = root.findViewById(R.id.idfaValue);
        // The field is typed SwitchCompat, so the view with this id must be one, or the assignment
        // throws.
        qaMobileIdOverrideSwitch = root.findViewById(R.id.qaMobileIdOverrideSwitch);
        editUrlButton = root.findViewById(R.id.editUrlButton);
        editApiButton = root.findViewById(R.id.editApiButton);
        editSocketButton = root.findViewById(R.id.editSocketButton);
        editIdfaButton = root.findViewById(R.id.editIdfaButton);
        testCrashButton = root.findViewById(R.id.testCrashButton);
        webDebuggingButton = root.findViewById(R.id.webDebuggingButton);
        applyButton = root.findViewById(R.id.applyButton);
        restartButton = root.findViewById(R.id.restartButton);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * The inflater is never asked to attach: parent only supplies layout parameters, and the view
     * is added by addView afterwards, so attachToParent true needs a non-null parent.
     */
    public static ConfigurationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.configuration, parent, false);
        if (attachToParent) parent.addView(root);
        return new ConfigurationBinding(root);
    }
}
