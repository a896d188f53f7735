/*
 * Binds the refund form to a view model that exposes its state as a Kotlin StateFlow. The amount
 * and comment strings fill the two text fields, edits in those fields go back to the view model,
 * and the submit button asks it to submit the refund. setViewModel, onFieldChange and
 * invalidateAll note bits in dirtyFlags; executeBindings clears the flags and updates only what
 * they mark. The StateFlow is observed through slot 0 by updateStateFlowRegistration, so each new
 * state re-fills both fields. Watchers and the click listener are built once and attached only on
 * the pass after invalidateAll.
 */
package app.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.CallClickListener;
import callback.ClickCallbackFactory;
import com.tallafen.visitor.ui.fragment.account.refund.RefundViewModel;
import com.tallafen.visitor.ui.views.PrefixEditText;
import app.refund.RefundViewState;

public class RefundBindingImpl extends RefundBinding
        implements ClickCallbackFactory.ClickCallbackHandler, CallClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Six id-only views go to slots 5 to 10; slots 0 to 4 are tag-found, giving the 11 slots
        // passed to mapBindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(air.HomeWAV.R.id.toolbar, 5);
        viewsWithIds.put(air.HomeWAV.R.id.scrollView, 6);
        viewsWithIds.put(air.HomeWAV.R.id.refundPolicy, 7);
        viewsWithIds.put(air.HomeWAV.R.id.inmateTitle, 8);
        viewsWithIds.put(air.HomeWAV.R.id.mivatia, 9);
        viewsWithIds.put(air.HomeWAV.R.id.amountTitle, 10);
    }

    // Bit 1: state flow changed, bit 2: view model set, bit 4: listeners not yet attached.
    private long dirtyFlags = -1L;

    /**
     * Created with index 2, this watcher is attached to inmateField and sends its edits to
     * setAccount.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged amountWatcher;

    private final View.OnClickListener submitClickListener;

    /**
     * Created with index 1, this watcher is attached to amountField and sends its edits to
     * setAmount.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged inmateWatcher;

    public RefundBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    /**
     * The state holder is a kotlinx.coroutines.flow.StateFlow rather than LiveData. Its changes still arrive through slot 0
     * and fieldId 0.
     */
    private boolean onStateLiveDataChanged(kotlinx.coroutines.flow.StateFlow<RefundViewState> data, int fieldId) {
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
        // Slot 0 is the only observable slot, the state flow, so any other index is ignored.
        if (index != 0) {
            return false;
        }
        return onStateLiveDataChanged((kotlinx.coroutines.flow.StateFlow) obj, fieldId);
    }

    @Override
    public void setViewModel(RefundViewModel model) {
        viewModel = model;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void onTextChanged(int index, Editable editable) {
        // Index 1 comes from amountField's watcher and 2 from inmateField's, following which
        // watcher executeBindings attaches to each field; any other index does nothing.
        switch (index) {
            case 1:
                RefundViewModel amountModel = viewModel;
                if (amountModel != null) {
                    amountModel.setAmount(editable);
                }
                break;
            case 2:
                RefundViewModel accountModel = viewModel;
                if (accountModel != null) {
                    accountModel.setAccount(editable);
                }
                break;
        }
    }

    @Override
    public final void onClick(int index, View view) {
        // Only the submit button's listener, index 3, calls here, so the index is not checked.
        RefundViewModel model = viewModel;
        if (model != null) {
            model.submitRefund();
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        RefundViewModel model = viewModel;
        // Masking with 7 re-reads the state after a flow change (1), a new model (2) or
        // invalidateAll (4); for example flags 2 give 2, so a swapped model refills both fields
        // from its current state.
        long viewModelDirty = 7L & flags;
        String comment;
        String amount;
        if (viewModelDirty != 0L) {
            kotlinx.coroutines.flow.StateFlow<RefundViewState> observable;
            if (model != null) {
                observable = model.getState();
            } else {
                observable = null;
            }
            // Moves slot 0's subscription to the current model's flow, or drops it when there is
            // none; it is the StateFlow counterpart of updateLiveDataRegistration.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, observable);
            RefundViewState value;
            // Reads the flow's current value for this pass; with no model or flow, both strings
            // stay null and both fields are set to null.
            if (observable != null) {
                value = observable.getValue();
            } else {
                value = null;
            }
            if (value != null) {
                comment = value.getComment();
                amount = value.getAmount();
            } else {
                comment = null;
                amount = null;
            }
        } else {
            comment = null;
            amount = null;
        }
        if (viewModelDirty != 0L) {
            // setText leaves a field alone when it already shows the same text, so state echoed
            // back from the field's own edits does not reset it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(amountField, amount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(inmateField, comment);
        }
        if ((flags & 4L) != 0L) {
            // Only the after-change callback is installed on each field; the other watcher slots
            // are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(amountField, null, null, inmateWatcher, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(inmateField, null, null, amountWatcher, null);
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
            setViewModel((RefundViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 4 is set; the 7 mask still makes that pass bind the state.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    private RefundBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Slots 0 to 4 (content layout, amount field, inmate title, inmate field, submit button)
        // are tag-found and have their tags cleared below, while 5 to 10 come from the id table;
        // the 1 is the single observable slot, used for the state flow.
        super(
                bindingComponent,
                root,
                1,
                (PrefixEditText) bindings[1],
                (TextView) bindings[10],
                (EditText) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[8],
                (Spinner) bindings[9],
                (TextView) bindings[7],
                (Button) bindings[4],
                (ConstraintLayout) bindings[0],
                (ScrollView) bindings[6],
                (Toolbar) bindings[5]
        );
        amountField.setTag(null);
        inmateField.setTag(null);
        inmateTitle.setTag(null);
        submitButton.setTag(null);
        contentLayout.setTag(null);

        setRootTag(root);

        // The indices given here are the values onTextChanged and onClick switch on.
        amountWatcher = new ClickCallbackFactory(this, 2);
        submitClickListener = new CallClickListener(this, 3);
        inmateWatcher = new ClickCallbackFactory(this, 1);

        // Replaces the initial -1 with 4, so the first pass attaches both watchers and the
        // listener and reads the state.
        invalidateAll();
    }
}
