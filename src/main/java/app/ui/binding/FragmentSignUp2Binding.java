/*
 * Holds typed handles to the views of the fragment_sign_up2 layout so code can reach them without
 * lookups. Construction runs one way. FragmentSignUp2BindingImpl turns view ids into numbered
 * slots, casts each slot and passes it to the protected constructor. The constructor copies every
 * argument into the final field of the same name. The three-argument inflate adds the default
 * binding component, and the four-argument inflate builds the layout through inflateInternal.
 * Fields are set once in the constructor and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tallafen.visitor.ui.views.StepperView;

/**
 * Base for a long form screen. It exposes fifty-one views as final fields and declares no
 * variables or setters.
 */
public abstract class FragmentSignUp2Binding extends ViewDataBinding {
    /**
     * Filled from slot 51, which FragmentSignUp2BindingImpl maps from R.id.submitButton_00af, so
     * the field name and the layout id differ.
     */
    public final Button submitButton;
    /**
     * Slot 47, R.id.agreeCheckBox; declared as AppCompatCheckBox, so the view under that id must
     * be that class or a subclass for the impl's cast to succeed.
     */
    public final AppCompatCheckBox agreeCheckBox;
    /**
     * Typed only as View, so any widget can back it; it comes from slot 22, R.id.divider_018d.
     */
    public final View divider;
    /**
     * Fields named after a widget and a number are mostly filled from the id of the same name, for
     * example editTextOne from slot 39, R.id.editTextOne.
     */
    public final EditText editTextOne;
    public final TextView textViewOne;
    public final EditText editTextTwo;
    public final EditText editTextThree;
    public final EditText editTextFour;
    /**
     * inputEditOne and inputLayoutOne come from slots 20 and 19; each TextInputEditText is passed
     * just before its TextInputLayout, the reverse of their slot order, and the same holds for
     * inputEditTwo and inputLayoutTwo with slots 16 and 15.
     */
    public final TextInputEditText inputEditOne;
    public final TextInputLayout inputLayoutOne;
    public final TextInputEditText inputEditTwo;
    public final TextInputLayout inputLayoutTwo;
    public final EditText editTextFive;
    public final TextView textViewTwo;
    public final EditText editTextSix;
    public final EditText editTextSeven;
    public final EditText editTextEight;
    /**
     * A ConstraintLayout Guideline draws nothing; it only gives other views a line to constrain
     * against.
     */
    public final Guideline guideline;
    public final TextView textViewThree;
    public final TextView textViewFour;
    public final TextView textViewFive;
    public final TextView textViewSix;
    public final TextView textViewSeven;
    public final TextView textViewEight;
    public final TextView textViewNine;
    public final TextView textViewTen;
    public final TextView textViewEleven;
    public final TextView textViewTwelve;
    public final TextView textViewThirteen;
    public final TextView textViewFourteen;
    public final TextView textViewFifteen;
    public final TextView textViewSixteen;
    /**
     * Filled from slot 3, which the impl maps from R.id.actionLayout, not from an id named
     * scrollView.
     */
    public final ScrollView scrollView;
    /**
     * Slot 4, R.id.textRes; unlike most numbered TextView fields, no id of the same name exists
     * for it.
     */
    public final TextView textViewSeventeen;
    /**
     * Slot 2, R.id.stepperWhite2, the same id FragmentSignUp4BindingImpl maps for its stepper.
     */
    public final StepperView stepperView;
    /**
     * Slot 6, R.id.textSecond, another field whose name does not match its id.
     */
    public final TextView textViewEighteen;
    public final TextView textViewNineteen;
    public final TextView textViewTwenty;
    public final TextView textViewTwentyOne;
    public final TextView textViewTwentyTwo;
    public final TextView textViewTwentyThree;
    public final TextView textViewTwentyFour;
    public final TextView textViewTwentyFive;
    public final TextView textViewTwentySix;
    public final TextView textViewTwentySeven;
    public final TextView textViewTwentyEight;
    public final TextView textViewTwentyNine;
    public final TextView textViewThirty;
    public final TextView textViewThirtyOne;
    public final TextView textViewThirtyTwo;
    /**
     * Slot 1, R.id.toolbar; it is the last constructor parameter but the first entry in the impl's
     * id table.
     */
    public final Toolbar toolbar;

