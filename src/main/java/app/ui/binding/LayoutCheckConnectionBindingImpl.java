/*
 * Builds the connection-check overlay binding: mapBindings fills two slots, the root FrameLayout
 * in 0 and the view with id tvOverlayText in 1. Slot 1 is handed to the base class as its only
 * view. With no variables and no observed fields, the binding only tracks whether one empty bind
 * is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutCheckConnectionBindingImpl extends LayoutCheckConnectionBinding {

    private static final ViewDataBinding.IncludedLayouts VIEW_STATUS_INCLUDE = null;
    private static final SparseIntArray SPARSE_VIEW_IDS;

    static {
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(R.id.tvOverlayText, 1);
    }

    private final FrameLayout container;
    /**
     * Set to 1 by invalidateAll in the constructor and back to 0 by executeBindings;
     * hasPendingBindings reports any nonzero value.
     */
    private long dirtyFlags = -1L;

    public LayoutCheckConnectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2,
                        VIEW_STATUS_INCLUDE, SPARSE_VIEW_IDS));
    }

    private LayoutCheckConnectionBindingImpl(DataBindingComponent bindingComponent, View root,
                           Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist here, so any id returns false and nothing is stored.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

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
        // The empty switch means no local field is observed, so no change ever schedules a rebind
        // from here.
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
