/*
 * Declares the views of the choose-funds screen, twenty-four in all, as public final fields set
 * once by the protected constructor, plus a ChooseFundsViewModel slot. Unlike the other base
 * bindings here, it has no inflate method, so instances come only from a concrete subclass. That
 * subclass also implements setViewModel and can see the protected viewModel field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.funds.ChooseFundsViewModel;

import com.tallafen.visitor.ui.views.ProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentChooseFundsBinding extends ViewDataBinding {

    public final ProgressButton submitButton;

    public final CheckBox rememberCheckBox;

    public final EditText inputText;

    public final ImageView iconImage;

    public final RadioButton optionOneRadio;

    public final Group detailsGroup;

    public final Group actionsGroup;

    public final CircleImageView avatarImage;

    public final TextView nameText;

    public final TextView emailText;

    public final TextView phoneText;

    public final TextView addressText;

    public final Spinner countrySpinner;

    /**
     * A ConstraintLayout held as a view field like the rest. The binding's root itself is reached
     * through ViewDataBinding, not through this field.
     */
    public final ConstraintLayout rootLayout;

    public final ImageView badgeImage;

    public final RadioButton optionTwoRadio;

    public final TextView titleText;

    public final TextView captionText;

    public final TextView helperText;

    public final ToggleButton firstToggle;

    public final ToggleButton secondToggle;

    public final ToggleButton thirdToggle;

    public final ToggleButton fourthToggle;

    public final Toolbar toolbar;

    /**
     * The constructor does not set this field, so it stays null until a subclass assigns it. Code
     * that reads it before setViewModel runs must allow for null.
     */
    protected ChooseFundsViewModel viewModel;

    /**
     * Every view arrives already found by the caller. The constructor only stores the views, after
     * handing root, component and localFieldCount to ViewDataBinding.
     */
    protected FragmentChooseFundsBinding(Object bindingComponent, View root, int localFieldCount,
            ProgressButton submitButton, CheckBox rememberCheckBox, EditText inputText,
            ImageView iconImage, RadioButton optionOneRadio, Group detailsGroup, Group actionsGroup,
            CircleImageView avatarImage, TextView nameText, TextView emailText, TextView phoneText,
            TextView addressText, Spinner countrySpinner, ConstraintLayout rootLayout,
            ImageView badgeImage, RadioButton optionTwoRadio, TextView titleText,
            TextView captionText, TextView helperText, ToggleButton firstToggle,
            ToggleButton secondToggle, ToggleButton thirdToggle, ToggleButton fourthToggle,
            Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.rememberCheckBox = rememberCheckBox;
        this.inputText = inputText;
        this.iconImage = iconImage;
        this.optionOneRadio = optionOneRadio;
        this.detailsGroup = detailsGroup;
        this.actionsGroup = actionsGroup;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.countrySpinner = countrySpinner;
        this.rootLayout = rootLayout;
        this.badgeImage = badgeImage;
        this.optionTwoRadio = optionTwoRadio;
        this.titleText = titleText;
        this.captionText = captionText;
        this.helperText = helperText;
        this.firstToggle = firstToggle;
        this.secondToggle = secondToggle;
        this.thirdToggle = thirdToggle;
        this.fourthToggle = fourthToggle;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, so the concrete subclass provides the storing and any rebind that follows. It is
     * the only way in for a view model that this class declares.
     */
    public abstract void setViewModel(ChooseFundsViewModel viewModel);
}
