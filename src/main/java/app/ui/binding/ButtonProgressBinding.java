/*
 * Wraps a root view together with the button and progress bar found under it, so callers reach
 * both without their own lookups. bind searches the root for each child by id and fails with the
 * name of the first id it cannot find. inflate adds the button_progress layout into a parent and
 * then binds that parent, so getRoot returns the parent itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallafen.visitor.R;

public final class ButtonProgressBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    private final View rootView;

    private ButtonProgressBinding(@NonNull View rootView, @NonNull Button actionButton,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonProgressBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so breaking out leaves id on the view that was
        // absent. For example, with actionButton present and progressBar absent, the exception
        // message names progressBar.
        missingId: {
            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new ButtonProgressBinding((View)rootView, actionButton, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing a parent with no attach flag adds the inflated views to that parent, which is
        // why parent, not the returned view, is bound next.
        inflater.inflate(R.layout.button_progress, parent);
        return bind(parent);
    }
}
