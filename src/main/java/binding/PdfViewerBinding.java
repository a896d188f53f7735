/*
 * Binds the views of the PDF viewer screen: a LinearLayout root with a toolbar, a title TextView,
 * a FrameLayout container, a PdfRendererView and a ProgressBar. The one-argument inflate delegates
 * with no parent, and the three-argument inflate builds the tree and hands it to bind. bind
 * resolves each child by id in a fixed order and builds the binding only when all five are found.
 * A missing child ends in a NullPointerException naming its id.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.rajat.pdfviewer.PdfRendererView;

public final class PdfViewerBinding implements LayoutBinding {
    /**
     * This is the same object as rootView, because bind passes the root LinearLayout for both.
     */
    public final LinearLayout content;
    public final FrameLayout pdfContainer;
    public final PdfRendererView pdfView;
    public final ProgressBar progressBar;
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView titleView;

    private PdfViewerBinding(LinearLayout linearLayout, FrameLayout frameLayout,
                             Toolbar toolbar, LinearLayout linearLayout2, PdfRendererView pdfRendererView,
                             ProgressBar progressBar, TextView textView) {
        this.rootView = linearLayout;
        this.pdfContainer = frameLayout;
        this.toolbar = toolbar;
        this.content = linearLayout2;
        this.pdfView = pdfRendererView;
        this.progressBar = progressBar;
        this.titleView = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PdfViewerBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the caller must add the returned root to a view
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null; the view is inflated unattached and then
     * added by hand.
     */
    public static PdfViewerBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(LayoutIds.activity_pdf_viewer, parent, false);
        if (attachToParent)
            parent.addView(inflate);
        return bind(inflate);
    }

    public static PdfViewerBinding bind(View view) {
        // Lookups run in the order pdfContainer, toolbar, pdfView, progressBar, titleView; the
        // first failure stops the chain while id still holds that view's id.
        int id = HeaderIds.pdfContainer;
        FrameLayout frameLayout = (FrameLayout) ViewLookup.findChildView(view, id);
        if (frameLayout != null) {
            id = HeaderIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewLookup.findChildView(view, id);
            if (toolbar != null) {
                // The root is cast only after the container and the toolbar are found, so a
                // missing container is reported before any cast problem with the root.
                LinearLayout linearLayout = (LinearLayout) view;
                id = HeaderIds.pdfView;
                PdfRendererView pdfRendererView = (PdfRendererView) ViewLookup.findChildView(view, id);
                if (pdfRendererView != null) {
                    id = HeaderIds.progressBar;
                    ProgressBar progressBar = (ProgressBar) ViewLookup.findChildView(view, id);
                    if (progressBar != null) {
                        id = HeaderIds.titleView;
                        TextView textView = (TextView) ViewLookup.findChildView(view, id);
                        if (textView != null) {
                            return new PdfViewerBinding(linearLayout, frameLayout, toolbar, linearLayout,
                                    pdfRendererView, progressBar, textView);
                        }
                    }
                }
            }
        }
        // For example, if pdfContainer and toolbar are found but pdfView is not, id equals
        // HeaderIds.pdfView and the message names it.
        String valueOf = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(valueOf));
    }
}
