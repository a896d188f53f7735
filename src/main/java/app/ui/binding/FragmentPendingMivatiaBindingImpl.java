/*
 * Finds the root and three id-tagged views in one mapBindings pass and hands them to
 * FragmentPendingMivatiaBinding. No variables or observed fields are bound, so dirtyFlags alone
 * tracks state. The constructor sets it and requests a rebind, and executeBindings clears it, so
 * hasPendingBindings reports false until invalidateAll runs again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallafen.visitor.R;

/**
 * Concrete FragmentPendingMivatiaBinding with a ConstraintLayout root. The ids recycler_view and empty
 * supply itemList and emptyText.
 */
public class FragmentPendingMivatiaBindingImpl extends FragmentPendingMivatiaBinding {

    private final static IncludedLayouts includes = null;

    private final static SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.recycler_view, 2);
        viewIdMap.put(R.id.empty, 3);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public FragmentPendingMivatiaBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // The size 4 covers the root in slot 0 plus toolbar, recycler_view and empty in slots 1 to
        // 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
                root, 4, includes, viewIdMap));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since localFieldCount is 0, so no field change ever
        // calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private FragmentPendingMivatiaBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The slots are reordered to the base constructor's order: recycler_view from slot 2,
        // toolbar from slot 1 and empty from slot 3.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (Toolbar) bindings[1], (TextView) bindings[3]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after the views and the root tag are set, so the first rebind sees a fully
        // built binding.
        invalidateAll();
    }
}
