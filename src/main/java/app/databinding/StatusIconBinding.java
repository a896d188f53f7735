/*
 * View binding for a status-icon layout: bind looks up its two required ImageViews under the given
 * view and wraps them, with that view cast to ConstraintLayout as the root. It has no observers or
 * dirty tracking; a missing view makes bind throw.
 */
package app.databinding;

import air.HomeWAV.R;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class StatusIconBinding implements androidx.viewbinding.ViewBinding {

    private final ConstraintLayout root;

    public final ImageView ivStatus;

    public final ImageView ivStatusBackground;

    private StatusIconBinding(ConstraintLayout root, ImageView ivStatus, ImageView ivStatusBackground) {
        this.root = root;
        this.ivStatus = ivStatus;
        this.ivStatusBackground = ivStatusBackground;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static StatusIconBinding bind(View view) {
        // id tracks the lookup in progress, so if that lookup returns null the exception names the
        // view that was missing.
        int id = R.id.iv_status;

        // Searches the children of the given view, not the view itself.
        ImageView ivStatus = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_status);
        if (ivStatus != null) {
            id = R.id.iv_status_background;

            ImageView ivStatusBackground = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_status_background);
            if (ivStatusBackground != null) {
                // The cast needs the passed view to be a ConstraintLayout; any other view type
                // throws ClassCastException.
                return new StatusIconBinding((ConstraintLayout) view, ivStatus, ivStatusBackground);
            }
        }

        // Reached when either lookup fails; the resource name of the failing id becomes the
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
