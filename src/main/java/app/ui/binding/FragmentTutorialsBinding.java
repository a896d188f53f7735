/*
 * Exposes the toolbar and RecyclerView of the fragment_tutorials layout as final fields. The
 * three-argument inflate delegates with the default component. The four-argument one asks
 * inflateInternal to create the binding for that layout and casts it to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentTutorialsBinding extends ViewDataBinding {

    public static FragmentTutorialsBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTutorialsBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentTutorialsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tutorials, root, attachToRoot, component);
    }

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The subclass supplies both views after mapping; they are stored as given and never
     * reassigned.
     */
    protected FragmentTutorialsBinding(Object bindingComponent, View root, int localFieldCount
        , Toolbar toolbar
        , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
}
