/*
 * Concrete binding for an inmate list item. The include table puts a DualIconBinding from
 * view_status into slot 1, the id table assigns six views to slots 2 to 7, and the constructor
 * passes them in ItemInmateBinding's parameter order. The binding computes no expressions.
 * Invalidation, pending checks, the lifecycle owner and rebinds are forwarded to statusView, and a
 * change statusView reports through local field 0 marks this binding dirty.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class ItemInmateBindingImpl extends ItemInmateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // Slot 0, the root, contains one include, view_status, which is bound into slot 1 as a
        // nested binding rather than a plain view.
        sIncludes.setIncludes(0, new String[]{"view_status"}, new int[]{1}, new int[]{R.layout.view_status});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView_0291, 2);
        sViewsWithIds.put(R.id.subtitleText_04e1, 3);
        sViewsWithIds.put(R.id.iconEnd_02a1, 4);
        sViewsWithIds.put(R.id.timeText, 5);
        sViewsWithIds.put(R.id.label1, 6);
        sViewsWithIds.put(R.id.label2, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemInmateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemInmateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: slot 2 goes to iconStart, 4 to iconEnd and 1 to
        // statusView, then slots 6, 7, 3 and 5 go to the four text fields.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (DualIconBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes statusView a child of this binding, so a rebind it requests is routed through this
        // one.
        setContainedBinding(this.statusView);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-rebind bit 0x2, replacing the all-ones start value during
                // construction.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, since executeBindings does nothing but run it.
        statusView.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work makes this binding report pending as well.
        if (statusView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        statusView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStatusChanged((DualIconBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onStatusChanged(DualIconBinding StatusItem, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is a change of the whole child: bit 0x1 is set and true asks for a rebind;
            // for any other id nothing changes.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs statusView's pending bindings after the flags are cleared.
        executeBindingsOn(statusView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
