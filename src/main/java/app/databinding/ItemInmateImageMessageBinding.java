/*
 * Abstract binding for an image chat-message row: it holds the row's views, an included
 * status-icon binding and the ChatRvItem being shown, and it inflates item_inmate_image_message
 * through the data-binding machinery.
 */
package app.databinding;

import air.HomeWAV.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import chat.item.ChatRvItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemInmateImageMessageBinding extends ViewDataBinding {

    public final CircleImageView avatarImage;
    /**
     * Null until a subclass's setItem assigns it.
     */
    protected ChatRvItem mItem;

    public final TextView nameText;
    public final TextView senderText;
    public final ConstraintLayout rootLayout;
    public final ImageView image;
    public final ProgressBar progressBar;
    public final ImageView statusImage;
    /**
     * Binding of an included layout; the subclass passes null when that view is absent.
     */
    public final StatusIconBinding includedStatus;
    public final TextView timeText;

    protected ItemInmateImageMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatarImage
        , ImageView image, ConstraintLayout rootLayout
        , TextView nameText, ImageView statusImage, ProgressBar progressBar
        , StatusIconBinding includedStatus, TextView timeText, TextView senderText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.image = image;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.statusImage = statusImage;
        this.progressBar = progressBar;
        this.timeText = timeText;
        this.senderText = senderText;
        this.includedStatus = includedStatus;
    }
    public abstract void setItem(ChatRvItem Item);

    /**
     * Uses the default DataBindingComponent and casts whatever binding inflateInternal creates for
     * this layout.
     */
    public static ItemInmateImageMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Variant that takes an explicit component; the cast throws if the layout resolves to a
     * different binding class.
     */
    @Deprecated
    public static ItemInmateImageMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemInmateImageMessageBinding) ViewDataBinding.inflateInternal( inflater, R.layout.item_inmate_image_message, root, attachToRoot, component);
    }
}
