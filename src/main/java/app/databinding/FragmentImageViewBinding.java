/*
 * Holds direct references to the image, loading indicator and toolbar of the image-view fragment
 * layout, found once by id so callers need no lookups. inflate creates the layout and delegates to
 * bind. bind either returns a binding with all three views or throws, naming the first view it
 * could not find.
 */
package app.databinding;

import air.HomeWAV.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentImageViewBinding implements ViewBinding {
private final ConstraintLayout rootView;
@NonNull
public final ImageView imageView;
@NonNull
public final ProgressBar loaderIndicator;
@NonNull
public final Toolbar toolbar;
private FragmentImageViewBinding(ConstraintLayout rootView, ImageView imageView, ProgressBar loaderIndicator, Toolbar toolbar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.loaderIndicator = loaderIndicator;
    this.toolbar = toolbar;
}
@Override
@NonNull
public ConstraintLayout getRoot() {
        return rootView;
}
@NonNull
public static FragmentImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and the view is added by hand, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image_view, parent, false);
    if (attachToParent) {
            parent.addView(root);
    }
    return bind(root);
}
@NonNull
public static FragmentImageViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out while id still holds the id just searched.
    // The code after the block turns that id into the error message.
    missingId: {
        ImageView imageView;
        id = R.id.imageView;
        imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
        if (imageView == null) {
            break missingId;
        }
        ProgressBar loaderIndicator;
        id = R.id.loader_indicator;
        loaderIndicator = ViewBindings.findChildViewById(rootView, R.id.loader_indicator);
        if (loaderIndicator == null) {
            break missingId;
        }
        Toolbar toolbar;
        id = R.id.toolbar;
        toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            break missingId;
        }
        // The cast assumes the layout root is a ConstraintLayout.
        return new FragmentImageViewBinding((ConstraintLayout) rootView, imageView, loaderIndicator,
                toolbar);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // missing view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
