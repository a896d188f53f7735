package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.ui.fragment.conversations.chat.ConversationViewModel;

/**
 * The binding of the conversation's included layout_attach_menu. The conversation screen reads
 * none of its views.
 */
public abstract class AttachMenuBinding extends ViewDataBinding {

    protected AttachMenuBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(ConversationViewModel viewModel);
}
