/*
 * Abstract binding for a photo-editing layout with an action button, a round avatar image, four
 * image views and four text views inside a scroll view. The concrete binding passes the scroll
 * view as the layout root, and each field is final and set once by the constructor. The
 * three-argument inflate forwards to the deprecated four-argument form with the default binding
 * component, which inflates the layout and casts the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LayoutEditPhotosBinding extends ViewDataBinding {

    public final Button actionButton;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    /**
     * A CircleImageView from the hdodenhof library, so the layout must declare that class for the
     * cast in the concrete binding to succeed.
     */
    public final CircleImageView avatarImage;
    public final ImageView imageThird;
    public final ImageView imageFourth;
    public final ScrollView scrollView;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;

    /**
     * The four ImageView and four TextView parameters are positional, so swapping two of the same
     * type compiles and binds the wrong view.
     */
    protected LayoutEditPhotosBinding(Object _bindingComponent, View _root,
                                   int _localFieldCount, Button actionButton, ImageView imageFirst,
                                   ImageView imageSecond, CircleImageView avatarImage, ImageView imageThird,
                                   ImageView imageFourth, ScrollView scrollView, TextView textFirst,
                                   TextView textSecond, TextView textThird, TextView textFourth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.avatarImage = avatarImage;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.scrollView = scrollView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }

    public static LayoutEditPhotosBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutEditPhotosBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToParent, Object component) {
        return (LayoutEditPhotosBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_edit_photos, root, attachToParent, component);
    }
}
