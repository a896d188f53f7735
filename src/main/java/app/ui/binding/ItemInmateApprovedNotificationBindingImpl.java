/*
 * Concrete binding for the approved inmate notification item. Slot 1 holds a nested
 * DualIconBinding created from the included view_status layout, slots 2 to 7 hold six views with
 * ids, and slot 0 is the root ConstraintLayout. The item has no variables of its own.
 * Invalidation, pending checks, the lifecycle owner and rebinds are all forwarded to the nested
 * binding referenced as header, and a change that binding reports marks this one dirty.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class ItemInmateApprovedNotificationBindingImpl extends ItemInmateApprovedNotificationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots; setIncludes records that the root in slot 0 contains one include,
        // view_status, whose binding goes into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"view_status"}, new int[]{1}, new int[]{R.layout.view_status});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dateText, 2);
        sViewsWithIds.put(R.id.imageView_0291, 3);
        sViewsWithIds.put(R.id.subtitleText_04e1, 4);
        sViewsWithIds.put(R.id.titleText_04cf, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.titleText_04d3, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemInmateApprovedNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemInmateApprovedNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves local field 0 for the child watched in onFieldChange. Slot 6
        // (id guideline) is passed as a plain View.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (DualIconBinding) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers header as a child binding, so a rebind it requests is routed through this one.
        setContainedBinding(this.header);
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
                // 0x2 is the full-rebind bit; bit 0x1 is set only by onStatusChanged.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, because executeBindings does nothing itself beyond running
        // the child.
        header.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work makes this binding report pending, even when its own flags are
        // 0.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the nested views follow the same lifecycle as this item.
        header.setLifecycleOwner(lifecycleOwner);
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
            // fieldId 0 reports a change of the whole child: bit 0x1 is set and true is returned
            // so a rebind follows; other ids return false.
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
        // Runs the child's pending bindings after this binding's flags are cleared, so a change
        // reported meanwhile sets a bit again.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