    /**
     * Every view is assigned by position. Long runs of TextView and EditText arguments share a
     * type, so a subclass that swaps two of them still compiles and silently binds the wrong view.
     * Keep the argument order identical to the field order.
     */
    protected FragmentSignUp2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            Button submitButton, AppCompatCheckBox agreeCheckBox, View divider,
            EditText editTextOne, TextView textViewOne, EditText editTextTwo, EditText editTextThree,
            EditText editTextFour, TextInputEditText inputEditOne, TextInputLayout inputLayoutOne,
            TextInputEditText inputEditTwo, TextInputLayout inputLayoutTwo, EditText editTextFive,
            TextView textViewTwo, EditText editTextSix, EditText editTextSeven,
            EditText editTextEight, Guideline guideline, TextView textViewThree,
            TextView textViewFour, TextView textViewFive, TextView textViewSix,
            TextView textViewSeven, TextView textViewEight, TextView textViewNine,
            TextView textViewTen, TextView textViewEleven, TextView textViewTwelve,
            TextView textViewThirteen, TextView textViewFourteen, TextView textViewFifteen,
            TextView textViewSixteen, ScrollView scrollView, TextView textViewSeventeen,
            StepperView stepperView, TextView textViewEighteen, TextView textViewNineteen,
            TextView textViewTwenty, TextView textViewTwentyOne, TextView textViewTwentyTwo,
            TextView textViewTwentyThree, TextView textViewTwentyFour, TextView textViewTwentyFive,
            TextView textViewTwentySix, TextView textViewTwentySeven, TextView textViewTwentyEight,
            TextView textViewTwentyNine, TextView textViewThirty, TextView textViewThirtyOne,
            TextView textViewThirtyTwo, Toolbar toolbar) {
        // localFieldCount comes from the subclass and sets how many observable fields the base
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        // This block mirrors the parameter list field for field; which view a field holds is
        // decided by the slot the impl casts into that parameter position, so reordering these
        // lines changes nothing, while reordering the parameters does.
        this.submitButton = submitButton;
        this.agreeCheckBox = agreeCheckBox;
        this.divider = divider;
        this.editTextOne = editTextOne;
        this.textViewOne = textViewOne;
        this.editTextTwo = editTextTwo;
        this.editTextThree = editTextThree;
        this.editTextFour = editTextFour;
        this.inputEditOne = inputEditOne;
        this.inputLayoutOne = inputLayoutOne;
        this.inputEditTwo = inputEditTwo;
        this.inputLayoutTwo = inputLayoutTwo;
        this.editTextFive = editTextFive;
        this.textViewTwo = textViewTwo;
        this.editTextSix = editTextSix;
        this.editTextSeven = editTextSeven;
        this.editTextEight = editTextEight;
        this.guideline = guideline;
        this.textViewThree = textViewThree;
        this.textViewFour = textViewFour;
        this.textViewFive = textViewFive;
        this.textViewSix = textViewSix;
        this.textViewSeven = textViewSeven;
        this.textViewEight = textViewEight;
        this.textViewNine = textViewNine;
        this.textViewTen = textViewTen;
        this.textViewEleven = textViewEleven;
        this.textViewTwelve = textViewTwelve;
        this.textViewThirteen = textViewThirteen;
        this.textViewFourteen = textViewFourteen;
        this.textViewFifteen = textViewFifteen;
        this.textViewSixteen = textViewSixteen;
        this.scrollView = scrollView;
        this.textViewSeventeen = textViewSeventeen;
        this.stepperView = stepperView;
        this.textViewEighteen = textViewEighteen;
        this.textViewNineteen = textViewNineteen;
        this.textViewTwenty = textViewTwenty;
        this.textViewTwentyOne = textViewTwentyOne;
        this.textViewTwentyTwo = textViewTwentyTwo;
        this.textViewTwentyThree = textViewTwentyThree;
        this.textViewTwentyFour = textViewTwentyFour;
        this.textViewTwentyFive = textViewTwentyFive;
        this.textViewTwentySix = textViewTwentySix;
        this.textViewTwentySeven = textViewTwentySeven;
        this.textViewTwentyEight = textViewTwentyEight;
        this.textViewTwentyNine = textViewTwentyNine;
        this.textViewThirty = textViewThirty;
        this.textViewThirtyOne = textViewThirtyOne;
        this.textViewThirtyTwo = textViewThirtyTwo;
        this.toolbar = toolbar;
    }

    /**
     * Preferred overload; both overloads end in one inflateInternal call on
     * R.layout.fragment_sign_up2, and the returned binding exposes the fields above.
     */
    public static FragmentSignUp2Binding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Passes the default component, so adapters resolve the same way as other DataBindingUtil
        // calls.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    public static FragmentSignUp2Binding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // attachToRoot follows LayoutInflater rules; with false, root only supplies layout params.
        return ViewDataBinding.<FragmentSignUp2Binding>inflateInternal(inflater, R.layout.fragment_sign_up2, root, attachToRoot, component);
    }
}
