/*
 * Resolves the views of fragment_verify_method into the superclass's fields. It has no variables
 * and no observed fields. The public constructor collects the views through mapBindings, and the
 * private one casts each slot into the superclass, tags the root and invalidates. A rebind only
 * clears the flag that invalidateAll set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.tallafen.visitor.R;

/**
 * Binds fragment_verify_method: its views by id.
 */
public class FragmentVerifyMethodBindingImpl extends FragmentVerifyMethodBinding {
    /**
     * Gives each view id its slot in the bindings array. Slot 0 is left for the root, so the ids
     * take slots 1 to 13.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.etInput, 1);
        sViewsWithIds.put(R.id.confirmButton, 2);
        sViewsWithIds.put(R.id.inputLayout, 3);
        sViewsWithIds.put(R.id.radioGroup, 4);
        sViewsWithIds.put(R.id.textOne, 5);
        sViewsWithIds.put(R.id.textTwo, 6);
        sViewsWithIds.put(R.id.textThree, 7);
        sViewsWithIds.put(R.id.textFour, 8);
        sViewsWithIds.put(R.id.firstOptionSwitch, 9);
        sViewsWithIds.put(R.id.secondOptionSwitch, 10);
        sViewsWithIds.put(R.id.thirdOptionSwitch, 11);
        sViewsWithIds.put(R.id.fourthOptionSwitch, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
    }

    /**
     * Every bit is set at first. The constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentVerifyMethodBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 14 covers the root in slot 0 plus the 13 mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private FragmentVerifyMethodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot given to that id above. For example, slot 1 is etInput,
        // cast to EditText.
        super(bindingComponent, root, 0, (EditText) bindings[1], (Button) bindings[2], (TextInputLayout) bindings[3], (RadioGroup) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (SwitchCompat) bindings[9], (SwitchCompat) bindings[10], (SwitchCompat) bindings[11], (SwitchCompat) bindings[12], (Toolbar) bindings[13]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is reported as not set.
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
            // This stays true from construction until executeBindings runs, because only
            // invalidateAll sets a bit.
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
            // No views are written here. The pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
}
