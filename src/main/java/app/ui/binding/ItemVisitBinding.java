/*
 * Holds the views of a visit list item: a container layout with an image, title text and subtitle
 * text, stored by the constructor in public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemVisitBinding extends ViewDataBinding
{
    public final ConstraintLayout container;
    public final ImageView imageView;
    public final TextView subtitleText;
    public final TextView titleText;
    
    /**
     * The argument order is imageView, container, titleText, subtitleText, which is not the field
     * order.
     */
    protected ItemVisitBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView imageView, final ConstraintLayout container, final TextView titleText, final TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
