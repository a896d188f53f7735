/*
 * Extends ViewStatusBinding with a left and a right icon. The right icon is also passed to the
 * ViewStatusBinding constructor, so a single ImageView goes both to the parent and into rightIcon.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DualIconBinding extends ViewStatusBinding {
    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    protected DualIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView leftIcon, ImageView rightIcon) {
        // The right icon is the status indicator of view_status.
        super(_bindingComponent, _root, _localFieldCount, rightIcon);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }
}
