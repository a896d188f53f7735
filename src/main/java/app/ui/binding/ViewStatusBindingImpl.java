/*
 * Concrete DualIconBinding for a layout with two icons under a ConstraintLayout root. It finds
 * both icons in one walk of the tree and passes them up, left icon first. It has no variables or
 * observed fields, so its only state is a dirty flag, set by invalidateAll and cleared by
 * executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

public class ViewStatusBindingImpl extends DualIconBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // rightIcon takes slot 1 and leftIcon takes slot 2. Slot 0 is the root, so mapBindings is
        // asked for 3 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rightIcon, 1);
        sViewsWithIds.put(R.id.leftIcon, 2);
    }
    private @NonNull
    final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public ViewStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3,
                        sIncludes, sViewsWithIds));
    }

    private ViewStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 fills the leftIcon parameter and slot 1 fills the rightIcon parameter, matching
        // the ids above.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the plain tag that inflation left on the root, after which setRootTag stores this
        // binding on it.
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
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
