/*
 * Base binding for item_visitor_image_message, which shows one ChatRvItem through an avatar with a
 * badge, a name, a status icon, a loading bar and three TextViews. The abstract setItem is
 * implemented by ItemVisitorImageMessageBindingImpl to store the item, flag the binding dirty and
 * ask for a rebind; getItem reads the item back. inflate picks the default binding component and
 * passes the layout id to ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import chat.ChatRvItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemVisitorImageMessageBinding extends ViewDataBinding {
    /**
     * Null until setItem is called; the implementation's executeBindings reads it as the source of
     * every bound value.
     */
    protected ChatRvItem mItem;
    public final CircleImageView avatar;
    public final ImageView avatarBadge;
    public final ConstraintLayout contentContainer;
    public final TextView nameText;
    public final ImageView statusIcon;
    public final ProgressBar loadingBar;
    public final ConstraintLayout rootContainer;
    public final TextView subtitleText;
    public final TextView dateText;

    protected ItemVisitorImageMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircleImageView avatar, ImageView avatarBadge, ConstraintLayout contentContainer,
            TextView nameText, ImageView statusIcon, ProgressBar loadingBar,
            ConstraintLayout rootContainer, TextView subtitleText, TextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.avatarBadge = avatarBadge;
        this.contentContainer = contentContainer;
        this.nameText = nameText;
        this.statusIcon = statusIcon;
        this.loadingBar = loadingBar;
        this.rootContainer = rootContainer;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
    }

    /**
     * Implementations store the item and trigger a rebind. Assigning mItem directly would not mark
     * the binding dirty, so the views would not refresh.
     */
    public abstract void setItem(ChatRvItem item);
    @Nullable
    public ChatRvItem getItem() {
        return mItem;
    }


    public static ItemVisitorImageMessageBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    public static ItemVisitorImageMessageBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        // As with LayoutInflater, attachToRoot decides whether the inflated views are added to
        // root.
        return ViewDataBinding.<ItemVisitorImageMessageBinding>inflateInternal(inflater, R.layout.item_visitor_image_message, root, attachToRoot, component);
    }
}
