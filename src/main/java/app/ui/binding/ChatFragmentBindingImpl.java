/*
 * Keeps the chat screen's views in step with a ConversationViewModel and routes user input back to
 * it. onFieldChange maps local field ids 0 to 4 to the warning binding, the view-state LiveData,
 * the attach-menu binding, the price LiveData and the recording LiveData, and turns a change on
 * any of them into one bit of dirtyFlags. setViewModel and invalidateAll set bits of their own.
 * executeBindings later snapshots and clears the bits, reads only the sources whose bits are set,
 * writes the values into the views and then runs the nested bindings. Clicks and text edits reach
 * numbered listener objects and are dispatched by source id to view model methods.
 */
package app.ui.binding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.ui3.ImageLoader;
import app.ui3.ViewVisibility;
import attachment.ChatAttachment;
import callback.ChangeListenerImpl;
import callback.ClickListener;
import chat.ConversationViewModel;
import chat.SymbolPrice;
import app.conversation.ConversationViewState;
import app.conversation.RecordingState;

public class ChatFragmentBindingImpl extends ChatFragmentBinding implements ChangeListenerImpl.TextChangeCallback, ClickListener.ClickCallback {

    /**
     * Maps nested layouts to slots: the root at index 0 includes the warning layout into slot 19,
     * and the view at index 6 includes the attach menu into slot 20; 25 is the total slot count
     * also given to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views found by resource id rather than by tag, each with the slot it fills in the
     * bindings array, from 21 to 24.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(
                0,
                new String[] {"chat_warning_message"},
                new int[] {19},
                new int[] {2131558449});
        sIncludes.setIncludes(6,
                new String[] {"layout_attach_menu"},
                new int[] {20},
                new int[] {R.layout.layout_attach_menu});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sendButton, 21);
        sViewsWithIds.put(R.id.divider, 22);
        sViewsWithIds.put(R.id.subtitleText_00d5, 23);
        sViewsWithIds.put(R.id.inputContainer, 24);
    }
    /**
     * Holds pending work as bits: 0x1 to 0x10 mark changes from local fields 0 to 4, 0x20 a new
     * view model and 0x40 a full rebind. It starts as all ones, and the constructor's
     * invalidateAll resets it to 0x40. It is always read and written under synchronized(this).
     */
    private long dirtyFlags = -1L;
    /**
     * Slot 3 has no field in the base class, so the view is kept here; it shows the balance
     * message chosen in executeBindings.
     */
    private final TextView chatNameText;
    /**
     * The listener objects are built once in the constructor and attached only during a full
     * rebind; each carries a source id that the callbacks switch on.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged textCallback;
    private final View.OnClickListener attachClickListener;
    private final View.OnClickListener micClickListener;
    private final View.OnClickListener panelClickListener;
    private final View.OnClickListener sendClickListener;
    private final View.OnClickListener backClickListener;

    /**
     * Fills the 25 slots from root using tags, sViewsWithIds and the include table, then continues
     * in the private constructor.
     */
    public ChatFragmentBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ChatFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // 5 is the number of local field ids handled in onFieldChange. Each cast relies on the
        // slot number matching the layout; a mismatch throws ClassCastException here.
        super(bindingComponent, root, 5
                , (android.widget.ImageButton) bindings[7]
                , (app.ui.binding.LayoutAttachMenuBinding) bindings[20]
                , (android.view.View) bindings[22]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (android.view.View) bindings[23]
                , (android.widget.ImageView) bindings[15]
                , (android.view.View) bindings[24]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[21]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ProgressBar) bindings[5]
                , (com.tallafen.voicemessages.RecButton) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageButton) bindings[11]
                , (android.widget.EditText) bindings[8]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (app.ui.binding.ChatWarningMessageBinding) bindings[19]
        );
        // Each mapped view's tag is reset to null once it has been found. Included bindings are
        // instead registered as contained bindings, so their rebind requests go through this
        // binding.
        this.backButton.setTag(null);
        this.setContainedBinding(this.attachMenu);
        this.recordingPanel.setTag(null);
        this.headerText.setTag(null);
        this.attachButton.setTag(null);
        this.durationText.setTag(null);
        this.statusText.setTag(null);
        // Assigned here because the base constructor has no parameter for this view.
        this.chatNameText = (android.widget.TextView) bindings[3];
        this.chatNameText.setTag(null);
        this.sendButton.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.counterText.setTag(null);
        this.progressBar.setTag(null);
        this.recordButton.setTag(null);
        this.inputLayout.setTag(null);
        this.micButton.setTag(null);
        this.messageInput.setTag(null);
        this.toolbar.setTag(null);
        this.timerText.setTag(null);
        this.hintText.setTag(null);
        this.setContainedBinding(this.warningLayout);
        // Attaches this binding to the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // listeners
        this.textCallback = new ChangeListenerImpl(this, 3);
        // Source ids: 3 is the text callback; for clicks, 2 is the back button, 1 the recording
        // panel, 6 the attach button, 5 the send button and 4 the mic button. onClick maps these
        // to toggleSearchVisibility, onAddFundsClicked, clearSelectedMedia, resetAfterSend and
        // onSendClicked.
        this.attachClickListener = new ClickListener(this, 6);
        this.micClickListener = new ClickListener(this, 4);
        this.panelClickListener = new ClickListener(this, 1);
        this.sendClickListener = new ClickListener(this, 5);
        this.backClickListener = new ClickListener(this, 2);
        // Invalidating last means the first pass runs only after every final field has been
        // assigned, so listeners and all views get their first values.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 1, 3 and 4 are the LiveData registered by updateLiveDataRegistration in
        // executeBindings, and ids 0 and 2 are the nested bindings; any other id reports no
        // change.
        switch (localFieldId) {
        case 0 :
            return onChatWarningChanged((app.ui.binding.ChatWarningMessageBinding) object, fieldId);
        case 1 :
            return onViewStateChanged((androidx.lifecycle.LiveData<ConversationViewState>) object, fieldId);
        case 2 :
            return onAttachMenuChanged((app.ui.binding.LayoutAttachMenuBinding) object, fieldId);
        case 3 :
            return onWarningChanged((androidx.lifecycle.LiveData<SymbolPrice>) object, fieldId);
        case 4 :
            return onRecordingChanged((androidx.lifecycle.LiveData<RecordingState>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks this binding dirty; any other property id returns false and changes
     * nothing. The same rule holds for the four handlers below.
     */
    private boolean onChatWarningChanged(ChatWarningMessageBinding ChatWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which executeBindings tests through the 0x7a and 0x62 masks to reread the
     * conversation view state.
     */
    private boolean onViewStateChanged(androidx.lifecycle.LiveData<ConversationViewState> ViewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4. No mask in executeBindings tests it, so it only leaves a pending pass, and that
     * pass reaches the attach menu through executeBindingsOn; bit 0x1 above works the same way for
     * the warning layout.
     */
    private boolean onAttachMenuChanged(LayoutAttachMenuBinding AttachMenu, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, which the 0x68 mask uses to refresh headerText and subtitleText.
     */
    private boolean onWarningChanged(androidx.lifecycle.LiveData<SymbolPrice> Warning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10, which the 0x70 mask uses to refresh the record button, timer and hint.
     */
    private boolean onRecordingChanged(androidx.lifecycle.LiveData<RecordingState> Recording, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.warningLayout.setLifecycleOwner(lifecycleOwner);
        this.attachMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(ConversationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        // 5 is the same variable id that setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void onTextChanged(int sourceId, Editable callbackArg_0) {
        ConversationViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.setSearchInput(callbackArg_0);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Any source id other than 1, 2, 4, 5 and 6 matches no case and does nothing; in every
        // case a null view model makes the click a no-op.
        switch(sourceId) {
            case  2: {
                ConversationViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.toggleSearchVisibility();
                }
                break;
            }
            case  4: {
                ConversationViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSendClicked();
                }
                break;
            }
            case  1: {
                ConversationViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onAddFundsClicked();
                }
                break;
            }
            case  5: {
                ConversationViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.resetAfterSend();
                }
                break;
            }
            case  6: {
                ConversationViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.clearSelectedMedia();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The snapshot and the reset happen under the lock. A change that arrives while views are
        // being updated therefore sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every value starts as null, false or 0, and those defaults are what the views receive
        // when the model or a LiveData value is missing.
        ConversationViewModel viewModel = this.viewModel;
        ConversationViewState viewModelConversationViewState = null;
        ChatAttachment viewModelSendButtonState = null;
        boolean viewModelHasAttachedVideo = false;
        boolean viewModelMediaUploading = false;
        boolean viewModelNoMessagesPlaceholderVisible = false;
        boolean viewModelMediaPreviewVisible = false;
        boolean viewModelIsRecordedVideo = false;
        boolean viewModelIsLoading = false;
        boolean viewModelHasBalanceWarning = false;
        java.lang.String viewModelMessageText = null;
        java.lang.String viewModelAttachedVideoLength = null;
        java.lang.String viewModelMediaUrl = null;
        java.lang.String viewModelConversationViewStateNoCreditsMessage = null;
        java.lang.String viewModelConversationViewStateToolbarTitle = null;
        java.lang.String viewModelLowBalanceMessage = null;
        java.lang.String balanceMessage = null;
        boolean viewModelConversationViewNoCreditsNotNull = false;
        boolean micButtonVisible = false;
        boolean micButtonEnabled = false;
        boolean recordButtonVisible = false;
        java.lang.String viewModelInmateDetailsSymbols = null;
        java.lang.String viewModelInmateDetailsPrice = null;
        int viewModelRecordButtonStateMaxLength = 0;
        boolean viewModelRecordButtonStateHintVisible = false;
        java.lang.String viewModelRecordButtonStateTimerLabel = null;
        boolean timerVisibility = false;

        // 0x7a is the union of the three masks below; 0x62, 0x68 and 0x70 are each one change bit
        // plus 0x20 and 0x40, so a new model or a full rebind reads every source.
        if ((dirtyFlags & 0x7aL) != 0) {
            if ((dirtyFlags & 0x62L) != 0) {
                androidx.lifecycle.LiveData<ConversationViewState> viewModelConversationViewStateLive = null;
                if (viewModel != null) {
                    viewModelConversationViewStateLive = viewModel.inmateLive();
                }
                // Registering under id 1 makes later changes come back through onFieldChange case
                // 1; the call is made even when there is no model and the LiveData is null.
                updateLiveDataRegistration(1, viewModelConversationViewStateLive);
                if (viewModelConversationViewStateLive != null) {
                    viewModelConversationViewState = viewModelConversationViewStateLive.e();
                }
                if (viewModelConversationViewState != null) {
                    viewModelHasAttachedVideo = viewModelConversationViewState.isAttachedVideoLengthVisible();
                    viewModelMediaUploading = viewModelConversationViewState.isMediaUploading();
                    viewModelNoMessagesPlaceholderVisible = viewModelConversationViewState.isNoMessagesPlaceholderVisible();
                    viewModelMediaPreviewVisible = viewModelConversationViewState.isMediaPreviewVisible();
                    viewModelSendButtonState = viewModelConversationViewState.getSendButtonState();
                    viewModelMessageText = viewModelConversationViewState.getMessageText();
                    viewModelAttachedVideoLength = viewModelConversationViewState.getAttachedVideoLength();
                    viewModelMediaUrl = viewModelConversationViewState.getAttachedMediaUrl();
                    viewModelConversationViewStateNoCreditsMessage = viewModelConversationViewState.getNoCreditsMessage();
                    viewModelIsRecordedVideo = viewModelConversationViewState.isRecordedVideo();
                    viewModelConversationViewStateToolbarTitle = viewModelConversationViewState.getToolbarTitle();
                    viewModelIsLoading = viewModelConversationViewState.isLoading();
                    viewModelHasBalanceWarning = viewModelConversationViewState.hasBalanceWarning();
                }
                // The 0x80 and 0x100 bits are set only in the local copy, so they steer the rest
                // of this pass without leaving work for the next one.
                viewModelConversationViewNoCreditsNotNull = viewModelConversationViewStateNoCreditsMessage != null;
                // 0x100 selects the no-credits text, 0x80 the low-balance text
                if (viewModelConversationViewNoCreditsNotNull) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
                // Mic visibility, record visibility and mic enabled all come from the send button
                // state; if it is null, all three stay false.
                if (viewModelSendButtonState != null) {
                    micButtonVisible = viewModelSendButtonState.isMicButtonVisible();
                    recordButtonVisible = viewModelSendButtonState.isRecordButtonVisible();
                    micButtonEnabled = viewModelSendButtonState.isMicButtonEnabled();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                androidx.lifecycle.LiveData<SymbolPrice> viewModelInmateDetailsLive = null;
                if (viewModel != null) {
                    viewModelInmateDetailsLive = viewModel.inmateDetailsLive();
                }
                updateLiveDataRegistration(3, viewModelInmateDetailsLive);
                SymbolPrice viewModelInmateDetailsResult = null;
                if (viewModelInmateDetailsLive != null) {
                    viewModelInmateDetailsResult = viewModelInmateDetailsLive.e();
                }
                if (viewModelInmateDetailsResult != null) {
                    viewModelInmateDetailsSymbols = viewModelInmateDetailsResult.getSymbols();
                    viewModelInmateDetailsPrice = viewModelInmateDetailsResult.getPrice();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                androidx.lifecycle.LiveData<RecordingState> viewModelRecordButtonStateLive = null;
                if (viewModel != null) {
                    viewModelRecordButtonStateLive = viewModel.recordButtonStateLive();
                }
                updateLiveDataRegistration(4, viewModelRecordButtonStateLive);
                RecordingState viewModelRecordButtonStateValue = null;
                if (viewModelRecordButtonStateLive != null) {
                    viewModelRecordButtonStateValue = viewModelRecordButtonStateLive.e();
                }
                if (viewModelRecordButtonStateValue != null) {
                    viewModelRecordButtonStateMaxLength = viewModelRecordButtonStateValue.getMaxRecordingLength();
                    viewModelRecordButtonStateHintVisible = viewModelRecordButtonStateValue.isHintVisible();
                    viewModelRecordButtonStateTimerLabel = viewModelRecordButtonStateValue.getTimerLabel();
                    timerVisibility = viewModelRecordButtonStateValue.isTimerVisible();
                }
            }
        }
        // The low-balance getter runs only when there is no no-credits message; if the view state
        // is null, the message stays null.
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModelConversationViewState != null) {
                viewModelLowBalanceMessage = viewModelConversationViewState.getLowBalanceMessage();
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // For example, a no-credits message "X" sets 0x100 and "X" is shown. A null no-credits
            // message sets 0x80, so the low-balance message is read and shown instead, or null if
            // that is missing too.
            balanceMessage = viewModelConversationViewNoCreditsNotNull ? viewModelConversationViewStateNoCreditsMessage : viewModelLowBalanceMessage;
        }

        // 0x40 is set only by a full rebind
        if ((dirtyFlags & 0x40L) != 0) {
            // Listeners are attached only on a full rebind because the listener objects never
            // change after construction.
            this.backButton.setOnClickListener(backClickListener);
            this.recordingPanel.setOnClickListener(panelClickListener);
            this.attachButton.setOnClickListener(attachClickListener);
            this.sendButton.setOnClickListener(sendClickListener);
            this.micButton.setOnClickListener(micClickListener);
            // Only the after-text-changed slot gets a callback; the other watcher slots are passed
            // as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, textCallback, null);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The attach menu gets the model as its presenter only on a new model or a full
            // rebind, not on LiveData changes.
            this.attachMenu.setPresenter(viewModel);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            ViewVisibility.setVisible(this.recordingPanel, viewModelHasBalanceWarning, false);
            ViewVisibility.setVisible(this.attachButton, viewModelMediaPreviewVisible, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, viewModelAttachedVideoLength);
            ViewVisibility.setVisible(this.durationText, viewModelHasAttachedVideo, false);
            ViewVisibility.setVisible(this.statusText, viewModelMediaUploading, false);
            // chatNameText receives the balance message chosen above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatNameText, balanceMessage);
            ImageLoader.loadRecordedVideoFrame(this.sendButton, viewModelMediaUrl, viewModelIsRecordedVideo);
            ViewVisibility.setVisible(this.sendButton, viewModelMediaPreviewVisible, false);
            ViewVisibility.setVisible(this.counterText, viewModelNoMessagesPlaceholderVisible, false);
            ViewVisibility.setVisible(this.progressBar, viewModelIsLoading, false);
            ViewVisibility.setVisible(this.recordButton, recordButtonVisible, true);
            this.micButton.setEnabled(micButtonEnabled);
            ViewVisibility.setVisible(this.micButton, micButtonVisible, true);
            // TextViewBindingAdapter.setText skips the update when the text already matches, so a
            // rebind with the same message text does not replace the field's contents.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageInput, viewModelMessageText);
            this.toolbar.setTitle(viewModelConversationViewStateToolbarTitle);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, viewModelInmateDetailsSymbols);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelInmateDetailsPrice);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // When the recording state is null, the record button gets a max length of 0, and the
            // timer and hint get visibility flags of false.
            this.recordButton.setMaxRecordingLength(viewModelRecordButtonStateMaxLength);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerText, viewModelRecordButtonStateTimerLabel);
            ViewVisibility.setVisible(this.timerText, timerVisibility, false);
            ViewVisibility.setVisible(this.hintText, viewModelRecordButtonStateHintVisible, false);
        }
        // The nested bindings run on every pass, whatever bits were set, after this binding's own
        // views are updated.
        executeBindingsOn(warningLayout);
        executeBindingsOn(attachMenu);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (warningLayout.hasPendingBindings()) {
            return true;
        }
        if (attachMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 5 is accepted; any other id returns false and leaves the model
        // unchanged.
        if (5 == variableId) {
            setViewModel((ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L;
        }
        warningLayout.invalidateAll();
        attachMenu.invalidateAll();
        requestRebind();
    }
}
