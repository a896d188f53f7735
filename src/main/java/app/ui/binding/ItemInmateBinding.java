/*
 * Typed handle for an inmate list item: two images, four texts and a nested DualIconBinding for
 * the status area. ItemInmateBindingImpl sets all of these through the protected constructor, and
 * inflate creates that subclass through ViewDataBinding.inflateInternal.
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

public abstract class ItemInmateBinding extends ViewDataBinding {

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final DualIconBinding statusView;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconStart;

    protected ItemInmateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconStart
        , ImageView iconEnd
        , DualIconBinding statusView
        , TextView descriptionText
        , TextView descriptionText2
        , TextView descriptionText3
        , TextView timeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.statusView = statusView;
        // Parameters fill fields by position: descriptionText, descriptionText2 and
        // descriptionText3 become titleText, subtitleText and valueText. With the subclass's
        // slots, this puts label1 in titleText, label2 in subtitleText and the view with id
        // subtitleText_04e1 in valueText.
        this.titleText = descriptionText;
        this.subtitleText = descriptionText2;
        this.valueText = descriptionText3;
        this.timeText = timeText;
    }

    @NonNull
    public static ItemInmateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component to the four-argument overload, which is marked deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemInmateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_inmate, root, attachToRoot, bindingComponent);
    }
}
