/*
 * Holds an ImageView and three TextViews for the image_text layout as final fields that a subclass
 * sets, and inflates that layout. The three-argument inflate supplies DataBindingUtil's default
 * component and delegates to the four-argument one, which calls ViewDataBinding.inflateInternal
 * with R.layout.image_text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

public abstract class ImageTextBinding extends ViewDataBinding {

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    protected ImageTextBinding(Object bindingComponent, View root, int localFieldCount,
                               ImageView iconImage, TextView titleText, TextView subtitleText, TextView detailText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    public static ImageTextBinding inflate(LayoutInflater inflater,
                                           ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageTextBinding inflate(LayoutInflater inflater,
                                           ViewGroup root, boolean attachToRoot, Object component) {
        // No cast is written because inflateInternal infers its return type from this method's
        // declared one.
        return ViewDataBinding.inflateInternal(inflater, R.layout.image_text, root, attachToRoot, component);
    }
}
