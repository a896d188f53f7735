/*
 * Holds the image view and radio button of an image list item; a subclass finds them and passes
 * them to the constructor along with the base class arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

public abstract class ItemImageBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final RadioButton radioButton;

    protected ItemImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, RadioButton radioButton) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.radioButton = radioButton;
    }
}
