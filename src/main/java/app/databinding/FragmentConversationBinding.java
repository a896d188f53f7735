/*
 * Stores the views and included-layout bindings of the conversation screen for a data-binding
 * subclass to drive. The subclass maps the inflated layout into a slot array, casts each slot and
 * passes them all to the constructor. The constructor hands the root and observable count to
 * ViewDataBinding, then keeps each view in a public final field. The view model reference sits in
 * the protected mViewModel field, which the subclass's setViewModel writes and its binding pass
 * and click handlers read.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChatWarningMessageBinding;

import com.tallafen.visitor.ui.fragment.conversations.chat.ConversationViewModel;
import com.tallafen.voicemessages.RecButton;

/**
 * Holds the views of the chat screen. A subclass binds a ConversationViewModel to them through
 * setViewModel.
 */
public abstract class FragmentConversationBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The subclass's listener sends clicks to the view model's toggleMediaLayout.
     */
    public final ImageButton attachButton;

    /**
     * inputBinding and toolbarBinding are bindings of included layouts, not plain views. Their own
     * bindings run separately from this one.
     */
    public final app.ui.binding.LayoutAttachMenuBinding inputBinding;

    public final View divider;

    /**
     * Clicking it calls clearAttachment, and it shows or hides with the media preview flag.
     */
    public final ImageView avatarImage;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Shows a frame of the attached media and calls retryAttachment on click.
     */
    public final ImageView statusIcon;

    public final ConstraintLayout inputContainer;

    /**
     * Found by id with no binding expression, so no binding pass here touches it.
     */
    public final RecyclerView messagesList;

    public final TextView emptyText;

    public final ProgressBar progressBar;

    public final RecButton recordButton;

    /**
     * Filled from slot 0 of the mapped bindings, which is the layout's root view.
     */
    public final ConstraintLayout recordContainer;

    public final ImageButton sendButton;

    public final EditText messageInput;

    public final Toolbar toolbar;

    public final TextView dateText;

    public final TextView timeText;

    /**
     * Read again at click time, so clicks and text edits do nothing while it is null.
     */
    protected ConversationViewModel mViewModel;

    /**
     * Null when the layout has no warning message view, because the subclass then passes null.
     */
    public final ChatWarningMessageBinding toolbarBinding;

    /**
     * _localFieldCount is how many observables the subclass tracks. The rest are view references,
     * stored once and never reassigned.
     */
    protected FragmentConversationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton attachButton
            , app.ui.binding.LayoutAttachMenuBinding inputBinding
            , View divider
            , ImageView avatarImage
            , TextView titleText
            , TextView subtitleText
            , ImageView statusIcon
            , ConstraintLayout inputContainer
            , RecyclerView messagesList
            , TextView emptyText
            , ProgressBar progressBar
            , RecButton recordButton
            , ConstraintLayout recordContainer
            , ImageButton sendButton
            , EditText messageInput
            , Toolbar toolbar
            , TextView dateText
            , TextView timeText
            , ChatWarningMessageBinding toolbarBinding
    ) {
        // The superclass sizes its observer table from _localFieldCount, and the subclass passes
        // 3.
        super(_bindingComponent, _root, _localFieldCount);
        this.attachButton = attachButton;
        this.inputBinding = inputBinding;
        this.divider = divider;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusIcon = statusIcon;
        this.inputContainer = inputContainer;
        this.messagesList = messagesList;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.recordButton = recordButton;
        this.recordContainer = recordContainer;
        this.sendButton = sendButton;
        this.messageInput = messageInput;
        this.toolbar = toolbar;
        this.dateText = dateText;
        this.timeText = timeText;
        this.toolbarBinding = toolbarBinding;
    }

    /**
     * The implementation decides which views observe the view model. This class only declares the
     * contract.
     */
    public abstract void setViewModel(ConversationViewModel ViewModel);
}
