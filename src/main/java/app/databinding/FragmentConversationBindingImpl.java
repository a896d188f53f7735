/*
 * Binds the conversation screen's views to a ConversationViewModel. Replacing the view model, or
 * an emission from either of its two LiveData streams, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then reads the chat state and the record-button state and pushes them
 * into visibility, text, enabled state and images. Clicks on four views and edits in the message
 * field come back through onClick and onTextChanged as view-model calls. A child binding for the
 * included attach menu shares the lifecycle owner, pending state, invalidation and view model, and
 * it is executed at the end of every pass.
 */
package app.databinding;

import air.HomeWAV.R;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import attachment.ChatAttachment;
import app.ui.binding.ImageLoaderKt;
import app.ui.binding.ViewExtensionsKt;
import callback.CallClickListener;
import callback.ClickCallbackFactory;
import ui.state.ConversationViewState;
import ui.state.RecordButtonState;

import com.tallafen.visitor.ui.fragment.conversations.chat.ConversationViewModel;
import com.tallafen.voicemessages.RecButton;

/**
 * Acts as the handler for its own listeners: the constructor builds each listener with this object
 * and an id, and the ids 1, 3, 4 and 5 match the cases in onClick.
 */
public class FragmentConversationBindingImpl extends FragmentConversationBinding implements CallClickListener.ClickCallback, ClickCallbackFactory.ClickCallbackHandler {

    /**
     * Built once in the static block and passed to mapBindings, so slot 16 gets the included
     * attach-menu binding and slots 15, 17 and 18 get views found by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // 0x1: chat state, 0x2: attach menu, 0x4: record button state, 0x8: view model, 0x10: initial binding
    private long mDirtyFlags = -1L;
    /**
     * Created once in the constructor and attached only on the initial pass: mCallback1, 3, 4 and
     * 5 are the click listeners of attachButton, sendButton, statusIcon and avatarImage, and
     * mCallback2 is the after-text-changed hook of messageInput.
     */
    private final View.OnClickListener mCallback1;
    private final TextViewBindingAdapter.AfterTextChanged mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;

    private final View.OnClickListener mCallback5;

    public FragmentConversationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps the inflated hierarchy into a 19-slot array; the indices the private constructor
        // reads must agree with the static tables and the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentConversationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches the three ids onFieldChange handles: 0 chat state, 1 attach
        // menu, 2 record-button state. Slot 15 may be empty, and then the warning-message binding
        // is null.
        super(bindingComponent, root, 3
                , (ImageButton) bindings[5]
                , (app.ui.binding.LayoutAttachMenuBinding) bindings[16]
                , (View) bindings[18]
                , (ImageView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (ImageView) bindings[9]
                , (ConstraintLayout) bindings[4]
                , (RecyclerView) bindings[17]
                , (TextView) bindings[2]
                , (ProgressBar) bindings[3]
                , (RecButton) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (ImageButton) bindings[7]
                , (EditText) bindings[6]
                , (Toolbar) bindings[1]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (bindings[15] != null) ? androidx.databinding.DataBindingUtil.<app.ui.binding.ChatWarningMessageBinding>bind((View) bindings[15]) : null
                );
        // Clears the tags the layout used to locate these views once they are mapped.
        this.attachButton.setTag(null);
        // Registers the attach-menu binding as a child of this binding.
        setContainedBinding(this.inputBinding);
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusIcon.setTag(null);
        this.inputContainer.setTag(null);
        this.emptyText.setTag(null);
        this.progressBar.setTag(null);
        this.recordButton.setTag(null);
        this.recordContainer.setTag(null);
        this.sendButton.setTag(null);
        this.messageInput.setTag(null);
        this.toolbar.setTag(null);
        this.dateText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new CallClickListener(this, 1);
        // These ids are what onClick and onTextChanged later switch on; id 2 is the text hook.
        mCallback4 = new CallClickListener(this, 4);
        mCallback2 = new ClickCallbackFactory(this, 2);
        mCallback5 = new CallClickListener(this, 5);
        mCallback3 = new CallClickListener(this, 3);
        // Replaces the starting -1 with 0x10, and every mask in executeBindings includes that bit,
        // so the first pass runs every section, including listener wiring.
        invalidateAll();
    }

