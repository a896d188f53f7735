/*
 * Base binding for the fragment_date_chooser layout. It exposes the root, four plain views, an
 * included header binding, a RecyclerView, a LinearLayout footer and a Toolbar as final fields.
 * Callers get an instance through inflate, which picks the default binding component and hands the
 * layout id to ViewDataBinding.inflateInternal; the constructor only stores the views it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentDateChooserBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final View viewOne;
    public final View viewTwo;
    public final View viewThree;
    public final View viewFour;
    /**
     * A nested binding for an included layout rather than a view; the subclass invalidates and
     * rebinds it together with this binding.
     */
    public final LayoutHeaderBinding header;
    public final RecyclerView recyclerView;
    public final LinearLayout footer;
    public final Toolbar toolbar;

    protected FragmentDateChooserBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, View viewOne, View viewTwo, View viewThree,
            View viewFour, LayoutHeaderBinding header, RecyclerView recyclerView,
            LinearLayout footer, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.header = header;
        this.recyclerView = recyclerView;
        this.footer = footer;
        this.toolbar = toolbar;
    }

    public static FragmentDateChooserBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    public static FragmentDateChooserBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        // As with LayoutInflater, attachToRoot decides whether the inflated views are added to
        // root.
        return ViewDataBinding.<FragmentDateChooserBinding>inflateInternal(inflater, R.layout.fragment_date_chooser, root, attachToRoot, component);
    }
}
