/*
 * Inflates the network progress dialog's layout and keeps its root view and progress bar together.
 * Callers get both from one inflate call and use getRoot to add or show the view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallafen.visitor.R;

/**
 * Direct reference to the progress bar of the network progress dialog's layout.
 */
public final class DialogNetworkProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressBar;

  private DialogNetworkProgressBinding(@NonNull View rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Passing false leaves the view unattached even when a parent is given. The parent only
    // supplies layout parameters, so the caller must add the root itself.
    View root = inflater.inflate(R.layout.dialog_network_progress, parent, false);
    return new DialogNetworkProgressBinding(root, root.findViewById(R.id.progressBar));
  }
}
