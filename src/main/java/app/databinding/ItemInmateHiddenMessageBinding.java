/*
 * Declares the public view handles and the item slot for the inmate hidden-message item layout,
 * and inflates that layout into a binding; a concrete subclass supplies setItem and the binding
 * logic.
 */
package app.databinding;

import air.HomeWAV.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.HideMessageDescriptionViewBinding;
import chat.item.HiddenMessageItem;

public abstract class ItemInmateHiddenMessageBinding extends androidx.databinding.ViewDataBinding {

    public final de.hdodenhof.circleimageview.CircleImageView avatar;

    public final android.widget.TextView label;

    /**
     * Held here but written by the subclass's setItem, and its executeBindings then reads it.
     */
    protected HiddenMessageItem mItem;

    public final HideMessageDescriptionViewBinding includedDescription;

    /**
     * includedDescription is bound from a plain view and may be null, while hideDescriptionBinding
     * comes from the include and is the one fed the item.
     */
    public final HideMessageDescriptionViewBinding hideDescriptionBinding;

    protected ItemInmateHiddenMessageBinding(Object _bindingComponent, android.view.View _root
            , int _localFieldCount
            , de.hdodenhof.circleimageview.CircleImageView avatar
            , android.widget.TextView label
            , HideMessageDescriptionViewBinding includedDescription
            , HideMessageDescriptionViewBinding hideDescriptionBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.label = label;
        this.includedDescription = includedDescription;
        this.hideDescriptionBinding = hideDescriptionBinding;
    }

    public abstract void setItem(HiddenMessageItem Item);

    public static ItemInmateHiddenMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInmateHiddenMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates item_inmate_hidden_message and returns its binding; the cast
        // holds only if that layout's binding is an ItemInmateHiddenMessageBinding.
        return ((ItemInmateHiddenMessageBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_inmate_hidden_message, root, attachToRoot, component));
    }
}
