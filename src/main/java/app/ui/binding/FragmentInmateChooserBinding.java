/*
 * Abstract binding base for fragment_inmate_chooser that holds its RecyclerView and Toolbar, each
 * set once by the constructor. Its inflate method builds the binding from the layout using the
 * default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.tallafen.visitor.R;

/**
 * The views of fragment_inmate_chooser.
 */
public abstract class FragmentInmateChooserBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * FragmentInmateChooserBindingImpl passes recyclerView from slot 1 and toolbar from slot 2.
     */
    protected FragmentInmateChooserBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public static FragmentInmateChooserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal is generic, so its result is cast to this type at the call. A different
        // binding class for this layout would throw ClassCastException here.
        return inflateInternal(inflater, R.layout.fragment_inmate_chooser, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
