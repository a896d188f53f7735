/*
 * Abstract binding for an inmate overview row with an icon, a label and a nested ViewStatusBinding
 * for an included status layout. The three-argument inflate forwards to the deprecated one with
 * the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInmateOverviewBinding extends ViewDataBinding {

    public final ImageView iconView;
    /**
     * A child binding object rather than a View, so its views are reached through its own fields.
     */
    public final ViewStatusBinding viewStatus;
    public final TextView labelText;

    protected ItemInmateOverviewBinding(Object _bindingComponent, View _root,
                                    int _localFieldCount, ImageView iconView, ViewStatusBinding viewStatus,
                                    TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.viewStatus = viewStatus;
        this.labelText = labelText;
    }

    public static ItemInmateOverviewBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInmateOverviewBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToParent, Object component) {
        // No explicit cast: the generic return type of inflateInternal is inferred here, so a
        // layout bound to another type still fails with ClassCastException inside this method.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_inmate_overview, root, attachToParent, component);
    }
}
