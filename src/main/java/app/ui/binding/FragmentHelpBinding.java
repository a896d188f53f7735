/*
 * Abstract binding for the help screen layout, holding its drag-listener button, progress bar,
 * recycler view and toolbar. Callers use the three-argument inflate, which forwards to the
 * deprecated one with the default binding component. That one inflates the help layout through
 * inflateInternal and casts the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentHelpBinding extends ViewDataBinding {

    public final Button dragListener;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * The base binding is built first, then the four views are stored exactly as given; nothing
     * here checks them for null.
     */
    protected FragmentHelpBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount, Button dragListener, ProgressBar progressBar,
                                 RecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dragListener = dragListener;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public static FragmentHelpBinding inflate(LayoutInflater inflater,
                                             ViewGroup root, boolean attachToParent) {
        // DataBindingUtil.getDefaultComponent() is null unless the app has set a default
        // component.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHelpBinding inflate(LayoutInflater inflater,
                                             ViewGroup root, boolean attachToParent, Object component) {
        // When attachToParent is false, root only supplies layout params. The layout must map to a
        // FragmentHelpBinding, or the cast throws.
        return (FragmentHelpBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_help, root, attachToParent, component);
    }
}
