/*
 * Concrete binding that hands the layout's root view, cast to TextView, to the parent binding
 * class and otherwise only tracks a dirty flag; setVariable refuses every id and a rebind writes
 * nothing to the view.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

/**
 * Binds popup_transfer, the balance screen's menu item: its one text view, the layout's root.
 */
public class PopupTransferBinding extends app.ui.binding.PopupTransferBinding {
    private long mDirtyFlags = -1L;

    public PopupTransferBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 of the one-slot array is the root itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private PopupTransferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast throws ClassCastException if the inflated root is not a TextView.
        super(bindingComponent, root, 0, (TextView) bindings[0]);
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
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than calling it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
