/*
 * Holds the image view and radio button of a GIF list item, stored by the constructor in public
 * final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

public abstract class ItemGifBinding extends ViewDataBinding
{
    public final ImageView imageView;
    public final RadioButton radioButton;
    
    protected ItemGifBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView imageView, final RadioButton radioButton) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.radioButton = radioButton;
    }
}
