// View binding of layout onboarding, as the build tool generates it from the layout.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import com.fenrivel.base.R;

/**
 * Views of the onboarding layout: the indicator row and the back and next buttons, found from a
 * LinearLayout root.
 */
public final class OnboardingBinding {
    private final LinearLayout rootView;
    public final LinearLayout indicators;
    public final Button backButton;
    public final Button nextButton;

    private OnboardingBinding(View root) {
        rootView = (LinearLayout) root;
        indicators = root.findViewById(R.id.indicators);
        backButton = root.findViewById(R.id.backButton);
        nextButton = root.findViewById(R.id.nextButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching, so the top view's layout_* attributes have no parent
     * to apply to and the returned view is detached.
     */
    public static OnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, since the view is added with addView
     * after inflation.
     */
    public static OnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboarding, parent, false);
        if (attachToParent) parent.addView(root);
        return new OnboardingBinding(root);
    }
}
