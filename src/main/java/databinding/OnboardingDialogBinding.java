// View binding of layout onboarding_dialog, as the build tool generates it from the layout.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.fenrivel.base.R;
import com.fenrivel.base.buttons.NavigationButtonView;

/**
 * Views of the onboarding dialog layout: a container for page indicators and back and next buttons
 * of type NavigationButtonView.
 */
public final class OnboardingDialogBinding {
    private final LinearLayout rootView;
    public final LinearLayout indicatorContainer;
    /**
     * The lookup result is cast to NavigationButtonView on assignment, so the views with these ids
     * must be of that type or construction throws ClassCastException.
     */
    public final NavigationButtonView backButton;
    public final NavigationButtonView nextButton;

    private OnboardingDialogBinding(View root) {
        rootView = (LinearLayout) root;
        indicatorContainer = root.findViewById(R.id.indicatorContainer);
        backButton = root.findViewById(R.id.backButton);
        nextButton = root.findViewById(R.id.nextButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the top view's layout_* attributes have
     * nothing to apply to and the caller places the view itself.
     */
    public static OnboardingDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, because addView is called on it after
     * inflation.
     */
    public static OnboardingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboarding_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return new OnboardingDialogBinding(root);
    }
}
