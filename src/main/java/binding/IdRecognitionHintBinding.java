/*
 * Extends its base binding but passes it no views and declares no variables. It only tracks a
 * dirty mask that the constructor sets and executeBindings clears.
 */
package binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;


/**
 * Binds id_recognition_hint: its views by id.
 */
public class IdRecognitionHintBinding extends app.ui.binding.IdRecognitionHintBinding {
    /**
     * All bits are set at first, then narrowed to 0x1 by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public IdRecognitionHintBinding(DataBindingComponent bindingComponent, View root) {
        // A count of 1 and no id table give an array that holds just the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private IdRecognitionHintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
            // Nothing is bound; zeroing the mask ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
