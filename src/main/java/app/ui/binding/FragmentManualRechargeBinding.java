/*
 * Concrete FragmentFormBinding that finds 21 views plus a ConstraintLayout root in one walk of the
 * view tree and passes them to the parent constructor. There are no variables or observed fields,
 * so the only state is a dirty flag. invalidateAll raises the flag in the constructor,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

public class FragmentManualRechargeBinding extends FragmentFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids map to slots 1 to 21 of the array from mapBindings. Slot 0 is the root, which is why
        // mapBindings is asked for 22 entries. Adding a view means a new slot here, a larger count
        // and a new constructor argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iconView, 2);
        sViewsWithIds.put(R.id.label3, 3);
        sViewsWithIds.put(R.id.label4, 4);
        sViewsWithIds.put(R.id.actionLabel, 5);
        sViewsWithIds.put(R.id.toggleFive, 6);
        sViewsWithIds.put(R.id.toggleTwo, 7);
        sViewsWithIds.put(R.id.toggleFour, 8);
        sViewsWithIds.put(R.id.toggleThree, 9);
        sViewsWithIds.put(R.id.label5, 10);
        sViewsWithIds.put(R.id.counterLabel, 11);
        sViewsWithIds.put(R.id.inputField, 12);
        sViewsWithIds.put(R.id.titleLabel, 13);
        sViewsWithIds.put(R.id.fieldGroup, 14);
        sViewsWithIds.put(R.id.contentLayout, 15);
        sViewsWithIds.put(R.id.label6, 16);
        sViewsWithIds.put(R.id.imageView2, 17);
        sViewsWithIds.put(R.id.label7, 18);
        sViewsWithIds.put(R.id.helperLabel, 19);
        sViewsWithIds.put(R.id.errorLabel, 20);
        sViewsWithIds.put(R.id.submitButton, 21);
    }
    private @NonNull
    final ConstraintLayout rootLayout;
    /**
     * Holds -1 until the constructor's invalidateAll replaces it with 1. A nonzero value means a
     * binding pass is still pending.
     */
    private long dirtyFlags = -1;

    public FragmentManualRechargeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 22,
                        sIncludes, sViewsWithIds));
    }

    private FragmentManualRechargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields. Arguments follow FragmentFormBinding's parameter order, and each cast
        // must match the view type at its slot or the constructor throws ClassCastException.
        super(bindingComponent, root, 0
                , (com.tallafen.visitor.ui.views.ProgressButton) bindings[21]
                , (android.widget.TextView) bindings[15]
                , (com.tallafen.visitor.ui.views.PrefixEditText) bindings[12]
                , (androidx.constraintlayout.widget.Group) bindings[20]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (android.widget.TextView) bindings[19]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ToggleButton) bindings[7]
                , (android.widget.ToggleButton) bindings[9]
                , (android.widget.ToggleButton) bindings[8]
                , (android.widget.ToggleButton) bindings[6]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the plain tag the root carried from inflation; setRootTag then stores this
        // binding on the root so it can be found from the view later. invalidateAll comes last,
        // once every field is assigned.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every id is refused, and false tells the caller
        // nothing was set.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules a pass that runs executeBindings. The flag is set under the lock first, so
        // hasPendingBindings on another thread sees it.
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
        // There are no expressions to apply, so clearing the flag is the whole pass.
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
