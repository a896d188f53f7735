/*
 * Maps a toolbar and a RecyclerView under a ConstraintLayout root and binds no data, so it only
 * tracks whether a binding pass is pending. Construction maps three slots, hands the two views to
 * the parent, registers on the root and invalidates. executeBindings then zeroes dirtyBits, which
 * hasPendingBindings reads.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentTutorialsBindingImpl extends FragmentTutorialsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includesTable = null;
    @Nullable
    private static final SparseIntArray viewIdTable;

    static {
        viewIdTable = new SparseIntArray();
        viewIdTable.put(R.id.toolbar, 1);
        viewIdTable.put(R.id.recyclerView_04c1, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyBits = -1L;

    public FragmentTutorialsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots: root at 0, toolbar at 1, RecyclerView at 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includesTable, viewIdTable));
    }
    private FragmentTutorialsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (RecyclerView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's plain tag is cleared once mapping no longer needs it.
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                // Stays true from construction until executeBindings has run after the last
                // invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyBits = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever requests a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyBits = 0;
        }
    }
}
