/*
 * Binds the choose-funds screen layout to a ChooseFundsViewModel. It reads three flows from the
 * view model (uiState, amountState and paymentState) and copies their current values into the
 * toolbar, the texts, the check states, the visibility of views and the submit button's progress.
 * It also routes view clicks and amount edits back into view-model methods. Changes travel through
 * a dirty-flag bit set: setViewModel, invalidateAll and flow emissions (via onFieldChange) set
 * bits and request a rebind, and executeBindings later consumes the bits and touches only the
 * views tied to them. Click listeners are built once in the constructor and attached on a full
 * invalidation, and each flow read re-registers the binding on that flow so its next emission
 * marks it dirty again.
 */
package app.databinding;

import air.HomeWAV.R;

import android.view.View;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.ImageLoaderKt;
import app.ui.binding.ViewExtensionsKt;
import callback.CallClickListener;
import callback.ClickCallbackFactory;
import com.amulyakhare.textdrawable.TextDrawable;
import app.payment.ChooseFundsState;
import com.tallafen.visitor.ui.fragment.payment.ChooseFundsViewModel;

public class ChooseFundsBinding extends FragmentChooseFundsBinding implements CallClickListener.ClickCallback, ClickCallbackFactory.ClickCallbackHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression, keyed by resource id to their slot in the
     * 24-entry array that mapBindings fills; slots 15 to 23 are where the constructor takes the
     * labels, toggles, spinner and custom-amount group from.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.labelAmount, 15);
        sViewsWithIds.put(R.id.toggleTwenty, 16);
        sViewsWithIds.put(R.id.toggleTen, 17);
        sViewsWithIds.put(R.id.toggleFive, 18);
        sViewsWithIds.put(R.id.toggleOther, 19);
        sViewsWithIds.put(R.id.labelCustomAmount, 20);
        sViewsWithIds.put(R.id.labelPaymentMethods, 21);
        sViewsWithIds.put(R.id.paymentMethodsSpinner, 22);
        sViewsWithIds.put(R.id.groupCustomAmount, 23);
    }

    /**
     * Each listener below is one reusable object holding this binding and a numeric id; onClick
     * switches on that id, so changing an id here changes which view-model method a view triggers.
     */
    private final android.view.View.OnClickListener onConfirmListener;
    private final android.view.View.OnClickListener onTwentyListener;
    private final android.view.View.OnClickListener onFiveListener;
    private final TextViewBindingAdapter.AfterTextChanged onCustomAmountListener;
    private final android.view.View.OnClickListener onPayListener;
    private final android.view.View.OnClickListener onChangeListener;
    private final android.view.View.OnClickListener onMethodListener;

    public ChooseFundsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree once and returns 24 view slots, indexed by tag
        // position or by sViewsWithIds; the private constructor then casts each slot to its view
        // type.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ChooseFundsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields: index 0 uiState, 1 amountState, 2
        // paymentState, the same indices used with updateStateFlowRegistration and switched on in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (com.tallafen.visitor.ui.views.ProgressButton) bindings[14]
                , (android.widget.CheckBox) bindings[13]
                , (android.widget.EditText) bindings[10]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.RadioButton) bindings[7]
                , (androidx.constraintlayout.widget.Group) bindings[23]
                , (androidx.constraintlayout.widget.Group) bindings[11]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[12]
                , (android.widget.Spinner) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.RadioButton) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ToggleButton) bindings[18]
                , (android.widget.ToggleButton) bindings[19]
                , (android.widget.ToggleButton) bindings[17]
                , (android.widget.ToggleButton) bindings[16]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        // Clears the tags that marked bound views during mapping; setRootTag then ties the root
        // view back to this binding.
        this.submitButton.setTag(null);
        this.saveCardCheckBox.setTag(null);
        this.amountInput.setTag(null);
        this.iconImage.setTag(null);
        this.fundsRadioButton.setTag(null);
        this.secondaryGroup.setTag(null);
        this.avatarImage.setTag(null);
        this.feeText.setTag(null);
        this.contentLayout.setTag(null);
        this.logoImage.setTag(null);
        this.cardRadioButton.setTag(null);
        this.handlingFeeText.setTag(null);
        this.totalText.setTag(null);
        this.hintText.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Listener id to view, as attached in executeBindings: 7 submitButton, 3 fundsRadioButton,
        // 1 cardRadioButton, 4 iconImage, 6 feeText, 2 logoImage, and 5 is the after-text-changed
        // watcher on amountInput.
        onConfirmListener = new CallClickListener(this, 7);
        onTwentyListener = new CallClickListener(this, 3);
        onFiveListener = new CallClickListener(this, 1);
        onCustomAmountListener = new ClickCallbackFactory(this, 5);
        onPayListener = new CallClickListener(this, 4);
        onChangeListener = new CallClickListener(this, 6);
        onMethodListener = new CallClickListener(this, 2);
        // Sets the 0x10 bit, which every mask in executeBindings includes, so the first pass reads
        // all three flows and also attaches the listeners.
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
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
        // Replaces rather than ORs the flags, dropping earlier bits; 0x10 on its own already
        // drives every block in executeBindings.
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateStateFlowRegistration; an index outside 0 to 2
        // is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onStateChanged((kotlinx.coroutines.flow.StateFlow<ChooseFundsState>) object, fieldId);
            case 1:
                return onMessageChanged((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 2:
                return onProgressChanged((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onStateChanged(kotlinx.coroutines.flow.StateFlow<ChooseFundsState> ObservableState, int fieldId) {
        // Only fieldId 0 marks uiState dirty with bit 0x1, and other field ids return false and
        // schedule nothing; the two handlers below follow the same pattern with bits 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onMessageChanged(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> Message, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onProgressChanged(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ChooseFundsViewModel ViewModel) {
        // Bit 0x8 lies within the 0x19, 0x1a and 0x1c masks, so a new view model re-reads and
        // re-registers all three flows on the next pass, while the listener block keyed to 0x10
        // does not rerun; onClick reads this.viewModel at click time, so the listeners keep
        // working.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear the flags under the lock so a change arriving while views are being
        // updated sets fresh bits for the following pass instead of being wiped at the end of this
        // one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChooseFundsViewModel viewModel = this.viewModel;
        java.lang.String inmateName = null;
        kotlinx.coroutines.flow.StateFlow<ChooseFundsState> uiState = null;
        boolean payWithCashVisible = false;
        boolean caldadorVisible = false;
        boolean generalFundsSelected = false;
        boolean talkToMeVisible = false;
        ChooseFundsState uiState_State = null;
        java.lang.String handlingFee = null;
        boolean paymentMethodsVisible = false;
        boolean addFundsVisible = false;
        TextDrawable abbreviation = null;
        java.lang.String toolbarTitle = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> amountState = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> paymentState = null;
        boolean paymentState_Value = false;
        java.lang.String remainingFunds = null;
        boolean addTalkToMeSelected = false;
        java.lang.String amountState_Value = null;
        boolean generalFundsVisible = false;

        // 0x1f covers all five bits. With a null view model every read below is skipped and the
        // locals keep null or false, so texts are cleared, check states become unchecked and the
        // visibility helpers get false.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 means uiState, viewModel or full invalidation. Example: a uiState emission
            // sets 0x1; 0x1 & 0x19 is nonzero while 0x1 & 0x1a and 0x1 & 0x1c are zero, so only
            // this block and its view updates run.
            if ((dirtyFlags & 0x19L) != 0) {

                // read viewModel.uiState
                uiState = (viewModel != null) ? viewModel.getUiState() : null;
                // Registering under index 0 is what brings a later uiState emission back through
                // onFieldChange case 0; passing the current flow each pass keeps the registration
                // on whatever flow the present view model returns.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, uiState);


                // read viewModel.uiState.value
                uiState_State = (uiState != null) ? uiState.getValue() : null;

                // A null state value leaves every derived local at its default, the same outcome
                // as a null view model.
                if (uiState_State != null) {
                    // read viewModel.uiState.value.inmateName
                    inmateName = uiState_State.getInmateName();
                    // read viewModel.uiState.value.payWithCashVisible
                    payWithCashVisible = uiState_State.getPayWithCashVisible();
                    // read viewModel.uiState.value.caldadorVisible
                    caldadorVisible = uiState_State.getCaldadorVisible();
                    // read viewModel.uiState.value.generalFundsSelected
                    generalFundsSelected = uiState_State.getGeneralFundsSelected();
                    // read viewModel.uiState.value.talkToMeVisible
                    talkToMeVisible = uiState_State.getTalkToMeVisible();
                    // read viewModel.uiState.value.handlingFee
                    handlingFee = uiState_State.getHandlingFee();
                    // read viewModel.uiState.value.paymentMethodsVisible
                    paymentMethodsVisible = uiState_State.getPaymentMethodsVisible();
                    // read viewModel.uiState.value.addFundsVisible
                    addFundsVisible = uiState_State.getAddFundsVisible();
                    // read viewModel.uiState.value.abbreviation
                    abbreviation = uiState_State.getAbbreviation();
                    // read viewModel.uiState.value.toolbarTitle
                    toolbarTitle = uiState_State.getToolbarTitle();
                    // read viewModel.uiState.value.remainingFunds
                    remainingFunds = uiState_State.getRemainingFunds();
                    // read viewModel.uiState.value.addTalkToMeSelected
                    addTalkToMeSelected = uiState_State.getAddTalkToMeSelected();
                    // read viewModel.uiState.value.generalFundsVisible
                    generalFundsVisible = uiState_State.getGeneralFundsVisible();
                }
            }


            // Mask 0x1a means amountState (0x2), viewModel (0x8) or full invalidation (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {

                // read viewModel.amountState
                amountState = (viewModel != null) ? viewModel.getAmountState() : null;
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, amountState);


                // read viewModel.amountState.value
                amountState_Value = (amountState != null) ? amountState.getValue() : null;
            }
            // Mask 0x1c means paymentState (0x4), viewModel or full invalidation; safeUnbox below
            // turns a null Boolean into false.
            if ((dirtyFlags & 0x1cL) != 0) {

                // read viewModel.paymentState
                paymentState = (viewModel != null) ? viewModel.getPaymentState() : null;
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, paymentState);


                // read viewModel.paymentState.value
                paymentState_Value = androidx.databinding.ViewDataBinding.safeUnbox((paymentState != null) ? paymentState.getValue() : null);
            }
        }
        // Listeners are attached when bit 0x10 is set, that is after invalidateAll; amountInput
        // gets only an after-text-changed watcher, with the before and on-change slots left null.
        if ((dirtyFlags & 0x10L) != 0) {
            this.submitButton.setOnClickListener(this.onConfirmListener);
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, this.onCustomAmountListener, null);
            this.iconImage.setOnClickListener(this.onPayListener);
            this.fundsRadioButton.setOnClickListener(this.onTwentyListener);
            this.feeText.setOnClickListener(this.onChangeListener);
            this.logoImage.setOnClickListener(this.onMethodListener);
            this.cardRadioButton.setOnClickListener(this.onFiveListener);
        }
        // paymentState_Value drives the progress indicator on submitButton.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.submitButton.setProgressVisible(paymentState_Value);
        }
        // Paired visibility: fundsRadioButton and iconImage both follow generalFundsVisible, and
        // cardRadioButton and logoImage both follow talkToMeVisible; the avatar is always passed a
        // null URL alongside the state's abbreviation drawable.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewExtensionsKt.setVisibleOrHidden(this.submitButton, addFundsVisible, false);
            ViewExtensionsKt.setVisibleOrHidden(this.saveCardCheckBox, caldadorVisible, false);
            ViewExtensionsKt.setVisibleOrHidden(this.iconImage, generalFundsVisible, false);
            CompoundButtonBindingAdapter.setChecked(this.fundsRadioButton, generalFundsSelected);
            ViewExtensionsKt.setVisibleOrHidden(this.fundsRadioButton, generalFundsVisible, false);
            ViewExtensionsKt.setVisibleOrHidden(this.secondaryGroup, paymentMethodsVisible, false);
            ImageLoaderKt.setCircleImageOrPlaceholder(this.avatarImage, (java.lang.String) null, abbreviation);
            ViewExtensionsKt.setVisibleOrHidden(this.feeText, payWithCashVisible, false);
            ViewExtensionsKt.setVisibleOrHidden(this.logoImage, talkToMeVisible, false);
            CompoundButtonBindingAdapter.setChecked(this.cardRadioButton, addTalkToMeSelected);
            ViewExtensionsKt.setVisibleOrHidden(this.cardRadioButton, talkToMeVisible, false);
            TextViewBindingAdapter.setText(this.handlingFeeText, handlingFee);
            TextViewBindingAdapter.setText(this.totalText, remainingFunds);
            TextViewBindingAdapter.setText(this.hintText, inmateName);
            this.toolbar.setTitle(toolbarTitle);
        }
        // Runs after the listener block, so on a full invalidation the watcher is already attached
        // when the amount text is written; TextViewBindingAdapter.setText leaves the field alone
        // when the text is unchanged, which keeps an echo of the same value from re-entering
        // onAmountChanged.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.amountInput, amountState_Value);
        }
    }

    // Dispatches clicks by the id each listener was created with
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads this.viewModel at click time and does nothing when it is null; id 5 has
        // no case, so a click reported with it is ignored. Ids to methods: 7 onAddCardClicked, 3
        // onPayClicked, 1 selectInmate, 4 onLoadFailed, 2 selectOccupant, and 6 the feeText
        // handler.
        switch (sourceId) {
            case 7: {
                ChooseFundsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onAddCardClicked();
                }
                break;
            }
            case 6: {
                ChooseFundsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.navigateToPayNearMeCash();
                }
                break;
            }
            case 3: {
                ChooseFundsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPayClicked();
                }
                break;
            }
            case 1: {
                ChooseFundsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectInmate();
                }
                break;
            }
            case 4: {
                ChooseFundsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onLoadFailed();
                }
                break;
            }
            case 2: {
                ChooseFundsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectOccupant();
                }
                break;
            }
        }
    }

    /**
     * sourceId is not checked, so any text callback forwards the current Editable to
     * onAmountChanged; with no view model the edit is dropped.
     */
    @Override
    public final void onTextChanged(int sourceId, android.text.Editable callbackArg_0) {
        ChooseFundsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onAmountChanged(callbackArg_0);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}

//        flag mapping
//            flag 0 (0x1L): uiState
//            flag 1 (0x2L): amountState
//            flag 2 (0x4L): paymentState
//            flag 3 (0x8L): viewModel
//        flag mapping end
