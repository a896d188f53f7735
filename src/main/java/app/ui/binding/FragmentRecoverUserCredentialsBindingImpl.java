/*
 * Binds the credential-recovery layout to a view model. The view model's view-state LiveData is
 * observed as local field 0, and each emission sets bit 1 so the next executeBindings re-reads it.
 * That pass writes the email into searchInput, shows titleText when getEmailErrorVisible is true,
 * and enables both buttons from getButtonsEnabled. Button clicks and text edits return through
 * listener objects whose ids onClick and onTextChanged map to view-model calls. invalidateAll in
 * the constructor makes the first pass attach those listeners.
 */
package app.ui.binding;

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

import com.google.android.material.appbar.MaterialToolbar;

import app.ui3.ViewVisibility;
import callback.ChangeListenerImpl;
import callback.ClickListener;
import app.teldabex.TeldaBexViewStateFactory;
import app.teldabex.TeldaBexViewModel;

public class FragmentRecoverUserCredentialsBindingImpl extends FragmentRecoverUserCredentialsBinding implements ClickListener.ClickCallback, ChangeListenerImpl.TextChangeCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built once in the constructor and attached only on the initial-binding pass. Ids 2 and 3 are
     * clicks, and id 1 is the text watcher.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback4;
    // Bits: 1 = view state, 2 = view model, 4 = initial binding
    private long dirtyFlags;
    /**
     * The root LinearLayout has no field in the base class, so it is held here.
     */
    private final LinearLayout rootLayout;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(2131362990, 5);
        FragmentRecoverUserCredentialsBindingImpl.sViewsWithIds.put(R.id.imageView, 6);
        FragmentRecoverUserCredentialsBindingImpl.sViewsWithIds.put(R.id.subtitleText_0238, 7);
        FragmentRecoverUserCredentialsBindingImpl.sViewsWithIds.put(R.id.cardView, 8);
    }
    
    public FragmentRecoverUserCredentialsBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, FragmentRecoverUserCredentialsBindingImpl.sIncludes, FragmentRecoverUserCredentialsBindingImpl.sViewsWithIds));
    }
    
    private FragmentRecoverUserCredentialsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The local field count is 1, for the view-state LiveData. bindings[4] goes to
        // positiveButton and bindings[3] to negativeButton.
        super(bindingComponent, root, 1, (ImageView)bindings[6], (EditText)bindings[1], (TextView)bindings[2], (CardView)bindings[8], (TextView)bindings[7], (Button)bindings[4], (Button)bindings[3], (MaterialToolbar)bindings[5]);
        this.dirtyFlags = -1L;
        this.searchInput.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.setRootTag(root);
        // Created before invalidateAll so the first pass has them to attach.
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback4 = new ChangeListenerImpl(this, 1);
        this.mCallback2 = new ClickListener(this, 2);
        this.invalidateAll();
    }
    
    /**
     * Only fieldId 0, a whole-value change, sets bit 1. Returning true lets the base class
     * schedule a rebind.
     */
    private boolean onItemChanged(final androidx.lifecycle.LiveData<TeldaBexViewStateFactory.RecoverUserCredentialsViewState> viewState, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Index 0 is the only registration executeBindings makes. Any other index returns false.
        return localFieldId == 0 && this.onItemChanged((androidx.lifecycle.LiveData<TeldaBexViewStateFactory.RecoverUserCredentialsViewState>)object, fieldId);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void onClick(final int sourceId, final View view) {
        // positiveButton carries id 3 and calls onPasswordRecoverClick, and negativeButton carries
        // id 2 and calls onUsernameRecoverClick. Other ids, or a click with no view model, do
        // nothing.
        if (sourceId != 2) {
            if (sourceId == 3) {
                final TeldaBexViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPasswordRecoverClick();
                }
            }
        }
        else {
            final TeldaBexViewModel viewModel2 = this.viewModel;
            if (viewModel2 != null) {
                viewModel2.onUsernameRecoverClick();
            }
        }
    }
    
    @Override
    public final void onTextChanged(final int sourceId, final Editable editable) {
        // The source id is not checked, because searchInput's watcher is the only text listener.
        // Each edit goes to onEmailChanged.
        final TeldaBexViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onEmailChanged(editable);
        }
    }
    
    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        // Takes and clears the bits under the lock, so changes made during this pass set new bits
        // for a later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final TeldaBexViewModel viewModel = this.viewModel;
        // 0x7 covers all three bits, so any change re-reads the state and rewrites all four views.
        // Example: a state emission alone leaves dirtyFlags at 1, and 1 & 0x7 = 1, so searchInput
        // gets getEmail again.
        final long n = dirtyFlags & 0x7L;
        boolean enabled;
        boolean visible;
        String s;
        if (n != 0L) {
            androidx.lifecycle.LiveData<TeldaBexViewStateFactory.RecoverUserCredentialsViewState> viewState;
            if (viewModel != null) {
                viewState = viewModel.getViewState();
            }
            else {
                viewState = null;
            }
            // Moves the local field 0 observer to the current LiveData. With no view model,
            // nothing stays registered.
            this.updateLiveDataRegistration(0, viewState);
            TeldaBexViewStateFactory.RecoverUserCredentialsViewState detailItem;
            if (viewState != null) {
                detailItem = viewState.getValue();
            }
            else {
                detailItem = null;
            }
            if (detailItem != null) {
                enabled = detailItem.getButtonsEnabled();
                visible = detailItem.getEmailErrorVisible();
                s = detailItem.getEmail();
            }
            else {
                // With no state yet, the email is cleared, the error is hidden and both buttons
                // are disabled.
                enabled = false;
                visible = false;
                s = null;
            }
        }
        else {
            enabled = false;
            visible = false;
            s = null;
        }
        if (n != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, s);
            ViewVisibility.setOccupyingVisibility(this.titleText, visible, false);
            this.positiveButton.setEnabled(enabled);
            this.negativeButton.setEnabled(enabled);
        }
        // Listeners are added only on the initial-binding pass. On that pass the email has already
        // been written above, so the watcher does not see the first value.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, this.mCallback4, null);
            this.positiveButton.setOnClickListener(this.mCallback3);
            this.negativeButton.setOnClickListener(this.mCallback2);
        }
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only id 5, for the view model. Other ids return false.
        if (5 == variableId) {
            setViewModel((TeldaBexViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone matches the 0x7 mask, so the next pass reads the state and attaches the
            // listeners.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public void setViewModel(final TeldaBexViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 makes the next pass fetch the new view model's LiveData and re-register on it.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }
}
