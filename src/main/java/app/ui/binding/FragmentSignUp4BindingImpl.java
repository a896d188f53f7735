/*
 * Concrete binding for the fourth sign-up layout. The static id table puts thirteen views into
 * slots 1 to 13, mapBindings fills a fourteen-entry array with the root in slot 0, and the private
 * constructor casts those entries into FragmentSignUp4Binding's parameter order. With no variables
 * or expressions, the dirty flag only marks a requested rebind, and executeBindings clears it
 * without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class FragmentSignUp4BindingImpl extends FragmentSignUp4Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots are numbered in table order, not constructor order; the super call picks them by
        // number, for example slot 13 for the submit button first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.stepperWhite2, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.stepNumberText2, 5);
        sViewsWithIds.put(R.id.stepText2, 6);
        sViewsWithIds.put(R.id.nextImage, 7);
        sViewsWithIds.put(R.id.divider_0417, 8);
        sViewsWithIds.put(R.id.textRes, 9);
        sViewsWithIds.put(R.id.stepText, 10);
        sViewsWithIds.put(R.id.recyclerView_02ef, 11);
        sViewsWithIds.put(R.id.stepNumberText, 12);
        sViewsWithIds.put(R.id.submitButton, 13);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentSignUp4BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 14 covers slot 0 plus the highest slot number, 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSignUp4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the widget type behind each id: slot 4 (icon) must be an ImageView and
        // slot 3 (container) a ConstraintLayout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.tallafen.visitor.ui.views.StepperView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Called last, so all fields are set before the first rebind is requested; it replaces the
        // all-ones start value with 0x1.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no local field id can arrive and every call returns false.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind: clearing the flag ends the pending rebind and makes hasPendingBindings
        // return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
