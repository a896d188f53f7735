package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import chat.HiddenMessageItem;

/**
 * The binding of the included hide_message_description_view: the description of a hidden message
 * and its sender's status.
 */
public abstract class HideMessageDescriptionViewBinding extends ViewDataBinding {
    public final ImageView statusView;

    protected HideMessageDescriptionViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusView = statusView;
    }

    public abstract void setViewModel(HiddenMessageItem viewModel);
}
