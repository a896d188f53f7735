/*
 * Builds the help screen binding from an inflated root. The static table gives four view ids a
 * slot each, mapBindings fills a five-slot array with slot 0 as the root ConstraintLayout, and the
 * private constructor casts each slot to the type the base constructor expects. The constructor
 * ends with invalidateAll, so one empty bind is pending after creation, and executeBindings only
 * clears that mark.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Concrete binding for the FragmentHelpBinding fields. It binds no variables and only looks up
 * views.
 */
public class FragmentHelpBindingImpl extends FragmentHelpBinding {

    private static final ViewDataBinding.IncludedLayouts VIEW_STATUS_INCLUDE = null;
    private static final SparseIntArray SPARSE_VIEW_IDS;

    static {
        // The view with id handleEvent lands in slot 3 and becomes the base's dragListener;
        // toolbar is slot 1, recyclerView slot 2 and progressBar slot 4.
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(R.id.toolbar, 1);
        SPARSE_VIEW_IDS.put(R.id.recyclerView, 2);
        SPARSE_VIEW_IDS.put(R.id.handleEvent, 3);
        SPARSE_VIEW_IDS.put(R.id.progressBar, 4);
    }

    private final ConstraintLayout container;
    /**
     * Overwritten with 1 by invalidateAll during construction; 0 means no bind is pending.
     */
    private long dirtyFlags = -1L;

    public FragmentHelpBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5,
                        VIEW_STATUS_INCLUDE, SPARSE_VIEW_IDS));
    }

    private FragmentHelpBindingImpl(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[3], (ProgressBar) bindings[4],
                (RecyclerView) bindings[2], (Toolbar) bindings[1]);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    /**
     * True from construction or from any invalidateAll until the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
