/*
 * Concrete ItemNotificationBinding whose layout includes view_status. The included layout is bound
 * as its own DualIconBinding and handed to the parent together with nine other views. This binding
 * observes the included binding as local field 0. As a result, its invalidation, pending check,
 * binding pass and lifecycle owner all reach the included binding as well.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

public class ItemNotificationBindingImpl extends ItemNotificationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root at slot 0 includes view_status into slot 1. The 11 matches the array size asked
        // of mapBindings: the root, the include and nine ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0,
                new String[]{"view_status"},
                new int[]{1},
                new int[]{R.layout.view_status});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraint, 2);
        sViewsWithIds.put(R.id.buttonA, 3);
        sViewsWithIds.put(R.id.constraintText, 4);
        sViewsWithIds.put(R.id.statusTitle, 5);
        sViewsWithIds.put(R.id.statusDivider, 6);
        sViewsWithIds.put(R.id.statusValue, 7);
        sViewsWithIds.put(R.id.statusDetail, 8);
        sViewsWithIds.put(R.id.statusText, 9);
        sViewsWithIds.put(R.id.statusHint, 10);
    }
    private @NonNull
    final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public ItemNotificationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 11,
                        sIncludes, sViewsWithIds));
    }

    private ItemNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, here the included binding. onFieldChange
        // receives that binding's changes as localFieldId 0.
        super(bindingComponent, root, 1
                , (android.view.View) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (app.ui.binding.DualIconBinding) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Makes this binding the container of the included one, so a rebind requested by the
        // included binding is routed through this binding.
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
            // invalidateAll uses bit 0x2, which is separate from bit 0x1 set by
            // onViewStatusChanged. Any set bit makes hasPendingBindings true.
            dirtyFlags = 0x2L;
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
        // Pending work in the included binding counts too, even when this binding's own flags are
        // clear.
        if (viewStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs the included binding's pass as part of this one, after the flags are cleared.
        executeBindingsOn(viewStatus);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewStatusChanged((app.ui.binding.DualIconBinding) object, fieldId);
        }
        return false;
    }

    private boolean onViewStatusChanged(app.ui.binding.DualIconBinding ViewStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Only fieldId 0 from the included binding marks this binding dirty and
                    // returns true; any other id returns false.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner keeps the included binding observing the same lifecycle as its
        // container.
        viewStatus.setLifecycleOwner(lifecycleOwner);
    }
}
