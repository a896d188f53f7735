/*
 * Abstract binding for fragment_form that holds a toolbar, a submit button, an input field, four
 * toggle buttons, images and labels as final fields. A concrete subclass fills these fields once
 * through the protected constructor. The static inflate methods build fragment_form through the
 * data-binding runtime, which picks the concrete binding class for the layout and returns it as
 * this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;
import com.tallafen.visitor.ui.views.PrefixEditText;
import com.tallafen.visitor.ui.views.ProgressButton;

public abstract class FragmentFormBinding extends ViewDataBinding {
    @NonNull
    public final TextView actionLabel;

    @NonNull
    public final TextView counterLabel;

    @NonNull
    public final PrefixEditText inputField;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so showing or
     * hiding those fields goes through this one object.
     */
    @NonNull
    public final Group fieldGroup;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView helperLabel;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView errorLabel;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ProgressButton submitButton;

    @NonNull
    public final ToggleButton toggleFive;

    @NonNull
    public final ToggleButton toggleFour;

    @NonNull
    public final ToggleButton toggleThree;

    @NonNull
    public final ToggleButton toggleTwo;

    /**
     * A subclass must pass the views in exactly this parameter order. The assignments below follow
     * a different order, which does not matter because each one names its field. _localFieldCount
     * is the number of observable fields the subclass watches.
     */
    protected FragmentFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressButton submitButton, TextView titleLabel, PrefixEditText inputField,
            Group fieldGroup, ImageView iconView, TextView actionLabel, TextView counterLabel,
            TextView errorLabel, ConstraintLayout contentLayout, TextView helperLabel,
            ImageView imageView2, TextView label3, TextView label4, TextView label5, TextView label6,
            TextView label7, ToggleButton toggleTwo, ToggleButton toggleThree,
            ToggleButton toggleFour, ToggleButton toggleFive, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionLabel = actionLabel;
        this.counterLabel = counterLabel;
        this.inputField = inputField;
        this.fieldGroup = fieldGroup;
        this.iconView = iconView;
        this.imageView2 = imageView2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.helperLabel = helperLabel;
        this.contentLayout = contentLayout;
        this.errorLabel = errorLabel;
        this.titleLabel = titleLabel;
        this.toolbar = toolbar;
        this.submitButton = submitButton;
        this.toggleFive = toggleFive;
        this.toggleFour = toggleFour;
        this.toggleThree = toggleThree;
        this.toggleTwo = toggleTwo;
    }

    @NonNull
    public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component registered with DataBindingUtil, which is null when
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot true the views are added to root at once. With false, root only
        // supplies layout parameters and may be null, and the caller adds the returned root later.
        return ViewDataBinding.<FragmentFormBinding>inflateInternal(inflater, R.layout.fragment_form, root, attachToRoot, component);
    }
}
