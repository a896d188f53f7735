/*
 * Binds the recovery form to its view model both ways: email text, error visibility and the
 * submit-enabled flag come from the view model's UI-state LiveData, and email edits and submit
 * clicks go back to the view model. setViewModel, onFieldChange and invalidateAll record bits in
 * dirtyFlags and ask for a rebind; executeBindings clears them and updates the views. The UI-state
 * LiveData is observed in slot 0, so each new state value rebinds all three views. The text
 * watcher and click listener are created once and attached only on the pass after invalidateAll.
 */
package app.databinding;

import air.HomeWAV.R;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.binding.ViewExtensionsKt;
import callback.CallClickListener;
import callback.ClickCallbackFactory;
import com.google.android.material.appbar.MaterialToolbar;
import com.tallafen.visitor.ui.fragment.auth.recover.RecoverUserCredentialsViewModel;
import recover.RecoverState.RecoverUiState;

public class RecoverUserCredentialsBindingImpl extends RecoverUserCredentialsBinding
        implements ClickCallbackFactory.ClickCallbackHandler, CallClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Views that have ids but no binding go to mapBindings slots 4 to 7 by id; slots 0 to 3
        // are found by their inflation tags, making the 8 slots passed in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbarView, 4);
        viewsWithIds.put(R.id.buttonBack, 5);
        viewsWithIds.put(R.id.forgotPasswordExplanation, 6);
        viewsWithIds.put(R.id.emailFieldCard, 7);
    }

    // Bit 1: state LiveData changed, bit 2: view model set, bit 4: listeners not yet attached.
    private long dirtyFlags = -1L;

    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged emailTextWatcher;

    private final View.OnClickListener submitClickListener;

    private final LinearLayout formLayout;

    public RecoverUserCredentialsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    /**
     * Only fieldId 0 counts as a change of the state value; it sets bit 1, and returning true
     * makes the base request a rebind.
     */
    private boolean onStateLiveDataChanged(LiveData<RecoverUiState> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        if (index != 0) {
            return false;
        }
        return onStateLiveDataChanged((LiveData) obj, fieldId);
    }

    @Override
    public void setViewModel(RecoverUserCredentialsViewModel model) {
        viewModel = model;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void onTextChanged(int index, Editable editable) {
        RecoverUserCredentialsViewModel model = viewModel;
        if (model != null) {
            model.setEmail(editable);
        }
    }

    @Override
    public final void onClick(int index, View view) {
        RecoverUserCredentialsViewModel model = viewModel;
        if (model != null) {
            model.submit();
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        RecoverUserCredentialsViewModel model = viewModel;
        // Masking with 7 means a state change (1), a new model (2) or a full invalidate (4) all
        // re-read the state; for example flags 4 on the first pass with no model give a null
        // state, so the email is set to null, error visibility gets false and submit is disabled.
        long viewModelDirty = 7L & flags;
        boolean submitEnabled;
        boolean errorVisible;
        String email;
        if (viewModelDirty != 0L) {
            LiveData<RecoverUiState> data;
            if (model != null) {
                data = model.getUiState();
            } else {
                data = null;
            }
            // Swaps slot 0's observed LiveData for the current model's; passing null stops
            // watching the old one.
            updateLiveDataRegistration(0, data);
            RecoverUiState uiState;
            if (data != null) {
                uiState = data.getValue();
            } else {
                uiState = null;
            }
            if (uiState != null) {
                submitEnabled = uiState.isSubmitEnabled();
                errorVisible = uiState.isErrorVisible();
                email = uiState.getEmail();
            } else {
                submitEnabled = false;
                errorVisible = false;
                email = null;
            }
        } else {
            submitEnabled = false;
            errorVisible = false;
            email = null;
        }
        if (viewModelDirty != 0L) {
            // The androidx setText adapter leaves the field alone when its text already equals the
            // new value, so state echoed back from the field's own edits does not reset it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(emailField, email);
            ViewExtensionsKt.setVisibleOrHidden(errorText, errorVisible, false);
            submitButton.setEnabled(submitEnabled);
        }
        if ((flags & 4L) != 0L) {
            // Installs only the after-text-changed callback; the before, on-change and
            // attribute-changed slots are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(emailField, null, null, emailTextWatcher, null);
            submitButton.setOnClickListener(submitClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((RecoverUserCredentialsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 4; the 7 mask in executeBindings makes that same pass re-read the
            // state too.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    private RecoverUserCredentialsBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Tag-found slots 1 to 3 and id-table slots 4 to 7 are handed to the parent; each cast
        // must match the view type in the layout or construction fails, and the 1 is the single
        // observable slot used for the UI state.
        super(
                bindingComponent,
                root,
                1,
                (ImageView) bindings[5],
                (EditText) bindings[1],
                (TextView) bindings[2],
                (CardView) bindings[7],
                (TextView) bindings[6],
                (Button) bindings[3],
                (MaterialToolbar) bindings[4]
        );
        // Clears the tags on slots 0 to 3, the views mapBindings found by tag.
        emailField.setTag(null);
        errorText.setTag(null);
        // The parent has no field for slot 0, so this class keeps the LinearLayout itself.
        formLayout = (LinearLayout) bindings[0];
        formLayout.setTag(null);
        submitButton.setTag(null);

        setRootTag(root);

        // Indices 1 and 2 are the values onTextChanged and onClick receive from this watcher and
        // listener.
        emailTextWatcher = new ClickCallbackFactory(this, 1);
        submitClickListener = new CallClickListener(this, 2);

        // Overwrites the initial -1 with 4 and schedules the first pass.
        invalidateAll();
    }
}
