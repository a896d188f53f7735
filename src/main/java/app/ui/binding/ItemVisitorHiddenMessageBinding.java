/*
 * Declares the views of the visitor hidden-message item and the HiddenMessageItem that a subclass
 * binds to them. The views include the binding of the included description layout. The static
 * inflate methods return this binding for item_visitor_hidden_message, and getViewModel returns
 * the protected viewModel field.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import chat.HiddenMessageItem;

public abstract class ItemVisitorHiddenMessageBinding extends ViewDataBinding
{
    public final CircleImageView avatarImage;
    /**
     * Nested binding of the included description layout, so its views are reached through
     * includedLayout.
     */
    public final HideMessageDescriptionViewBinding includedLayout;
    public final TextView nameText;
    protected HiddenMessageItem viewModel;
    
    protected ItemVisitorHiddenMessageBinding(final Object bindingComponent, final View root, final int localFieldCount, final TextView nameText, final CircleImageView avatarImage, final HideMessageDescriptionViewBinding includedLayout) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.includedLayout = includedLayout;
    }
    
    public static ItemVisitorHiddenMessageBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static ItemVisitorHiddenMessageBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_visitor_hidden_message, root, attachToRoot, component);
    }
    
    public abstract void setViewModel(final HiddenMessageItem viewModel);
    @Nullable
    public HiddenMessageItem getViewModel() {
        return viewModel;
    }

}
