/*
 * Binds a layout with a LinearLayout root and one label TextView, with no variables or observed
 * fields, so executeBindings only clears the dirty flag. The public constructor maps two slots,
 * the root and label_04f1 at slot 1. The private constructor passes the label to the base class,
 * clears the root tag and schedules the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutHeaderBindingImpl extends LayoutHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * -1 keeps the binding pending until invalidateAll sets 1; executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.label_04f1, 1);
    }

    public LayoutHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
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
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private LayoutHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        final LinearLayout rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        this.rootLayout = rootLayout;

        setRootTag(root);
        invalidateAll();
    }
}
