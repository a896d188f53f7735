/*
 * Binds the nested progress layout, a FrameLayout with one ProgressBar. It has no inflate of its
 * own and is reached through PageItemBinding.bind, which passes the included view.
 */
package binding;

import res.HeaderIds;
import ui.LayoutBinding;
import ui.ViewLookup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class ProgressLayoutBinding implements LayoutBinding {
    public final ProgressBar progressBar;
    private final FrameLayout rootView;

    private ProgressLayoutBinding(FrameLayout frameLayout, ProgressBar progressBar) {
        this.rootView = frameLayout;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ProgressLayoutBinding bind(View view) {
        int id = HeaderIds.pageProgressBar;
        ProgressBar progressBar = (ProgressBar) ViewLookup.findChildView(view, id);
        // The root is cast only after the ProgressBar is found, so a missing bar reports its id
        // rather than a cast failure.
        if (progressBar != null)
            return new ProgressLayoutBinding((FrameLayout) view, progressBar);
        String valueOf = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(valueOf));
    }
}
