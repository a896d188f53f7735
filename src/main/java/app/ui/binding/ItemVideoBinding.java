package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import androidx.databinding.ViewDataBinding;

/**
 * The views of a choice with an icon and a radio button.
 */
public abstract class ItemVideoBinding extends ViewDataBinding {
    public final ImageView icon;
    public final RadioButton radioButton;

    protected ItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, RadioButton radioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.radioButton = radioButton;
    }
}
