/*
 * Declares typed handles for the chat screen's views, plus a slot for a ConversationViewModel that
 * a concrete subclass fills. The subclass finds each view in the inflated hierarchy and passes it
 * to the protected constructor, which stores it in a final public field, so callers reach views
 * without lookups. Two fields, attachMenu and warningLayout, are bindings of nested layouts rather
 * than plain views, and the subclass keeps them in step with this one. A new model goes in through
 * the abstract setViewModel, which is where the subclass schedules a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import chat.ConversationViewModel;
import com.tallafen.voicemessages.RecButton;

public abstract class ChatFragmentBinding extends ViewDataBinding {

    public final ImageButton backButton;

    /**
     * A binding for the nested attach-menu layout rather than a plain view, so its own views are
     * reached through its fields.
     */
    public final LayoutAttachMenuBinding attachMenu;

    public final View divider;

    public final LinearLayout recordingPanel;

    public final TextView headerText;

    public final View overlayView;

    public final ImageView attachButton;

    public final View dividerBottom;

    public final TextView durationText;

    public final TextView statusText;

    public final ImageView sendButton;

    public final ConstraintLayout rootLayout;

    public final TextView subtitleText;

    public final RecyclerView messageList;

    public final TextView counterText;

    public final ProgressBar progressBar;

    public final RecButton recordButton;

    public final ConstraintLayout inputLayout;

    public final ImageButton micButton;

    public final EditText messageInput;

    public final Toolbar toolbar;

    public final TextView timerText;

    public final TextView hintText;

    /**
     * Also a nested binding; the subclass passes the lifecycle owner, invalidation and binding
     * passes on to it.
     */
    public final ChatWarningMessageBinding warningLayout;

    /**
     * Holds the last model given to setViewModel and stays null until then; the subclass's click
     * and text handlers do nothing while it is null.
     */
    protected ConversationViewModel viewModel;

    /**
     * localFieldCount tells the base class how many observable sources the subclass may register
     * by index; the views themselves are found and cast by the subclass.
     */
    protected ChatFragmentBinding(Object bindingComponent,
                                  View root,
                                  int localFieldCount,
                                  ImageButton backButton,
                                  LayoutAttachMenuBinding attachMenu,
                                  View divider,
                                  LinearLayout recordingPanel,
                                  TextView headerText,
                                  View overlayView,
                                  ImageView attachButton,
                                  View dividerBottom,
                                  TextView durationText,
                                  TextView statusText,
                                  ImageView sendButton,
                                  ConstraintLayout rootLayout,
                                  TextView subtitleText,
                                  RecyclerView messageList,
                                  TextView counterText,
                                  ProgressBar progressBar,
                                  RecButton recordButton,
                                  ConstraintLayout inputLayout,
                                  ImageButton micButton,
                                  EditText messageInput,
                                  Toolbar toolbar,
                                  TextView timerText,
                                  TextView hintText,
                                  ChatWarningMessageBinding warningLayout) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.attachMenu = attachMenu;
        this.divider = divider;
        this.recordingPanel = recordingPanel;
        this.headerText = headerText;
        this.overlayView = overlayView;
        this.attachButton = attachButton;
        this.dividerBottom = dividerBottom;
        this.durationText = durationText;
        this.statusText = statusText;
        this.sendButton = sendButton;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.messageList = messageList;
        this.counterText = counterText;
        this.progressBar = progressBar;
        this.recordButton = recordButton;
        this.inputLayout = inputLayout;
        this.micButton = micButton;
        this.messageInput = messageInput;
        this.toolbar = toolbar;
        this.timerText = timerText;
        this.hintText = hintText;
        this.warningLayout = warningLayout;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind rather than updating
     * views at once.
     */
    public abstract void setViewModel(ConversationViewModel viewModel);
}
