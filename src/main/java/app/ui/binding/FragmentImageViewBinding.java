/*
 * Exposes the image view, progress bar and toolbar of the fragment_image_view layout as final
 * fields. It also inflates that layout into a binding. Both inflate overloads end in
 * inflateInternal, which creates the concrete binding for the layout, and the cast assumes that
 * binding is this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentImageViewBinding extends ViewDataBinding {

    /**
     * Uses the default binding component set through DataBindingUtil, which may be null.
     */
    public static FragmentImageViewBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentImageViewBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; root may be null when not
        // attaching.
        return (FragmentImageViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_image_view, root, attachToRoot, component);
    }

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;

    protected FragmentImageViewBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , ProgressBar progressBar
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }
}
