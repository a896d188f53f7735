/*
 * Binds the views of one inflated page item: a FrameLayout root that holds a nested progress
 * layout and an ImageView. inflate builds the view tree and passes it to bind, which looks up each
 * required child by id. The nested progress layout is bound through ProgressLayoutBinding.bind. If
 * a required child is missing, bind throws a NullPointerException naming that child's id.
 */
package binding;

import res.HeaderIds;
import app.headers.LayoutIds;
import ui.LayoutBinding;
import ui.ViewLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class PageItemBinding implements LayoutBinding {
    public final FrameLayout container;
    public final ImageView imageView;
    public final ProgressLayoutBinding progressLayout;
    private final FrameLayout rootView;

    /**
     * bind passes the same FrameLayout for both the root and the container.
     */
    private PageItemBinding(FrameLayout frameLayout, FrameLayout frameLayout2,
                            ProgressLayoutBinding progressLayoutBinding, ImageView imageView) {
        this.rootView = frameLayout;
        this.container = frameLayout2;
        this.progressLayout = progressLayoutBinding;
        this.imageView = imageView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null.
     */
    public static PageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // The layout is always inflated with attachToRoot false and then added by hand, so the
        // returned root is the inflated layout and never the parent.
        View inflate = inflater.inflate(LayoutIds.pdf_page_item, parent, false);
        if (attachToParent)
            parent.addView(inflate);
        return bind(inflate);
    }

    public static PageItemBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a FrameLayout fails with
        // ClassCastException rather than the missing-view error.
        FrameLayout frameLayout = (FrameLayout) view;
        int id = HeaderIds.progressLayout;
        View view2 = ViewLookup.findChildView(view, id);
        if (view2 != null) {
            ProgressLayoutBinding bind = ProgressLayoutBinding.bind(view2);
            id = HeaderIds.imageView;
            ImageView imageView = (ImageView) ViewLookup.findChildView(view, id);
            if (imageView != null) {
                return new PageItemBinding(frameLayout, frameLayout, bind, imageView);
            }
        }
        // id is reassigned before each lookup, so here it names the view that was not found; if
        // the progress layout is found but the image view is not, the message carries
        // HeaderIds.imageView.
        String valueOf = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(valueOf));
    }
}
