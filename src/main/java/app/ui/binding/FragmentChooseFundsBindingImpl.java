/*
 * Binds the choose-funds screen layout to a ChooseFundsViewModel. The view model's state flow,
 * amount input flow and payment progress store are observed as local fields 0, 1 and 2, and a
 * change in any of them sets a bit in dirtyFlags. executeBindings takes those bits, reads only the
 * sources whose bits are set, and pushes the values into the views held by the
 * FragmentChooseFundsBinding base class. Clicks and text edits come back through listener objects
 * that each carry an id, and onClick and onTextChanged route that id to a view-model call. The
 * constructor ends with invalidateAll, so the first pass attaches the listeners even before any
 * view model is set.
 */
package app.ui.binding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.ui3.ImageLoader;
import app.ui3.ViewVisibility;
import app.funds.ChooseFundsState;
import app.funds.ChooseFundsViewModel;
import com.amulyakhare.textdrawable.TextDrawable;
import callback.ChangeListenerImpl;
import callback.ClickListener;
import app.progress2.ProgressState;

import com.tallafen.visitor.ui.views.ProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements both callback interfaces so that one instance receives every click and text event
 * from the listener objects it creates.
 */
public class FragmentChooseFundsBindingImpl extends FragmentChooseFundsBinding implements ClickListener.ClickCallback, ChangeListenerImpl.TextChangeCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built once in the constructor, each wrapping this binding with the id that onClick or
     * onTextChanged switches on; they are attached to views only on the initial-binding pass.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback5;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback7;
    // Bits: 1 = state, 2 = add-note input, 4 = progress, 8 = view model, 16 = initial binding
    private long dirtyFlags;
    
    static {
        // The layout has no included layouts, so mapBindings gets null here.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(2131362483, 15);
        FragmentChooseFundsBindingImpl.sViewsWithIds.put(R.id.fourthToggle, 16);
        FragmentChooseFundsBindingImpl.sViewsWithIds.put(R.id.firstToggle, 17);
        FragmentChooseFundsBindingImpl.sViewsWithIds.put(R.id.thirdToggle, 18);
        FragmentChooseFundsBindingImpl.sViewsWithIds.put(R.id.secondToggle, 19);
        FragmentChooseFundsBindingImpl.sViewsWithIds.put(R.id.emailText, 20);
        FragmentChooseFundsBindingImpl.sViewsWithIds.put(R.id.phoneText, 21);
        FragmentChooseFundsBindingImpl.sViewsWithIds.put(R.id.countrySpinner, 22);
        FragmentChooseFundsBindingImpl.sViewsWithIds.put(R.id.detailsGroup, 23);
    }
    
    public FragmentChooseFundsBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Asks mapBindings for 24 slots: the highest index used, 23, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, FragmentChooseFundsBindingImpl.sIncludes, FragmentChooseFundsBindingImpl.sViewsWithIds));
    }
    
    private FragmentChooseFundsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The local field count is 3, one each for the state, amount input and progress sources.
        // Array indices must follow the base constructor's parameter order, not the field order.
        super(bindingComponent, root, 3, (ProgressButton)bindings[14], (CheckBox)bindings[13], (EditText)bindings[10], (ImageView)bindings[8], (RadioButton)bindings[7], (Group)bindings[23], (Group)bindings[11], (CircleImageView)bindings[2], (TextView)bindings[15], (TextView)bindings[20], (TextView)bindings[21], (TextView)bindings[12], (Spinner)bindings[22], (ConstraintLayout)bindings[0], (ImageView)bindings[6], (RadioButton)bindings[5], (TextView)bindings[9], (TextView)bindings[4], (TextView)bindings[3], (ToggleButton)bindings[17], (ToggleButton)bindings[19], (ToggleButton)bindings[18], (ToggleButton)bindings[16], (Toolbar)bindings[1]);
        // All bits are set until invalidateAll below narrows them to the initial-binding bit.
        this.dirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to find the tagged views.
        this.submitButton.setTag(null);
        this.rememberCheckBox.setTag(null);
        this.inputText.setTag(null);
        this.iconImage.setTag(null);
        this.optionOneRadio.setTag(null);
        this.actionsGroup.setTag(null);
        this.avatarImage.setTag(null);
        this.addressText.setTag(null);
        this.rootLayout.setTag(null);
        this.badgeImage.setTag(null);
        this.optionTwoRadio.setTag(null);
        this.titleText.setTag(null);
        this.captionText.setTag(null);
        this.helperText.setTag(null);
        this.toolbar.setTag(null);
        this.setRootTag(root);
        // The listeners are created before invalidateAll so the first executeBindings pass has
        // them to attach.
        this.mCallback6 = new ClickListener(this, 6);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback7 = new ClickListener(this, 7);
        this.mCallback4 = new ClickListener(this, 4);
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback5 = new ChangeListenerImpl(this, 5);
        this.mCallback1 = new ClickListener(this, 1);
        this.invalidateAll();
    }
    
    /**
     * Local field 2 is the progress store. Only fieldId 0, a whole-value change, sets bit 4, and
     * returning true lets the base class schedule a rebind.
     */
    private boolean onErrorChanged(final ProgressState<String> progressState, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
            return true;
        }
    }
    
    /**
     * Local field 1 is the amount input flow. Bit 2 matches only the 0x1A mask, so the next pass
     * rewrites the input text and nothing else.
     */
    private boolean onLabelChanged(final kotlinx.coroutines.flow.MutableStateFlow<String> mutableLiveString, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }
    
    /**
     * Local field 0 is the screen state flow. Bit 1 makes the next pass re-read every state-driven
     * view but leaves the input text and progress alone.
     */
    private boolean onStateChanged(final kotlinx.coroutines.flow.StateFlow<ChooseFundsState> observableState, final int fieldId) {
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
        // Dispatches by the registration index used in executeBindings: 0 is the state, 1 the
        // amount input, 2 the progress store. Any other index returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return localFieldId == 2 && this.onErrorChanged((ProgressState<String>)object, fieldId);
            }
            return this.onLabelChanged((kotlinx.coroutines.flow.MutableStateFlow<String>)object, fieldId);
        }
        else {
            return this.onStateChanged((kotlinx.coroutines.flow.StateFlow<ChooseFundsState>)object, fieldId);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set, including the initial-binding bit that invalidateAll
        // sets before the first pass.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    /**
     * Listener ids map to view-model calls: 1 optionTwoRadio to onInmateSelected, 2
     * badgeImage to onFeeUnavailable, 3 optionOneRadio to onOccupantSelected, 4
     * iconImage to onInsufficientFunds, 6 addressText to navigateToPayNearMeCash, 7 submitButton to
     * onPayClicked. With no view model the click is dropped.
     */
    @Override
    public final void onClick(final int sourceId, final View view) {
        // An id that is not handled, such as 5, falls through with no call.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId != 4) {
                        if (sourceId != 6) {
                            if (sourceId == 7) {
                                // The field is copied to a local before the null check, so the
                                // check and the call see the same object.
                                final ChooseFundsViewModel viewModel = this.viewModel;
                                if (viewModel != null) {
                                    viewModel.onPayClicked();
                                }
                            }
                        }
                        else {
                            final ChooseFundsViewModel viewModel2 = this.viewModel;
                            if (viewModel2 != null) {
                                viewModel2.navigateToPayNearMeCash();
                            }
                        }
                    }
                    else {
                        final ChooseFundsViewModel viewModel3 = this.viewModel;
                        if (viewModel3 != null) {
                            viewModel3.onInsufficientFunds();
                        }
                    }
                }
                else {
                    final ChooseFundsViewModel viewModel4 = this.viewModel;
                    if (viewModel4 != null) {
                        viewModel4.onOccupantSelected();
                    }
                }
            }
            else {
                final ChooseFundsViewModel viewModel5 = this.viewModel;
                if (viewModel5 != null) {
                    viewModel5.onFeeUnavailable();
                }
            }
        }
        else {
            final ChooseFundsViewModel viewModel6 = this.viewModel;
            if (viewModel6 != null) {
                viewModel6.onInmateSelected();
            }
        }
    }
    
    /**
     * The only text listener is id 5 on inputText, so n is not checked. Each edit goes to
     * onAmountChanged and is dropped while no view model is set.
     */
    @Override
    public final void onTextChanged(final int sourceId, final Editable editable) {
        final ChooseFundsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onAmountChanged(editable);
        }
    }
    
    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        // Takes and clears the bits under the lock, so a change that arrives while the views are
        // updating sets fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once, so every block in this pass uses the same view model.
        final ChooseFundsViewModel viewModel = this.viewModel;
        String toolbarTitle;
        String savedCardType;
        String addNoteText;
        boolean progressVisible;
        boolean fundSendToVisible;
        TextDrawable inmateAvatar;
        boolean fundSendToSelected;
        boolean accountNumberVisible;
        String savedCardLabel;
        String serviceFee;
        boolean inmateNameVisible;
        boolean savedCardSelected;
        boolean addNoteVisible;
        boolean fundToActionsVisible;
        boolean savedCardVisible;
        // 0x1F covers all five bits. When none is set, every value keeps its default and no setter
        // below runs.
        if ((dirtyFlags & 0x1FL) != 0L) {
            // Falls through to the defaults when the state was not read or is null
            readState: {
                // 0x19 covers the state, view-model and initial bits. Example: after a state
                // emission dirtyFlags is 1, and 1 & 0x19 = 1, so the state is re-read. After
                // setViewModel it is 8, so the flow itself is fetched again from the new view
                // model.
                if ((dirtyFlags & 0x19L) != 0L) {
                    kotlinx.coroutines.flow.StateFlow<ChooseFundsState> stateFlow;
                    if (viewModel != null) {
                        stateFlow = viewModel.getState();
                    }
                    else {
                        stateFlow = null;
                    }
                    // Points the local field 0 observer at the current flow, so its later
                    // emissions reach onStateChanged. With a null flow, nothing stays registered.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlow);
                    ChooseFundsState state;
                    if (stateFlow != null) {
                        state = stateFlow.getValue();
                    }
                    else {
                        state = null;
                    }
                    // Trace these by getter rather than by local name: getInmateName feeds
                    // titleText, getRemainingFunds feeds captionText, getHandlingFee feeds
                    // helperText, and getAddTalkToMeSelected checks optionTwoRadio.
                    if (state != null) {
                        toolbarTitle = state.getToolbarTitle();
                        fundSendToVisible = state.getGeneralFundsVisible();
                        inmateAvatar = state.getAbbreviation();
                        fundSendToSelected = state.getGeneralFundsSelected();
                        accountNumberVisible = state.getAddFundsVisible();
                        savedCardLabel = state.getInmateName();
                        serviceFee = state.getHandlingFee();
                        inmateNameVisible = state.getPayWithCashVisible();
                        savedCardSelected = state.getAddTalkToMeSelected();
                        savedCardVisible = state.getTalkToMeVisible();
                        addNoteVisible = state.getCaldadorVisible();
                        fundToActionsVisible = state.getPaymentMethodsVisible();
                        savedCardType = state.getRemainingFunds();
                        break readState;
                    }
                }
                savedCardType = null;
                toolbarTitle = null;
                inmateAvatar = null;
                savedCardLabel = null;
                serviceFee = null;
                fundSendToVisible = false;
                fundSendToSelected = false;
                accountNumberVisible = false;
                inmateNameVisible = false;
                savedCardSelected = false;
                savedCardVisible = false;
                addNoteVisible = false;
                fundToActionsVisible = false;
            }
            // 0x1A covers the amount input, view-model and initial bits. A state-only change (bit
            // 1) gives 1 & 0x1A = 0, so the typed amount is not rewritten.
            if ((dirtyFlags & 0x1AL) != 0L) {
                kotlinx.coroutines.flow.MutableStateFlow<String> addNoteInput;
                if (viewModel != null) {
                    addNoteInput = viewModel.getAmountInput();
                }
                else {
                    addNoteInput = null;
                }
                // Local field 1 now follows the current amount flow, so each new value reaches
                // onLabelChanged.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, addNoteInput);
                if (addNoteInput != null) {
                    addNoteText = addNoteInput.getValue();
                }
                else {
                    addNoteText = null;
                }
            }
            else {
                addNoteText = null;
            }
            // 0x1C covers the progress store, view-model and initial bits.
            if ((dirtyFlags & 0x1CL) != 0L) {
                ProgressState<String> paymentScopeStore;
                if (viewModel != null) {
                    paymentScopeStore = viewModel.getPaymentScopeStore();
                }
                else {
                    paymentScopeStore = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, paymentScopeStore);
                // progressVisible comes from the store's current value and is false when the view
                // model or the store is missing.
                progressVisible = ViewDataBinding.safeUnbox((paymentScopeStore != null) ? paymentScopeStore.getValue() : null);
            }
            else {
                progressVisible = false;
            }
        }
        else {
            // No bit is set. These defaults are never applied, because each setter block below
            // checks a subset of the same bits.
            savedCardType = null;
            addNoteText = null;
            toolbarTitle = null;
            inmateAvatar = null;
            savedCardLabel = null;
            serviceFee = null;
            progressVisible = false;
            fundSendToVisible = false;
            fundSendToSelected = false;
            accountNumberVisible = false;
            inmateNameVisible = false;
            savedCardSelected = false;
            savedCardVisible = false;
            addNoteVisible = false;
            fundToActionsVisible = false;
        }
        // Only the initial-binding bit installs listeners, so they are attached once and stay
        // through later view-model changes; each reads this.viewModel when it fires.
        if ((dirtyFlags & 0x10L) != 0x0L) {
            this.submitButton.setOnClickListener(this.mCallback7);
            // Only the after-text-changed slot gets a callback, so edits reach onTextChanged with
            // id 5.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, this.mCallback5, null);
            this.iconImage.setOnClickListener(this.mCallback4);
            this.optionOneRadio.setOnClickListener(this.mCallback3);
            this.addressText.setOnClickListener(this.mCallback6);
            this.badgeImage.setOnClickListener(this.mCallback2);
            this.optionTwoRadio.setOnClickListener(this.mCallback1);
        }
        // The progress indicator on submitButton follows the store whenever its bits are set.
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            this.submitButton.setProgressVisible(progressVisible);
        }
        // Some views share a flag: optionOneRadio and iconImage both use getGeneralFundsVisible,
        // and optionTwoRadio and badgeImage both use getTalkToMeVisible. submitButton follows
        // getAddFundsVisible and addressText follows getPayWithCashVisible.
        if ((dirtyFlags & 0x19L) != 0x0L) {
            ViewVisibility.setOccupyingVisibility(this.submitButton, accountNumberVisible, false);
            ViewVisibility.setOccupyingVisibility(this.rememberCheckBox, addNoteVisible, false);
            ViewVisibility.setOccupyingVisibility(this.iconImage, fundSendToVisible, false);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.optionOneRadio, fundSendToSelected);
            ViewVisibility.setOccupyingVisibility(this.optionOneRadio, fundSendToVisible, false);
            ViewVisibility.setOccupyingVisibility(this.actionsGroup, fundToActionsVisible, false);
            ImageLoader.setAvatar(this.avatarImage, null, inmateAvatar);
            ViewVisibility.setOccupyingVisibility(this.addressText, inmateNameVisible, false);
            ViewVisibility.setOccupyingVisibility(this.badgeImage, savedCardVisible, false);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.optionTwoRadio, savedCardSelected);
            ViewVisibility.setOccupyingVisibility(this.optionTwoRadio, savedCardVisible, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, savedCardLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, savedCardType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.helperText, serviceFee);
            this.toolbar.setTitle(toolbarTitle);
        }
        // Writes the amount text only when its own source, the view model or the initial bit is
        // marked.
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputText, addNoteText);
        }
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 5 is the only variable this layout accepts. Any other id returns false, so the caller
        // can tell the value was ignored.
        if (5 == variableId) {
            setViewModel((ChooseFundsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than adding to them. Bit 16 alone still matches every mask
            // in executeBindings, so the next pass rebinds everything and installs the listeners.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }
    
    @Override
    public void setViewModel(final ChooseFundsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in every source mask, so the next pass fetches all three sources from the
            // new view model and moves the observers onto them.
            this.dirtyFlags |= 0x8L;
        }
        // Announces property 5, the same id that setVariable accepts, before scheduling the
        // rebind.
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }
}
