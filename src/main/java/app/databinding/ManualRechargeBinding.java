/*
 * Holds typed references to the views of the manual recharge screen, using view binding with no
 * data binding expressions. inflate builds the fragment_manual_recharge layout and passes its root
 * to bind. bind looks up twenty-one required views by id under that root and hands them to the
 * private constructor. If any lookup fails, bind throws a NullPointerException naming the first
 * missing id. Callers then reach the views through the public final fields and the root through
 * getRoot.
 */
package app.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallafen.visitor.ui.views.PrefixEditText;
import com.tallafen.visitor.ui.views.ProgressButton;

/**
 * Implements ViewBinding so generic code can get the screen's root through getRoot without knowing
 * the concrete fields.
 */
public final class ManualRechargeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressButton buttonAddFunds;

  @NonNull
  public final TextView descriptionPaymentMethod;

  @NonNull
  public final PrefixEditText editCustomAmount;

  /**
   * A ConstraintLayout Group is a helper that drives the visibility of the views it references, so
   * it is looked up and held like any other view.
   */
  @NonNull
  public final Group groupCustomAmount;

  @NonNull
  public final ImageView imageAvatarCircle;

  @NonNull
  public final TextView labelAmount;

  @NonNull
  public final TextView labelCustomAmount;

  @NonNull
  public final TextView labelPaymentMethods;

  @NonNull
  public final ConstraintLayout rechargeHint;

  @NonNull
  public final TextView rechargeHintBalance;

  @NonNull
  public final ImageView rechargeHintIcon;

  @NonNull
  public final TextView rechargeHintText;

  @NonNull
  public final TextView textHandlingFee;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPaymentMethod;

  @NonNull
  public final ToggleButton toggleFive;

  @NonNull
  public final ToggleButton toggleOther;

  @NonNull
  public final ToggleButton toggleTen;

  @NonNull
  public final ToggleButton toggleTwenty;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private ManualRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressButton buttonAddFunds, @NonNull TextView descriptionPaymentMethod,
      @NonNull PrefixEditText editCustomAmount, @NonNull Group groupCustomAmount,
      @NonNull ImageView imageAvatarCircle, @NonNull TextView labelAmount,
      @NonNull TextView labelCustomAmount, @NonNull TextView labelPaymentMethods,
      @NonNull ConstraintLayout rechargeHint, @NonNull TextView rechargeHintBalance,
      @NonNull ImageView rechargeHintIcon, @NonNull TextView rechargeHintText,
      @NonNull TextView textHandlingFee, @NonNull TextView textMoney, @NonNull TextView textName,
      @NonNull TextView textPaymentMethod, @NonNull ToggleButton toggleFive,
      @NonNull ToggleButton toggleOther, @NonNull ToggleButton toggleTen,
      @NonNull ToggleButton toggleTwenty, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonAddFunds = buttonAddFunds;
    this.descriptionPaymentMethod = descriptionPaymentMethod;
    this.editCustomAmount = editCustomAmount;
    this.groupCustomAmount = groupCustomAmount;
    this.imageAvatarCircle = imageAvatarCircle;
    this.labelAmount = labelAmount;
    this.labelCustomAmount = labelCustomAmount;
    this.labelPaymentMethods = labelPaymentMethods;
    this.rechargeHint = rechargeHint;
    this.rechargeHintBalance = rechargeHintBalance;
    this.rechargeHintIcon = rechargeHintIcon;
    this.rechargeHintText = rechargeHintText;
    this.textHandlingFee = textHandlingFee;
    this.textMoney = textMoney;
    this.textName = textName;
    this.textPaymentMethod = textPaymentMethod;
    this.toggleFive = toggleFive;
    this.toggleOther = toggleOther;
    this.toggleTen = toggleTen;
    this.toggleTwenty = toggleTwenty;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the view is not yet added; the parent is used only for
    // layout parameters here, and the view is added explicitly below.
    View root = inflater.inflate(air.TallaFen.R.layout.fragment_manual_recharge, parent, false);
    if (attachToParent) {
      // parent is declared @Nullable but is dereferenced here, so a caller passing attachToParent
      // true must also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualRechargeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, for the error message.
    int id;
    // Every lookup that returns null breaks to the throw below the block; the return inside it is
    // reached only when all twenty-one views are found.
    missingId: {
      id = air.TallaFen.R.id.buttonAddFunds;
      // findChildViewById searches the descendants of rootView, and the result is cast to the
      // local's type; a view with this id but another class throws ClassCastException, not the
      // missing-id error.
      ProgressButton buttonAddFunds = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddFunds == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.descriptionPaymentMethod;
      TextView descriptionPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPaymentMethod == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.editCustomAmount;
      PrefixEditText editCustomAmount = ViewBindings.findChildViewById(rootView, id);
      if (editCustomAmount == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.groupCustomAmount;
      Group groupCustomAmount = ViewBindings.findChildViewById(rootView, id);
      if (groupCustomAmount == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.imageAvatarCircle;
      ImageView imageAvatarCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatarCircle == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.labelAmount;
      TextView labelAmount = ViewBindings.findChildViewById(rootView, id);
      if (labelAmount == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.labelCustomAmount;
      TextView labelCustomAmount = ViewBindings.findChildViewById(rootView, id);
      if (labelCustomAmount == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.labelPaymentMethods;
      TextView labelPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (labelPaymentMethods == null) {
        break missingId;
      }

      // rechargeHint is a nested ConstraintLayout; its children below are still found from
      // rootView because the search covers the whole subtree.
      id = air.TallaFen.R.id.rechargeHint;
      ConstraintLayout rechargeHint = ViewBindings.findChildViewById(rootView, id);
      if (rechargeHint == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.rechargeHintBalance;
      TextView rechargeHintBalance = ViewBindings.findChildViewById(rootView, id);
      if (rechargeHintBalance == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.rechargeHintIcon;
      ImageView rechargeHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (rechargeHintIcon == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.rechargeHintText;
      TextView rechargeHintText = ViewBindings.findChildViewById(rootView, id);
      if (rechargeHintText == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.textHandlingFee;
      TextView textHandlingFee = ViewBindings.findChildViewById(rootView, id);
      if (textHandlingFee == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.textMoney;
      TextView textMoney = ViewBindings.findChildViewById(rootView, id);
      if (textMoney == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.textPaymentMethod;
      TextView textPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentMethod == null) {
        break missingId;
      }

      // The four amount toggles are required like the rest, and each is stored separately; nothing
      // in this class links their checked states.
      id = air.TallaFen.R.id.toggleFive;
      ToggleButton toggleFive = ViewBindings.findChildViewById(rootView, id);
      if (toggleFive == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.toggleOther;
      ToggleButton toggleOther = ViewBindings.findChildViewById(rootView, id);
      if (toggleOther == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.toggleTen;
      ToggleButton toggleTen = ViewBindings.findChildViewById(rootView, id);
      if (toggleTen == null) {
        break missingId;
      }

      id = air.TallaFen.R.id.toggleTwenty;
      ToggleButton toggleTwenty = ViewBindings.findChildViewById(rootView, id);
      if (toggleTwenty == null) {
        break missingId;
      }

      // The toolbar is checked last, so when several views are missing the message names the first
      // in this order. For example, with both buttonAddFunds and toolbar absent it reports
      // buttonAddFunds.
      id = air.TallaFen.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, so a root of another view type fails with
      // ClassCastException even when every id was found.
      return new ManualRechargeBinding((ConstraintLayout) rootView, buttonAddFunds,
          descriptionPaymentMethod, editCustomAmount, groupCustomAmount, imageAvatarCircle,
          labelAmount, labelCustomAmount, labelPaymentMethods, rechargeHint, rechargeHintBalance,
          rechargeHintIcon, rechargeHintText, textHandlingFee, textMoney, textName,
          textPaymentMethod, toggleFive, toggleOther, toggleTen, toggleTwenty, toolbar);
    }
    // getResourceName turns the failing int id back into its resource name for a readable message;
    // an id unknown to the resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers see this unchecked exception
    // rather than a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
