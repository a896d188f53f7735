/*
 * Binds a layout of eight text and button views under a ConstraintLayout root and hands the views
 * to ViewImageButtonBinding, so callers use that type's fields. The layout declares no variables
 * and observes nothing, so a binding pass only clears the pending flag. The constructor sets that
 * flag through invalidateAll, and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

public class DialogContactUsBinding extends ViewImageButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array from mapBindings. Slot 0 holds the root, so
        // eight ids need an array of 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.valueLabel, 3);
        sViewsWithIds.put(R.id.detailLabel, 4);
        sViewsWithIds.put(R.id.hintLabel, 5);
        sViewsWithIds.put(R.id.statusLabel, 6);
        sViewsWithIds.put(R.id.footerLabel, 7);
        sViewsWithIds.put(R.id.button, 8);
    }
    private @NonNull
    final ConstraintLayout rootLayout;
    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 1 before any caller sees it.
     * Any nonzero value counts as pending.
     */
    private long dirtyFlags = -1;

    public DialogContactUsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 9,
                        sIncludes, sViewsWithIds));
    }

    private DialogContactUsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[8]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the plain tag that inflation left on the root once mapBindings has read it.
        // setRootTag then stores this binding on the root so it can be found from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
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
        // There is nothing to write into the views, so clearing the flag is the whole pass.
        // hasPendingBindings reports false until invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
