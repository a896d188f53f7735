/*
 * Declares typed handles for the fund-selection screen's views and its bindable view-model slot.
 * The constructor only stores views that a subclass has already located and cast. setViewModel is
 * abstract, so that subclass decides how a new view model is applied. The views are public final
 * fields, so callers can read input or attach listeners without another lookup. This covers the
 * amount field, the currency spinner, the save-card checkbox and the four option toggles.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.ui.fragment.payment.ChooseFundsViewModel;
import com.tallafen.visitor.ui.views.ProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentChooseFundsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressButton submitButton;

  @NonNull
  public final CheckBox saveCardCheckBox;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RadioButton fundsRadioButton;

  /**
   * These are ConstraintLayout groups, so setting a group's visibility applies it to every view
   * that the group references.
   */
  @NonNull
  public final Group primaryGroup;

  @NonNull
  public final Group secondaryGroup;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final Spinner currencySpinner;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RadioButton cardRadioButton;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView hintText;

  /**
   * The four toggles are held as separate named fields rather than an array, so each one is
   * addressed by its own name.
   */
  @NonNull
  public final ToggleButton option1Toggle;

  @NonNull
  public final ToggleButton option2Toggle;

  @NonNull
  public final ToggleButton option3Toggle;

  @NonNull
  public final ToggleButton option4Toggle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Starts null and is assigned only through the subclass's setViewModel.
   */
  @Bindable
  protected ChooseFundsViewModel mViewModel;

  /**
   * _localFieldCount goes to the base class, which sizes its table of observed fields from it; the
   * views follow in the order they are stored below.
   */
  protected FragmentChooseFundsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressButton submitButton, CheckBox saveCardCheckBox, EditText amountInput,
      ImageView iconImage, RadioButton fundsRadioButton, Group primaryGroup, Group secondaryGroup,
      CircleImageView avatarImage, TextView titleText, TextView subtitleText, TextView balanceText,
      TextView feeText, Spinner currencySpinner, ConstraintLayout contentLayout, ImageView logoImage,
      RadioButton cardRadioButton, TextView cardText, TextView totalText, TextView hintText,
      ToggleButton option1Toggle, ToggleButton option2Toggle, ToggleButton option3Toggle,
      ToggleButton option4Toggle, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.saveCardCheckBox = saveCardCheckBox;
    this.amountInput = amountInput;
    this.iconImage = iconImage;
    this.fundsRadioButton = fundsRadioButton;
    this.primaryGroup = primaryGroup;
    this.secondaryGroup = secondaryGroup;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.balanceText = balanceText;
    this.feeText = feeText;
    this.currencySpinner = currencySpinner;
    this.contentLayout = contentLayout;
    this.logoImage = logoImage;
    this.cardRadioButton = cardRadioButton;
    this.cardText = cardText;
    this.totalText = totalText;
    this.hintText = hintText;
    this.option1Toggle = option1Toggle;
    this.option2Toggle = option2Toggle;
    this.option3Toggle = option3Toggle;
    this.option4Toggle = option4Toggle;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ChooseFundsViewModel viewModel);
}
