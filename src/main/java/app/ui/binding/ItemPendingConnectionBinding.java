/*
 * Binds a row layout as a ViewInfoRowBinding: five views and a ConstraintLayout root are found in
 * one walk of the tree and handed to the parent by slot. There are no variables or observed
 * fields. The only state is a dirty flag, set by invalidateAll and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

public class ItemPendingConnectionBinding extends ViewInfoRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 5 take these ids and slot 0 takes the root, so mapBindings below is asked for
        // 6 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonA, 1);
        sViewsWithIds.put(R.id.constraintText, 2);
        sViewsWithIds.put(R.id.rowStatus, 3);
        sViewsWithIds.put(R.id.rowDetail, 4);
        sViewsWithIds.put(R.id.statusDetail, 5);
    }
    private @NonNull
    final ConstraintLayout rootLayout;
    /**
     * The constructor's invalidateAll changes this from -1 to 1. A nonzero value reports a pending
     * pass.
     */
    private long dirtyFlags = -1;

    public ItemPendingConnectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6,
                        sIncludes, sViewsWithIds));
    }

    private ItemPendingConnectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In ViewInfoRowBinding's parameter order: iconView is buttonA, titleLabel is statusDetail,
        // valueLabel is rowDetail, detailLabel is rowStatus, statusLabel is constraintText.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the plain tag that inflation left on the root, and setRootTag then lets this
        // binding be found from the root view. invalidateAll comes after all fields are set.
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
        // There are no expressions to run, so the pass only resets the flag.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
