/*
 * Builds the overview row binding: mapBindings fills four slots, with the root ConstraintLayout in
 * 0, the included status layout in 1, and the icon and label found by id in 2 and 3. The row binds
 * no variables of its own. Its dirtyFlags mark either a full invalidation (bit 2) or a change
 * reported by the status binding (bit 1), and executeBindings clears them and only runs the status
 * binding's pending work. The lifecycle owner, invalidation and pending checks are all passed on
 * to the status binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ItemInmateOverviewBindingImpl extends ItemInmateOverviewBinding {

    private static final ViewDataBinding.IncludedLayouts VIEW_STATUS_INCLUDE = new ViewDataBinding.IncludedLayouts(
            4);
    private static final SparseIntArray SPARSE_VIEW_IDS;

    static {
        // The include sits under root slot 0 and goes to slot 1, the slot later cast to
        // ViewStatusBinding.
        VIEW_STATUS_INCLUDE.setIncludes(0,
                new String[]{"view_status"},
                new int[]{1},
                new int[]{R.layout.view_status});
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(R.id.iconView, 2);
        SPARSE_VIEW_IDS.put(R.id.labelText, 3);
    }

    private final ConstraintLayout container;
    private long dirtyFlags = -1L;

    public ItemInmateOverviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4,
                        VIEW_STATUS_INCLUDE, SPARSE_VIEW_IDS));
    }

    private ItemInmateOverviewBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // A local field count of 1 covers the status binding, which onFieldChange treats as local
        // field 0.
        super(bindingComponent, root, 1, (ImageView) bindings[2], (ViewStatusBinding) bindings[1],
                (TextView) bindings[3]);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setContainedBinding(this.viewStatus);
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
            // Sets bit 2 only; the status binding is invalidated separately on the next line.
            dirtyFlags = 2;
        }
        viewStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (viewStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        viewStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewStatusChanged((ViewStatusBinding) object, fieldId);
        }
        return false;
    }

    private boolean onViewStatusChanged(ViewStatusBinding viewStatus, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks bit 1 and reports a change; other ids are ignored.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }

        // Even with bit 2 set, none of the row's own views change; only the included layout
        // rebinds.
        ViewDataBinding.executeBindingsOn(viewStatus);
    }
}
