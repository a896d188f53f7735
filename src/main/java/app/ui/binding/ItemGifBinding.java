package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a row holding an image and a radio button. It declares no variable setter.
 */
public abstract class ItemGifBinding extends ViewDataBinding
{
    public final ImageView imageView;
    public final RadioButton radioButton;
    
    protected ItemGifBinding(final Object o, final View view, final int n, final ImageView imageView, final RadioButton radioButton) {
        super(o, view, n);
        this.imageView = imageView;
        this.radioButton = radioButton;
    }
}
