/*
 * Declares a RecyclerView, a Toolbar and a TextView for fragment_pending_mivatia and inflates that
 * layout. The protected constructor stores the views that a subclass finds. The three-argument
 * inflate adds DataBindingUtil's default component and calls the four-argument form, which
 * inflates by layout id through ViewDataBinding.inflateInternal and casts the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallafen.visitor.R;

/**
 * Base binding for fragment_pending_mivatia: a list, a toolbar and a text view held as emptyText.
 */
public abstract class FragmentPendingMivatiaBinding extends ViewDataBinding {

    public final RecyclerView itemList;

    public final Toolbar toolbar;

    public final TextView emptyText;

    /**
     * The view parameters follow the field order of list, toolbar and text. The Impl reorders its
     * slots to match this order, not viewIdMap order.
     */
    protected FragmentPendingMivatiaBinding(Object bindingComponent, View root, int localFieldCount,
                                  RecyclerView itemList, Toolbar toolbar, TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.itemList = itemList;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    public static FragmentPendingMivatiaBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPendingMivatiaBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only while data binding generates a subclass of this type for
        // fragment_pending_mivatia.
        return (FragmentPendingMivatiaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pending_mivatia, root, attachToRoot, component);
    }
}
