/*
 * Binds a layout whose ConstraintLayout root holds a Toolbar, a RecyclerView, a ProgressBar and a
 * FrameLayout, exposing those four views without any data-bound values. The public constructor
 * maps the views into a five-slot array by id. The private one hands four of them to the base
 * class, keeps the root privately and marks the binding dirty. A rebind only clears the dirty bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentConversationListBindingImpl extends FragmentConversationListBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id fixes the array slot its view lands in: slots 1 to 4 are set here, and slot 0 is
        // the root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView_03dd, 2);
        sViewsWithIds.put(R.id.progressBar_03ba, 3);
        sViewsWithIds.put(R.id.frameLayout, 4);
    }

    private long mDirtyFlags = -1L;

    public FragmentConversationListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentConversationListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 4 comes
        // first as the FrameLayout, and slot 1 comes last as the Toolbar.
        super(bindingComponent, root, 0,
            (FrameLayout) bindings[4],
            (ProgressBar) bindings[3],
            (RecyclerView) bindings[2],
            (Toolbar) bindings[1]
            );
        // The root is not held by the base class, so it is kept here so its tag can be cleared.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        // Local field count is 0, so no observed field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
