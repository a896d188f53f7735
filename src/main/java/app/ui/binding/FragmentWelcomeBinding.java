/*
 * Holds the views of fragment_welcome as final fields: images, a next button, a guideline, a
 * WelcomeStepper and two labels. A concrete subclass fills these fields through the protected
 * constructor. The inflate methods create the layout through the data-binding runtime and return
 * the matching concrete binding under this type.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;
import com.tallafen.visitor.ui.activity.welcome.WelcomeStepper;

public abstract class FragmentWelcomeBinding extends ViewDataBinding {
    @NonNull
    public final Button nextButton;

    /**
     * A ConstraintLayout Guideline is an invisible anchor that other views are positioned against,
     * not a visible element.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView illustrationImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ImageView stepImageOne;

    @NonNull
    public final ImageView stepImageTwo;

    @NonNull
    public final TextView bodyLabel;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final WelcomeStepper stepper;

    /**
     * Subclasses pass views in this parameter order, which differs from the field assignment order
     * below. Only the parameter order matters to callers.
     */
    protected FragmentWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backgroundImage, ImageView illustrationImage, ImageView logoImage,
            Button nextButton, Guideline guideline, ImageView stepImageOne, ImageView stepImageTwo,
            WelcomeStepper stepper, TextView bodyLabel, TextView titleLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.illustrationImage = illustrationImage;
        this.logoImage = logoImage;
        this.nextButton = nextButton;
        this.guideline = guideline;
        this.stepImageOne = stepImageOne;
        this.stepImageTwo = stepImageTwo;
        this.bodyLabel = bodyLabel;
        this.stepper = stepper;
        this.titleLabel = titleLabel;
    }

    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot false, the returned root is not yet part of root's hierarchy.
        return ViewDataBinding.<FragmentWelcomeBinding>inflateInternal(inflater, R.layout.fragment_welcome, root, attachToRoot, component);
    }
}
