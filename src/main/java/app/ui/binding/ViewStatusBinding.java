package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the included view_status layout: the icon whose background shows whether the
 * inmate is online.
 */
public abstract class ViewStatusBinding extends ViewDataBinding {
    public final ImageView indicator;

    protected ViewStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView indicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
    }
}
