/*
 * Declares a layout that nests an included FragmentReportBugBinding as headerInclude alongside two
 * FrameLayouts, and carries a CallViewModel variable that subclasses store through setViewModel.
 */
package app.ui.binding;

import android.view.View;

public abstract class FrameBaseBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final FragmentReportBugBinding headerInclude;
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.FrameLayout contentFrame;
    // variables
    protected com.tallafen.visitor.ui.fragment.calls.CallViewModel viewModel;

    /**
     * headerInclude is the included layout's own binding, not a view, and is passed first.
     */
    protected FrameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FragmentReportBugBinding headerInclude
        , android.widget.FrameLayout frameLayout
        , android.widget.FrameLayout contentFrame
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerInclude = headerInclude;
        this.frameLayout = frameLayout;
        this.contentFrame = contentFrame;
    }
    // Methods
    public abstract void setViewModel(com.tallafen.visitor.ui.fragment.calls.CallViewModel viewModel);
}
