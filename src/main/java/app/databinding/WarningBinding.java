/*
 * Holds typed handles for a warning card, its header text and its message text inside a frame
 * root. Only bind is offered, so the caller must supply an inflated view. bind looks up each
 * required ID in order. It returns the holder when all three exist and otherwise throws with the
 * resource name of the first one missing.
 */
package app.databinding;

import air.HomeWAV.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WarningBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardWarning;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView messageText;

  private WarningBinding(@NonNull FrameLayout rootView, @NonNull CardView cardWarning,
      @NonNull TextView headerText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.cardWarning = cardWarning;
    this.headerText = headerText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is recorded before its lookup, so a failed lookup can report which view was missing.
    missingId: {
      id = R.id.cv_warning;
      CardView cardWarning = ViewBindings.findChildViewById(rootView, id);
      if (cardWarning == null) {
        break missingId;
      }

      id = R.id.tv_warning_header;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.tv_warning_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new WarningBinding((FrameLayout) rootView, cardWarning, headerText, messageText);
    }
    // id still holds the last ID tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
