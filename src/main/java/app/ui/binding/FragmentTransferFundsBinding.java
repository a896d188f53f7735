/*
 * Holds typed references to the views of the fragment_transfer_funds layout and inflates that
 * layout into a binding. The views are an input field, a button, two plain views, two
 * ConstraintLayouts, two images, a toolbar and twelve TextViews. The three-argument inflate
 * supplies the default binding component and delegates to the four-argument form. That form
 * inflates the layout through ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentTransferFundsBinding extends ViewDataBinding {

    @NonNull
    public final EditText inputField;

    @NonNull
    public final Button button;

    @NonNull
    public final View divider;

    @NonNull
    public final View separator;

    @NonNull
    public final ConstraintLayout topContainer;

    @NonNull
    public final ConstraintLayout bottomContainer;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final TextView subtitleLabel;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    /**
     * The only view reference allowed to be null, so code using it has to check for null first.
     */
    @Nullable
    public final Toolbar toolbar;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView label8;

    @NonNull
    public final TextView label9;

    @NonNull
    public final TextView label10;

    @NonNull
    public final TextView label11;

    @NonNull
    public final TextView label12;

    /**
     * The fields are final, so each reference is fixed here for the binding's lifetime.
     * localFieldCount goes to ViewDataBinding and sets how many observable fields the subclass can
     * register.
     */
    protected FragmentTransferFundsBinding(Object _bindingComponent, View root_, int localFieldCount, EditText inputField,
            Button button, View divider, View separator, ConstraintLayout topContainer,
            ConstraintLayout bottomContainer, ImageView iconStart, ImageView iconEnd, TextView titleLabel,
            TextView subtitleLabel, TextView label3, TextView label4, Toolbar toolbar, TextView label5,
            TextView label6, TextView label7, TextView label8, TextView label9, TextView label10, TextView label11,
            TextView label12) {
        super(_bindingComponent, root_, localFieldCount);
        this.inputField = inputField;
        this.button = button;
        this.divider = divider;
        this.separator = separator;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.label3 = label3;
        this.label4 = label4;
        this.toolbar = toolbar;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
    }

    /**
     * Uses DataBindingUtil's default component; with a null parent the inflated view is not
     * attached, whatever attachToRoot says.
     */
    @NonNull
    public static FragmentTransferFundsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated; the component may be null and is passed straight to inflateInternal along with
     * this layout id.
     */
    @NonNull
    @Deprecated
    public static FragmentTransferFundsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The cast fails with ClassCastException if this layout id's binding is not a
        // FragmentTransferFundsBinding.
        return (FragmentTransferFundsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_transfer_funds, root, attachToRoot,
                component);
    }
}
