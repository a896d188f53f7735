/*
 * Maps a toolbar, an image view and a progress bar under a ConstraintLayout root and binds no data
 * to them. The public constructor builds a four-slot array with mapBindings, passes the three
 * views to the parent, attaches itself to the root and calls invalidateAll. After that,
 * executeBindings just clears the dirty state that hasPendingBindings checks.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentImageViewBindingImpl extends FragmentImageViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includesTable = null;
    @Nullable
    private static final SparseIntArray viewIdTable;

    static {
        viewIdTable = new SparseIntArray();
        viewIdTable.put(R.id.toolbar, 1);
        viewIdTable.put(R.id.iconView, 2);
        viewIdTable.put(R.id.progressBar, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyBits = -1L;

    public FragmentImageViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Four slots: the root at 0 and toolbar, image and progress bar at 1 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includesTable, viewIdTable));
    }
    private FragmentImageViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is image (slot 2), progress bar (slot 3), toolbar (slot 1), matching the parent's
        // parameters, and 0 means no observable fields.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ProgressBar) bindings[3]
                , (Toolbar) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        // Attaches this binding to the root view so DataBindingUtil.getBinding can find it from
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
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
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyBits = 0;
        }
    }
}
