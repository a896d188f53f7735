/*
 * Concrete TitleBinding for a layout whose root is itself a single TextView. With no ids to map,
 * mapBindings fills only slot 0, the root, and that view is passed to TitleBinding as its one
 * view. As in the other bindings, construction raises dirtyFlags and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextBinding extends TitleBinding {

    private final static IncludedLayouts includes = null;

    /**
     * Null because the root is the only view kept, so no child ids need slots.
     */
    private final static SparseIntArray viewIdMap = null;

    private long dirtyFlags = -1L;

    public SingleTextBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 1, includes, viewIdMap));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private SingleTextBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0]);

        // Clears the tag on the view held as title before setRootTag registers the binding on
        // root.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
