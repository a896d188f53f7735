/*
 * Holds the thirteen views of fragment_verify_method as final fields, each assigned once by the
 * protected constructor, which a subclass calls with the views in parameter order. Some
 * neighbouring parameters share a type, four TextViews and then four SwitchCompats, so swapped
 * arguments still compile but fill the wrong fields. inflate hands the layout id and the default
 * component to inflateInternal, which picks the binding class for that layout. The cast to this
 * class is inferred from the generic return type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.tallafen.visitor.R;

/**
 * The views of fragment_verify_method.
 */
public abstract class FragmentVerifyMethodBinding extends ViewDataBinding {
    public final EditText etInput;
    public final Button confirmButton;
    public final TextInputLayout inputLayout;
    public final RadioGroup radioGroup;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final SwitchCompat firstOptionSwitch;
    public final SwitchCompat secondOptionSwitch;
    public final SwitchCompat thirdOptionSwitch;
    public final SwitchCompat fourthOptionSwitch;
    public final Toolbar toolbar;

    /**
     * Arguments must match this order exactly, and _localFieldCount is passed to ViewDataBinding
     * unchanged.
     */
    protected FragmentVerifyMethodBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etInput, Button confirmButton, TextInputLayout inputLayout, RadioGroup radioGroup, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, SwitchCompat firstOptionSwitch, SwitchCompat secondOptionSwitch, SwitchCompat thirdOptionSwitch, SwitchCompat fourthOptionSwitch, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etInput = etInput;
        this.confirmButton = confirmButton;
        this.inputLayout = inputLayout;
        this.radioGroup = radioGroup;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.firstOptionSwitch = firstOptionSwitch;
        this.secondOptionSwitch = secondOptionSwitch;
        this.thirdOptionSwitch = thirdOptionSwitch;
        this.fourthOptionSwitch = fourthOptionSwitch;
        this.toolbar = toolbar;
    }

    /**
     * attachToRoot decides whether the inflated tree is added to root, and with no overload that
     * takes a component, the default one from DataBindingUtil is used here.
     */
    public static FragmentVerifyMethodBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_verify_method, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