    static {
        // 19 matches the slot count given to mapBindings; the attach-menu layout is included
        // inside the view at slot 4, and its binding lands in slot 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(
                4
                , new String[] {"layout_attach_menu"}
                , new int[] {16}
                , new int[] {R.layout.layout_attach_menu});
        // Views that have ids but no binding expressions; mapBindings places them at these slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.warningMessage, 15);
        sViewsWithIds.put(R.id.messagesRecyclerView, 17);
        sViewsWithIds.put(R.id.background, 18);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inputBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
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
                mDirtyFlags = 0x10L;
        }
        inputBinding.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMainState((LiveData<ConversationViewState>) object, fieldId);
            case 1 :
                return onChangeAttachMenu((app.ui.binding.LayoutAttachMenuBinding) object, fieldId);
            case 2 :
                return onChangeOptionsState((LiveData<RecordButtonState>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x2 for the attach-menu child. No section of executeBindings tests this bit; the child
     * is refreshed by executeBindingsOn at the end of every pass anyway.
     */
    private boolean onChangeAttachMenu(app.ui.binding.LayoutAttachMenuBinding AttachMenu, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Record-button emissions set 0x4, which selects only the 0x1c section.
     */
    private boolean onChangeOptionsState(LiveData<RecordButtonState> OptionsState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Chat-state emissions set 0x1, which selects only the 0x19 section.
     */
    private boolean onChangeMainState(LiveData<ConversationViewState> MainState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        inputBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationViewModel viewModel = this.mViewModel;
        LiveData<ConversationViewState> viewModelChatState = null;
        ConversationViewState MainStateGetValue = null;
        ChatAttachment viewModelGetChatState = null;
        boolean viewModelShowPrevVideo = false;
        boolean viewModelUploadingMedia = false;
        boolean viewModelShowEmptyScreen = false;
        boolean viewModelShowProgress = false;
        boolean conversationViewStateMediaLayoutHidden = false;
        String messageInputString = null;
        String viewModelAttachedFileName = null;
        String viewModelAttachedThumb = null;
        boolean viewModelIsVideoAttached = false;
        String viewModelGetToolbarTitle = null;
        boolean streamFooterButtonRecord = false;
        boolean streamFooterButtonSend = false;
        boolean streamFooterButtonEnabled = false;
        LiveData<RecordButtonState> viewModelGetRecordButtonState = null;
        RecordButtonState recordButtonState = null;
        int viewModelMaxVoiceLength = 0;
        String viewModelMaxVoiceLengthHint = null;
        boolean recordButtonStateHintHidden = false;
        boolean recordButtonStateRemainingTimeHidden = false;

        // 0x1d means chat state, record state, view model or initial. Example: a lone
        // record-button emission (0x4) enters here, fails 0x19 because 0x19 & 0x4 is 0, and runs
        // only the 0x1c block.
        if ((dirtyFlags & 0x1dL) != 0) {
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.chatState
                            viewModelChatState = viewModel.getChatState();
                        }
                        // Registers the chat-state LiveData as local field 0, which onFieldChange
                        // routes to onChangeMainState. This runs even when viewModel is null, so
                        // the registration follows whichever view model is current.
                        updateLiveDataRegistration(0, viewModelChatState);

                        if (viewModelChatState != null) {
                            // read viewModel.chatState.value
                            MainStateGetValue = viewModelChatState.getValue();
                        }

                    // Each local takes the getter on its own line, whatever its name. For example,
                    // conversationViewStateMediaLayoutHidden receives getMediaPreviewVisible() and
                    // later drives the visibility of avatarImage and statusIcon.
                    if (MainStateGetValue != null) {
                        viewModelShowPrevVideo = MainStateGetValue.getAttachedVideoLengthVisible();
                        viewModelUploadingMedia = MainStateGetValue.getMediaUploading();
                        viewModelShowEmptyScreen = MainStateGetValue.getNoMessagesPlaceholderVisible();
                        conversationViewStateMediaLayoutHidden = MainStateGetValue.getMediaPreviewVisible();
                        viewModelGetChatState = MainStateGetValue.getSendButtonState();
                        messageInputString = MainStateGetValue.getMessageText();
                        viewModelAttachedFileName = MainStateGetValue.getAttachedVideoLength();
                        viewModelAttachedThumb = MainStateGetValue.getAttachedMediaUrl();
                        viewModelIsVideoAttached = MainStateGetValue.isRecordedVideo();
                        viewModelGetToolbarTitle = MainStateGetValue.getToolbarTitle();
                        viewModelShowProgress = MainStateGetValue.isLoading();
                    }

                        // The send-button state sits inside the chat state. If either is null, all
                        // three flags stay false, so recordButton and sendButton both get false
                        // and sendButton is disabled.
                        if (viewModelGetChatState != null) {
                            streamFooterButtonSend = viewModelGetChatState.isMicButtonVisible();
                            streamFooterButtonRecord = viewModelGetChatState.isRecordButtonVisible();
                            streamFooterButtonEnabled = viewModelGetChatState.isMicButtonEnabled();
                        }
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.recordButtonState
                            viewModelGetRecordButtonState = viewModel.getRecordButtonState();
                        }
                        // Registered as local field 2, which onFieldChange routes to
                        // onChangeOptionsState.
                        updateLiveDataRegistration(2, viewModelGetRecordButtonState);

                        if (viewModelGetRecordButtonState != null) {
                            // read viewModel.recordButtonState.value
                            recordButtonState = viewModelGetRecordButtonState.getValue();
                        }

                    if (recordButtonState != null) {
                        viewModelMaxVoiceLength = recordButtonState.getMaxVoiceLength();
                        recordButtonStateRemainingTimeHidden = recordButtonState.getRemainingHintVisible();
                        viewModelMaxVoiceLengthHint = recordButtonState.getMaxVoiceLengthHint();
                        recordButtonStateHintHidden = recordButtonState.getMaxVoiceLengthVisible();
                    }
                }
        }
        // Listeners are attached only on the initial pass. They read mViewModel at event time, so
        // replacing the view model needs no rewiring.
        if ((dirtyFlags & 0x10L) != 0) {
            this.attachButton.setOnClickListener(mCallback1);
            this.avatarImage.setOnClickListener(mCallback5);
            this.statusIcon.setOnClickListener(mCallback4);
            this.sendButton.setOnClickListener(mCallback3);
            TextViewBindingAdapter.setTextWatcher(this.messageInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, mCallback2, (androidx.databinding.InverseBindingListener)null);
        }
        // The child receives the view model as presenter on the initial pass and whenever the
        // model is replaced, not on LiveData emissions.
        if ((dirtyFlags & 0x18L) != 0) {
                inputBinding.setPresenter(viewModel);
        }
        // Applies all chat-state values together. setVisibleOrHidden gets true as its third
        // argument only for recordButton and sendButton. statusIcon gets its image and its
        // visibility from two separate values.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewExtensionsKt.setVisibleOrHidden(this.avatarImage, conversationViewStateMediaLayoutHidden, false);
            TextViewBindingAdapter.setText(this.titleText, viewModelAttachedFileName);
            ViewExtensionsKt.setVisibleOrHidden(this.titleText, viewModelShowPrevVideo, false);
            ViewExtensionsKt.setVisibleOrHidden(this.subtitleText, viewModelUploadingMedia, false);
            ImageLoaderKt.loadVideoFrame(this.statusIcon, viewModelAttachedThumb, viewModelIsVideoAttached);
            ViewExtensionsKt.setVisibleOrHidden(this.statusIcon, conversationViewStateMediaLayoutHidden, false);
            ViewExtensionsKt.setVisibleOrHidden(this.emptyText, viewModelShowEmptyScreen, false);
            ViewExtensionsKt.setVisibleOrHidden(this.progressBar, viewModelShowProgress, false);
            ViewExtensionsKt.setVisibleOrHidden(this.recordButton, streamFooterButtonRecord, true);
            this.sendButton.setEnabled(streamFooterButtonEnabled);
            ViewExtensionsKt.setVisibleOrHidden(this.sendButton, streamFooterButtonSend, true);
            // Writes the state's message text into the same field whose after-text hook feeds
            // setMessageText.
            TextViewBindingAdapter.setText(this.messageInput, messageInputString);
            this.toolbar.setTitle(viewModelGetToolbarTitle);
        }
        // Record-button values; when the state value is null, the max length is 0 and the hint
        // text is null.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.recordButton.setMaxLength(viewModelMaxVoiceLength);
            TextViewBindingAdapter.setText(this.dateText, viewModelMaxVoiceLengthHint);
            ViewExtensionsKt.setVisibleOrHidden(this.dateText, recordButtonStateHintHidden, false);
            ViewExtensionsKt.setVisibleOrHidden(this.timeText, recordButtonStateRemainingTimeHidden, false);
        }
        // Runs the child's pending bindings on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(inputBinding);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ConversationViewModel viewModel = null;
        switch(sourceId) {
            case 1: {
                viewModel = this.mViewModel;

                boolean viewModelNotNull = false;

                viewModelNotNull = (viewModel != null) ? true : false;

                if (viewModelNotNull) {
                    viewModel.toggleMediaLayout();
                }
                break;
            }
            case 4: {
                viewModel = this.mViewModel;

                boolean viewModelNotNull = false;

                viewModelNotNull = (viewModel != null) ? true : false;

                if (viewModelNotNull) {
                    viewModel.retryAttachment();
                }
                break;
            }
            case 3: {
                viewModel = this.mViewModel;

                boolean viewModelNotNull = false;

                viewModelNotNull = (viewModel != null) ? true : false;

                if (viewModelNotNull) {
                    viewModel.onSendClicked();
                }
                break;
            }
            case 5: {
                viewModel = this.mViewModel;

                boolean viewModelNotNull = false;

                viewModelNotNull = (viewModel != null) ? true : false;

                if (viewModelNotNull) {
                    viewModel.clearAttachment();
                }
                break;
            }
        }
    }

    @Override
    public final void onTextChanged(int sourceId, Editable callbackArg_0) {
        ConversationViewModel viewModel = this.mViewModel;
        boolean viewModelNotNull = false;

        viewModelNotNull = (viewModel) != (null);

        if (viewModelNotNull) {
            viewModel.setMessageText(callbackArg_0);
        }
    }
}
