/*
 * Passes dialog_input's text field and its layout to the base binding's constructor, finding them
 * through a static id-to-slot table. The layout has no variables, so rebinding only resets a dirty
 * mask.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tallafen.visitor.R;

/**
 * Binds dialog_input: its text field and the field's layout by id.
 */
public class DialogInputBinding extends app.ui.binding.DialogInputBinding {
    /**
     * Slots 1 and 2 must stay below the count of 3 given to mapBindings, or the lookup would fall
     * outside the array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.inputText, 1);
        sViewsWithIds.put(R.id.inputLayout, 2);
    }

    /**
     * All bits are set until invalidateAll narrows the mask to 0x1.
     */
    private long mDirtyFlags = -1L;

    public DialogInputBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DialogInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts throw ClassCastException if the views under inputText or inputLayout are not
        // the expected Material types.
        super(bindingComponent, root, 0, (TextInputEditText) bindings[1], (TextInputLayout) bindings[2]);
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
