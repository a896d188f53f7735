package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for a form layout whose views are all found by view id. No variables or observables are
 * bound, so a rebind only clears the dirty flags.
 */
public class RegisterFormBindingImpl extends FragmentSignUp2Binding  {

    /**
     * There are no included layouts, so mapBindings fills every slot from sViewsWithIds alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each key is a view id in the layout, and each value is the slot that view fills in the
        // bindings array. Slots must stay unique and below the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362989, 1);
        sViewsWithIds.put(2131362873, 2);
        sViewsWithIds.put(2131362776, 3);
        sViewsWithIds.put(2131362864, 4);
        sViewsWithIds.put(2131362939, 5);
        sViewsWithIds.put(2131362913, 6);
        sViewsWithIds.put(2131362512, 7);
        sViewsWithIds.put(2131362249, 8);
        sViewsWithIds.put(2131362946, 9);
        sViewsWithIds.put(2131362490, 10);
        sViewsWithIds.put(2131362229, 11);
        sViewsWithIds.put(2131362919, 12);
        sViewsWithIds.put(2131362504, 13);
        sViewsWithIds.put(2131362535, 14);
        sViewsWithIds.put(2131362242, 15);
        sViewsWithIds.put(2131362241, 16);
        sViewsWithIds.put(2131362934, 17);
        sViewsWithIds.put(2131362502, 18);
        sViewsWithIds.put(2131362240, 19);
        sViewsWithIds.put(2131362239, 20);
        sViewsWithIds.put(2131362930, 21);
        sViewsWithIds.put(2131362189, 22);
        sViewsWithIds.put(2131362494, 23);
        sViewsWithIds.put(2131362232, 24);
        sViewsWithIds.put(2131362922, 25);
        sViewsWithIds.put(2131362497, 26);
        sViewsWithIds.put(2131362238, 27);
        sViewsWithIds.put(2131362925, 28);
        sViewsWithIds.put(2131362489, 29);
        sViewsWithIds.put(2131362228, 30);
        sViewsWithIds.put(2131362916, 31);
        sViewsWithIds.put(2131362506, 32);
        sViewsWithIds.put(2131362243, 33);
        sViewsWithIds.put(2131362937, 34);
        sViewsWithIds.put(2131362510, 35);
        sViewsWithIds.put(2131362247, 36);
        sViewsWithIds.put(2131362944, 37);
        sViewsWithIds.put(2131362486, 38);
        sViewsWithIds.put(2131362225, 39);
        sViewsWithIds.put(2131362915, 40);
        sViewsWithIds.put(2131362385, 41);
        sViewsWithIds.put(2131362509, 42);
        sViewsWithIds.put(2131362246, 43);
        sViewsWithIds.put(2131362513, 44);
        sViewsWithIds.put(2131362250, 45);
        sViewsWithIds.put(2131362956, 46);
        sViewsWithIds.put(2131362009, 47);
        sViewsWithIds.put(2131362918, 48);
        sViewsWithIds.put(2131362921, 49);
        sViewsWithIds.put(2131362539, 50);
        sViewsWithIds.put(2131361967, 51);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public RegisterFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 52 slots: slot 0 is the root ConstraintLayout and slots 1 to 51 come from
        // sViewsWithIds. Adding a mapped view means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private RegisterFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing here is observed. Each cast must match the superclass
        // parameter at the same position; a slot in the wrong place throws ClassCastException or
        // lands in the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[51]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[47]
            , (android.view.View) bindings[22]
            , (android.widget.EditText) bindings[39]
            , (android.widget.TextView) bindings[30]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[27]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.widget.EditText) bindings[33]
            , (android.widget.TextView) bindings[43]
            , (android.widget.EditText) bindings[36]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[45]
            , (androidx.constraintlayout.widget.Guideline) bindings[41]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[50]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.tallafen.visitor.ui.views.StepperView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[46]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag once the root has been mapped.
        this.mboundView0.setTag(null);
        // Links the root back to this binding so the binding can be looked up from the view.
        this.setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observed fields exist, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind. Clearing the flags is what stops hasPendingBindings from
            // reporting true.
            mDirtyFlags = 0;
        }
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, and it stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
