/*
 * Concrete binding for the main activity layout. A static slot table puts the included actions
 * layout in slot 1 and four views with ids in slots 2 to 5, mapBindings resolves them from the
 * root, and the constructor hands them to ActivityMainBinding. The binding has no variables and no
 * expressions of its own. Its dirty flags only record a full invalidation or a change reported by
 * the nested LayoutActionsBinding, and each rebind is forwarded to that nested binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root ConstraintLayout, 1 the included layout_actions binding, and 2
        // to 5 the views listed below. setIncludes records that slot 0 contains the include placed
        // in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_actions"}, new int[]{1}, new int[]{R.layout.layout_actions});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameContainer, 2);
        sViewsWithIds.put(R.id.bottomNavigation, 3);
        sViewsWithIds.put(R.id.imageView_008e, 4);
        sViewsWithIds.put(R.id.titleText_04cb, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves local field 0, which onFieldChange uses for the nested
        // actions binding.
        super(bindingComponent, root, 1
            , (LayoutActionsBinding) bindings[1]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers layoutActions as a child binding, so a rebind it requests is routed through
        // this one.
        this.setContainedBinding(layoutActions);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Bit 0x2 marks a full rebind; it replaces the all-ones start value during construction.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, because executeBindings does no work of its own and only
        // runs the child.
        layoutActions.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's flags are 0.
        if (layoutActions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutActions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onActionsChanged((LayoutActionsBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onActionsChanged(LayoutActionsBinding Actions, int fieldId) {
        switch (fieldId) {
            // fieldId 0 reports a change of the whole child: bit 0x1 is set and true is returned
            // so a rebind follows; any other id is ignored.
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
            // Flags are cleared before the child runs, so a change reported during the child's
            // bindings sets a bit again and triggers another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutActions);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
