/*
 * Concrete binding for the second sign-up layout. The static table gives 51 views with ids fixed
 * slots from 1 to 51, mapBindings collects them with the root ConstraintLayout in slot 0, and the
 * private constructor casts each slot to its widget type before passing it to
 * FragmentSignUp2Binding. The layout has no variables and no expressions. After construction, the
 * binding only tracks whether a rebind was requested, so its real work is the one-time lookup of
 * views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class FragmentSignUp2BindingImpl extends FragmentSignUp2Binding  {

    /**
     * null: the layout includes no nested binding layouts, so every slot holds a plain view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are positions in the array that mapBindings returns. The constructor below
        // reads the slots by these numbers, so renumbering an entry here means changing the
        // matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.stepperWhite2, 2);
        sViewsWithIds.put(R.id.actionLayout, 3);
        sViewsWithIds.put(R.id.textRes, 4);
        sViewsWithIds.put(R.id.textViewTwentyNine, 5);
        sViewsWithIds.put(R.id.textSecond, 6);
        sViewsWithIds.put(R.id.textViewThirteen, 7);
        sViewsWithIds.put(R.id.editTextSeven, 8);
        sViewsWithIds.put(R.id.textViewThirtyOne, 9);
        sViewsWithIds.put(R.id.textViewFive, 10);
        sViewsWithIds.put(R.id.editTextTwo, 11);
        sViewsWithIds.put(R.id.textViewTwentyTwo, 12);
        sViewsWithIds.put(R.id.textViewNine, 13);
        sViewsWithIds.put(R.id.textViewFifteen, 14);
        sViewsWithIds.put(R.id.inputLayoutTwo, 15);
        sViewsWithIds.put(R.id.inputEditTwo, 16);
        sViewsWithIds.put(R.id.textViewTwentySeven, 17);
        sViewsWithIds.put(R.id.textViewEight, 18);
        sViewsWithIds.put(R.id.inputLayoutOne, 19);
        sViewsWithIds.put(R.id.inputEditOne, 20);
        sViewsWithIds.put(R.id.textViewTwentySix, 21);
        sViewsWithIds.put(R.id.divider_018d, 22);
        sViewsWithIds.put(R.id.textViewSix, 23);
        sViewsWithIds.put(R.id.editTextThree, 24);
        sViewsWithIds.put(R.id.textViewTwentyFour, 25);
        sViewsWithIds.put(R.id.textViewSeven, 26);
        sViewsWithIds.put(R.id.editTextFour, 27);
        sViewsWithIds.put(R.id.textViewTwentyFive, 28);
        sViewsWithIds.put(R.id.textViewFour, 29);
        sViewsWithIds.put(R.id.textViewOne, 30);
        sViewsWithIds.put(R.id.textViewTwenty, 31);
        sViewsWithIds.put(R.id.textViewTen, 32);
        sViewsWithIds.put(R.id.editTextFive, 33);
        sViewsWithIds.put(R.id.textViewTwentyEight, 34);
        sViewsWithIds.put(R.id.textViewTwelve, 35);
        sViewsWithIds.put(R.id.editTextSix, 36);
        sViewsWithIds.put(R.id.textViewThirty, 37);
        sViewsWithIds.put(R.id.textViewThree, 38);
        sViewsWithIds.put(R.id.editTextOne, 39);
        sViewsWithIds.put(R.id.textViewNineteen, 40);
        sViewsWithIds.put(R.id.guideline, 41);
        sViewsWithIds.put(R.id.textViewEleven, 42);
        sViewsWithIds.put(R.id.textViewTwo, 43);
        sViewsWithIds.put(R.id.textViewFourteen, 44);
        sViewsWithIds.put(R.id.editTextEight, 45);
        sViewsWithIds.put(R.id.textViewThirtyTwo, 46);
        sViewsWithIds.put(R.id.agreeCheckBox, 47);
        sViewsWithIds.put(R.id.textViewTwentyOne, 48);
        sViewsWithIds.put(R.id.textViewTwentyThree, 49);
        sViewsWithIds.put(R.id.textViewSixteen, 50);
        sViewsWithIds.put(R.id.submitButton_00af, 51);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentSignUp2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 52 entries: slot 0 is the root and slots 1 to 51 are the views in sViewsWithIds. A
        // smaller size would leave no room for the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private FragmentSignUp2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, and each
        // of slots 1 to 51 is passed exactly once. The casts fix the widget type each id must have
        // in the layout: for example, slot 51 is a Button, 47 (agreeCheckBox) an
        // AppCompatCheckBox, 3 (actionLayout) a ScrollView, 2 (stepperWhite2) a StepperView and 1
        // a Toolbar. If the layout uses another type under one of these ids, construction fails
        // with a ClassCastException.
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
        // Clears the root view's tag once mapBindings has used it to locate the views.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        this.setRootTag(root);
        // Sets the flag and requests a first rebind; since executeBindings only clears the flag,
        // that rebind changes no view.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldCount is 0, so no local field is ever registered and no change is ever
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind; nothing is computed from data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // True only between an invalidateAll and the executeBindings that follows it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so a caller passing data into this binding gets false back.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flag rather than ORing into it, so the all-ones start value is
                // reset to 0x1 during construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
