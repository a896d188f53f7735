/*
 * Declares the data binding for a hidden-message chat row. It exposes the message text, the avatar
 * and the included description view's own binding, plus a protected HiddenMessageItem slot that
 * the generated subclass fills in setItem. The static inflate methods create the row through
 * ViewDataBinding.inflateInternal, and the three-argument one uses DataBindingUtil's default
 * component.
 */
package app.databinding;

import air.HomeWAV.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import binding.HideMessageDescriptionViewBinding;
import chat.item.HiddenMessageItem;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemVisitorHiddenMessageBinding extends ViewDataBinding {
@NonNull
public final TextView messageText;
@NonNull
public final CircleImageView avatar;
/**
 * This child binding is non-null because the subclass takes it directly from the include slot.
 */
@NonNull
public final HideMessageDescriptionViewBinding descriptionView;
protected HiddenMessageItem item;
protected ItemVisitorHiddenMessageBinding(Object bindingComponent, View root, int localFieldCount
, TextView messageText
, CircleImageView avatar
, HideMessageDescriptionViewBinding descriptionView
) {
    super(bindingComponent, root, localFieldCount);
    this.messageText = messageText;
    this.avatar = avatar;
    this.descriptionView = descriptionView;
}
public abstract void setItem(@Nullable HiddenMessageItem item);
@NonNull
public static ItemVisitorHiddenMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
@NonNull
@Deprecated
public static ItemVisitorHiddenMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemVisitorHiddenMessageBinding>inflateInternal(inflater, R.layout.item_visitor_hidden_message, root, attachToRoot, bindingComponent);
}
}
