/*
 * Holds the views of the item_inmate_summary layout and inflates that layout. The views are an
 * icon, five TextViews and a nested ViewStatusBinding for an included layout. The three-argument
 * inflate uses the default binding component and delegates to the four-argument form, which
 * inflates through ViewDataBinding.inflateInternal and casts the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInmateSummaryBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView detail;

    @NonNull
    public final TextView value;

    @NonNull
    public final TextView action;

    /**
     * A binding of its own rather than a View; ItemInmateSummaryBindingImpl forwards lifecycle,
     * invalidation and pending-binding checks to it.
     */
    @NonNull
    public final ViewStatusBinding statusView;

    protected ItemInmateSummaryBinding(Object _bindingComponent, View root_, int localFieldCount, ImageView icon,
            TextView label, TextView subtitle, TextView detail, TextView value, TextView action,
            ViewStatusBinding statusView) {
        super(_bindingComponent, root_, localFieldCount);
        this.icon = icon;
        this.label = label;
        this.subtitle = subtitle;
        this.detail = detail;
        this.value = value;
        this.action = action;
        this.statusView = statusView;
    }

    @NonNull
    public static ItemInmateSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInmateSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding for this layout is not an
        // ItemInmateSummaryBinding.
        return (ItemInmateSummaryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_inmate_summary, root, attachToRoot,
                component);
    }
}
