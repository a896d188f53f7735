/*
 * Declares a binding whose only view is a RecyclerView, assigned once by the protected constructor
 * for subclasses that locate it in an inflated layout.
 */
package app.ui.binding;

import android.view.View;

public abstract class ItemMonthBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected ItemMonthBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
