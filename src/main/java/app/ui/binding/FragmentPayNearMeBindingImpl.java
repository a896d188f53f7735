/*
 * Concrete binding for fragment_pay_near_me. mapBindings fills a six-slot array from
 * sViewsWithIds, and the constructor passes slots 1 to 5 to the base class. mDirtyFlags is guarded
 * by the instance lock: invalidateAll sets it, hasPendingBindings reads it and executeBindings
 * clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.tallafen.visitor.R;

/**
 * Binds fragment_pay_near_me: its views by id.
 */
public class FragmentPayNearMeBindingImpl extends FragmentPayNearMeBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ids take slots 1 to 5 in the same order as the base constructor's parameters, so
        // bindings[1] becomes inputField and bindings[5] becomes submitButton.
        sViewsWithIds.put(R.id.inputField, 1);
        sViewsWithIds.put(R.id.messageLabel, 2);
        sViewsWithIds.put(R.id.titleLabel, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.submitButton, 5);
    }

    /**
     * The value -1 sets every bit, so pending work is reported from creation. The constructor's
     * invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentPayNearMeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 6 covers slot 0 for the root plus the five mapped views, so any slot number
        // must stay below 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentPayNearMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EditText) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (Toolbar) bindings[4], (Button) bindings[5]);
        setRootTag(root);
        // This runs after the super call has set every view field, because it requests a rebind.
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
            // The flag is read under the same lock that invalidateAll and executeBindings use to
            // write it.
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
            // Clearing the flag is the whole pass, since there are no expressions to apply to the
            // views.
            mDirtyFlags = 0;
        }
    }
}
