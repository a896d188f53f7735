/*
 * View binding for a layout that holds a close button. bind looks the button up among the root's
 * children and wraps both views in a new holder, and getRoot returns the root it was given.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallafen.visitor.R;

/**
 * Direct reference to the close button of the terms confirmation dialog's layout.
 */
public final class ConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View closeButton;

  private ConfirmationDialogBinding(@NonNull View rootView, @NonNull View closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationDialogBinding bind(@NonNull View rootView) {
    View closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
    // Throws, naming the id's resource in the message, when the layout lacks the button, instead
    // of building a holder with a null field.
    if (closeButton == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.closeButton));
    }
    return new ConfirmationDialogBinding(rootView, closeButton);
  }
}
