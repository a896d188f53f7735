/*
 * Typed handle for the fourth sign-up layout: thirteen views, among them a Toolbar, a StepperView,
 * a RecyclerView and a submit Button, are held in public final fields. FragmentSignUp4BindingImpl
 * resolves the views from its slot array and passes them to the protected constructor. inflate
 * builds that concrete binding through ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallafen.visitor.ui.views.StepperView;

public abstract class FragmentSignUp4Binding extends ViewDataBinding {

    /**
     * Typed as a plain View because its slot (8, id divider_0417) is cast only to View.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView nextImage;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Filled from the view with id icon in slot 4, so a layout change for this image must be made
     * under the id icon, not backImage.
     */
    @NonNull
    public final ImageView backImage;

    /**
     * Holds the view with id stepNumberText2 (slot 5), and footerText holds the one with id
     * stepText2 (slot 6). Both are distinct from stepNumberText (slot 12) and stepText (slot 10),
     * despite the similar ids.
     */
    @NonNull
    public final TextView hintText;

    @NonNull
    public final Button submitButton;

    /**
     * Comes from the view with id textRes in slot 9.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView stepNumberText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final StepperView stepper;

    @NonNull
    public final TextView stepText;

    /**
     * Fields are filled by parameter position, not by parameter name. textRes fills titleText,
     * stepperWhite2 fills stepper, and stepNumberText2 and stepText2 fill hintText and footerText.
     * FragmentSignUp4BindingImpl passes its slots in this order.
     */
    protected FragmentSignUp4Binding(Object _bindingComponent, View _root, int _localFieldCount
        , Button submitButton
        , ImageView backImage
        , ImageView nextImage
        , RecyclerView recyclerView
        , View divider
        , TextView textRes
        , StepperView stepperWhite2
        , TextView stepNumberText
        , TextView stepText
        , Toolbar toolbar
        , ConstraintLayout container
        , TextView stepNumberText2
        , TextView stepText2
    ) {
        // Must run before the field assignments; each final field is then set once and never
        // changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.backImage = backImage;
        this.nextImage = nextImage;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.titleText = textRes;
        this.stepper = stepperWhite2;
        this.stepNumberText = stepNumberText;
        this.stepText = stepText;
        this.toolbar = toolbar;
        this.container = container;
        this.hintText = stepNumberText2;
        this.footerText = stepText2;
    }

    @NonNull
    public static FragmentSignUp4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil and delegates to the overload below;
        // attachToRoot controls whether the new root is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSignUp4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sign_up4, root, attachToRoot, bindingComponent);
    }
}
