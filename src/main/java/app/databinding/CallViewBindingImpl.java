/*
 * Binds the call screen to its view model by observing the view model's state flow and copying
 * each state onto the visibility, text and images of the screen's views and the included messages
 * layout. Changes come from setViewModel, from the observed flow and from invalidateAll. Each of
 * these sets a bit in dirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the lock and refreshes only what they require. Two click listeners send taps
 * back through onClick to the view model's exit and check-in calls.
 */
package app.databinding;

import air.HomeWAV.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.ui.binding.CallMessagesBinding;
import app.ui.binding.ViewExtensionsKt;
import callback.CallClickListener;
import com.tallafen.visitor.ui.fragment.calls.CallViewModel;
import kotlinx.coroutines.flow.StateFlow;
import app.call.ui.CallViewState;

public class CallViewBindingImpl extends CallViewBinding implements CallClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twelve binding slots; slot 5, the scroll view, holds the included messages layout, whose
        // binding is placed in slot 10.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(5,
            new String[] {"call_messages"},
            new int[] {10},
            new int[] {R.layout.call_messages});
        sViewsWithIds = new SparseIntArray();
        // The remaining-time label has no binding expression, so it is found by ID into slot 11,
        // which the constructor passes on as infoText.
        sViewsWithIds.put(R.id.tv_remaining_label, 11);
    }

    /**
     * Both the root and the scroll view are located but kept private, because only their tags need
     * clearing here.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ScrollView scrollView;

    /**
     * Created once in the constructor with source IDs 1 and 2, and onClick uses that ID to tell
     * which view was tapped.
     */
    @Nullable
    private final View.OnClickListener firstCallback;
    @Nullable
    private final View.OnClickListener secondCallback;

    /**
     * Bit 0x1 marks a change in the messages binding, 0x2 a new flow value, 0x4 a new view model
     * and 0x8 a full invalidation; the initial -1 is replaced by 0x8 in the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public CallViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Locates all twelve views into one array first; the private constructor then casts each
        // slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12,
            sIncludes, sViewsWithIds));
    }

    private CallViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            @Nullable Object[] bindings) {
        // The 2 is the number of observed fields: local field 0 is the messages binding and local
        // field 1 is the view state flow, as onFieldChange expects.
        super(bindingComponent, root, 2, (ImageView) bindings[7],
            (ImageButton) bindings[8],
            (ImageView) bindings[1],
            (CallMessagesBinding) bindings[10],
            (TextView) bindings[9],
            (TextView) bindings[2],
            (TextView) bindings[3],
            (TextView) bindings[4],
            (TextView) bindings[11],
            (TextView) bindings[6]
        );
        // The lookup is finished, so the tags used to locate these views are cleared.
        this.primaryActionView.setTag(null);
        this.secondaryActionButton.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[5];
        this.scrollView.setTag(null);
        // Registers the included binding as a child, so its rebinds are tied to this binding.
        setContainedBinding(this.callMessagesLayout);
        this.statusText.setTag(null);
        this.labelText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        // Attaches this binding to the root view so later lookups from the root find it.
        setRootTag(root);
        // listeners
        this.secondCallback = new CallClickListener(this, 2);
        this.firstCallback = new CallClickListener(this, 1);
        // The final full invalidation makes the first pass install the listeners and read whatever
        // state exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs, replacing any pending bits with 0x8, which the 0xe
                // mask in executeBindings still covers.
                dirtyFlags = 8L;
        }
        // The included layout keeps its own flags, so it has to be invalidated separately.
        callMessagesLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported if either this binding or the included one still has unapplied
        // flags.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (callMessagesLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other local field ID is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCallMessagesBinding((CallMessagesBinding) object, fieldId);
            case 1 :
                return onChangeCallState((StateFlow<CallViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCallMessagesBinding(CallMessagesBinding CallMessagesBinding, int fieldId) {
        // Only field ID 0 marks the binding dirty; returning false tells the caller that no rebind
        // is needed.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCallState(StateFlow<CallViewState> CallState, int fieldId) {
        // A new flow value sets 0x2, which lies inside the 0xe mask, so the next pass rereads
        // every state field.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the included layout observes with the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        callMessagesLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable ID 5 is accepted; any other ID returns false and leaves the binding
        // untouched.
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((CallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CallViewModel ViewModel) {
        // The field is stored before the flag is set, so a rebind triggered by this call reads the
        // new view model.
        this.mViewModel = ViewModel;
        synchronized (this) {
                dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one locked step means a change that arrives mid-pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String adminMessageCallViewStateAdminMessage = null;
        android.graphics.drawable.Drawable callViewStateNetworkStatusIconDrawable1 = null;
        CallViewState callViewStateValue = null;
        boolean callViewStateAdminMessageVisible = false;
        java.lang.String callViewStateCallRecordingWarningEs = null;
        java.lang.String callViewStateCallRecordingWarningEn = null;
        boolean callViewStateCaldaDorEnabled = false;
        com.tallafen.visitor.ui.fragment.calls.CallViewModel viewModel = mViewModel;
        boolean callViewStateWarningMessageVisible = false;
        StateFlow<CallViewState> callViewState = null;
        boolean callViewStateNetworkStatusVisible = false;
        java.lang.String callViewStateRemainingTime = null;
        boolean callViewStateReportButtonVisible = false;

        // 0xe combines 0x2, 0x4 and 0x8; for example, after setViewModel alone the flags are 0x4,
        // and 0x4 & 0xe is 0x4, so the state is reread.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.viewState
                    callViewState = viewModel.getViewState();
                }
                // This runs even when the flow is null, so switching to a view model without a
                // flow, or to no view model, drops the old registration; any new flow becomes
                // local field 1.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, callViewState);


                if (callViewState != null) {
                    // read viewModel.viewState.value
                    callViewStateValue = callViewState.getValue();
                }


                // With no view model, flow or value, every flag stays false and every text and
                // drawable stays null, and those defaults are still applied below.
                if (callViewStateValue != null) {
                    // read viewModel.viewState.value.networkStatusVisible
                    callViewStateNetworkStatusVisible = callViewStateValue.getNetworkStatusVisible();
                    // read viewModel.viewState.value.adminMessageVisible
                    callViewStateAdminMessageVisible = callViewStateValue.getAdminMessageVisible();
                    // read viewModel.viewState.value.callRecordingWarningEs
                    callViewStateCallRecordingWarningEs = callViewStateValue.getCallRecordingWarningEs();
                    // read viewModel.viewState.value.callRecordingWarningEn
                    callViewStateCallRecordingWarningEn = callViewStateValue.getCallRecordingWarningEn();
                    // read viewModel.viewState.value.caldaDorEnabled
                    callViewStateCaldaDorEnabled = callViewStateValue.getCaldaDorEnabled();
                    // read viewModel.viewState.value.warningMessageVisible
                    callViewStateWarningMessageVisible = callViewStateValue.getWarningMessageVisible();
                    // read viewModel.viewState.value.adminMessage
                    adminMessageCallViewStateAdminMessage = callViewStateValue.getAdminMessage();
                    // read viewModel.viewState.value.networkStatusIcon
                    callViewStateNetworkStatusIconDrawable1 = callViewStateValue.getNetworkStatusIcon();
                    // read viewModel.viewState.value.reportButtonVisible
                    callViewStateReportButtonVisible = callViewStateValue.getReportButtonVisible();
                    // read viewModel.viewState.value.remainingTime
                    callViewStateRemainingTime = callViewStateValue.getRemainingTime();
                }
        }
        // The listeners are installed only on a full invalidation, because the callback objects
        // never change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.primaryActionView.setOnClickListener(this.firstCallback);
            this.secondaryActionButton.setOnClickListener(this.secondCallback);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewExtensionsKt.setVisibleOrHidden(this.secondaryActionButton, callViewStateReportButtonVisible, false);
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, callViewStateNetworkStatusIconDrawable1);
            ViewExtensionsKt.setVisibleOrHidden(this.iconImage, callViewStateNetworkStatusVisible, false);
            // The messages layout gets the admin message as its name, admin visibility as visible,
            // and warning visibility as selected.
            this.callMessagesLayout.setName(adminMessageCallViewStateAdminMessage);
            this.callMessagesLayout.setVisible(callViewStateAdminMessageVisible);
            this.callMessagesLayout.setSelected(callViewStateWarningMessageVisible);
            ViewExtensionsKt.setVisibleOrHidden(this.statusText, callViewStateCaldaDorEnabled, false);
            // This label follows the same network-status flag that shows iconImage.
            ViewExtensionsKt.setVisibleOrHidden(this.labelText, callViewStateNetworkStatusVisible, false);
            TextViewBindingAdapter.setText(this.titleText, callViewStateCallRecordingWarningEn);
            TextViewBindingAdapter.setText(this.subtitleText, callViewStateCallRecordingWarningEs);
            TextViewBindingAdapter.setText(this.descriptionText, callViewStateRemainingTime);
        }
        // Runs the included binding's own pending work even when this pass changed nothing here.
        executeBindingsOn(callMessagesLayout);
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The view model is read at tap time, so taps reach whichever view model is current; with
        // none set, the tap is ignored.
        com.tallafen.visitor.ui.fragment.calls.CallViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            // Source 1 belongs to the primary action view and requests exit; source 2 belongs to
            // the secondary button and requests check-in.
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onExitRequested();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCheckInRequested();
                }
                break;
            }
        }
    }
}
