/*
 * Holds the divider, two images, six text views and an included DualIconBinding, all mapped from
 * the layout by a subclass and passed in through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * The views of a notification with its sender's status.
 */
public abstract class ItemNotificationBinding extends ViewDataBinding {
    public final View divider;
    public final ImageView iconImage;
    public final ImageView statusImage;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    /**
     * ItemNotificationBindingImpl registers this with setContainedBinding and passes invalidation
     * and the lifecycle owner down to it.
     */
    public final DualIconBinding viewStatus;

    /**
     * Fields take the arguments in order, so the caller's argument order alone decides which view
     * becomes text1 through text6.
     */
    protected ItemNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, ImageView iconImage, ImageView statusImage, TextView text1, TextView text2, TextView text3, TextView text4, TextView text5, TextView text6, DualIconBinding viewStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.iconImage = iconImage;
        this.statusImage = statusImage;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.viewStatus = viewStatus;
    }
}
