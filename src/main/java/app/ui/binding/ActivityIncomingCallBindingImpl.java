/*
 * Binds a layout whose root is a ConstraintLayout holding one FrameLayout, with no variables or
 * observed fields to update. The public constructor maps the views into a two-slot array, and the
 * private one passes the FrameLayout to the base class, clears the root's tag and marks the
 * binding dirty. executeBindings then only clears that bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ActivityIncomingCallBindingImpl extends ActivityIncomingCallBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout container;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with this id goes to slot 1 of the bindings array; slot 0 holds the root, which
        // the private constructor reads.
        sViewsWithIds.put(R.id.frameContainer, 1);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, and
     * executeBindings resets it to 0, which is the value hasPendingBindings tests.
     */
    private long mDirtyFlags = -1L;

    public ActivityIncomingCallBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 2 is the size of the bindings array: the root plus the one id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityIncomingCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (FrameLayout) bindings[1]
            );
        this.container = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root view.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is rejected.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
            }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed fields exist for a change to come from.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
