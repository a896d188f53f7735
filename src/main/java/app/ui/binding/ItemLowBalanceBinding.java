/*
 * Gives subclasses icon, title and subtitle fields to fill, and inflates the item_low_balance
 * layout into a binding through the default component.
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

/**
 * The views of a row with an icon, a title and a subtitle.
 */
public abstract class ItemLowBalanceBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;

    /**
     * The views are stored as given, and the local field count goes straight to ViewDataBinding.
     */
    protected ItemLowBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView subtitle, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated view is not
     * added to it.
     */
    public static ItemLowBalanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.item_low_balance, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
