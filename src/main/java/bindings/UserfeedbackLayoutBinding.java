// Data binding of layout userfeedback_layout, as the data binding compiler generates it from the layout
// (variable viewModel; firstInput and secondInput two-way bound to the view model's LiveData).
package bindings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.fenrivel.base.R;

import viewmodel.FeedbackViewModel;

/**
 * Binds the four views of the feedback layout and keeps both text fields in step with the two
 * MutableLiveData values of the view model, in both directions.
 */
public class UserfeedbackLayoutBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final EditText firstInput;
    public final EditText secondInput;
    public final Button submitButton;
    private FeedbackViewModel mViewModel;

    public UserfeedbackLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        cancelButton = root.findViewById(R.id.cancelButton);
        firstInput = root.findViewById(R.id.firstInput);
        secondInput = root.findViewById(R.id.secondInput);
        submitButton = root.findViewById(R.id.submitButton);
        root.setTag(null);
        // The text watchers are attached once, before any view model is set, and they do nothing
        // while mViewModel is null.
        bindInverse(firstInput, true);
        bindInverse(secondInput, false);
    }

    public FeedbackViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(FeedbackViewModel viewModel) {
        mViewModel = viewModel;
        // With null, no observers are added, and the watchers stop writing because they check
        // mViewModel.
        if (viewModel == null) return;
        bind(firstInput, viewModel.getFirstInput());
        bind(secondInput, viewModel.getSecondInput());
    }

    /** view ← LiveData: observed with the lifecycle owner, else read once. */
    private void bind(EditText view, MutableLiveData<String> data) {
        androidx.lifecycle.Observer<String> toView = value -> {
            // Setting the text only when it differs keeps the LiveData update made by the watcher
            // from being written back into the view.
            if (value != null && !value.equals(view.getText().toString())) view.setText(value);
        };
        // Without a lifecycle owner the current value is copied once, and later LiveData changes
        // do not reach the view.
        if (getLifecycleOwner() != null) data.observe(getLifecycleOwner(), toView);
        else toView.onChanged(data.getValue());
    }

    /** view → LiveData (the inverse binding of @={...}). */
    private void bindInverse(EditText view, boolean first) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mViewModel == null) return;
                // The current view model is read on each edit, so after a later setViewModel the
                // same watchers write to the new LiveData.
                MutableLiveData<String> data = first ? mViewModel.getFirstInput() : mViewModel.getSecondInput();
                // For example, typing "a" into an empty firstInput sets its LiveData to "a"; the
                // observer then finds "a" equal to the view text and does not call setText.
                if (!s.toString().equals(data.getValue())) data.setValue(s.toString());
            }
        });
    }
}
