/*
 * Declares the views of the fragment_inmate_detail layout as public final fields and offers static
 * helpers that inflate that layout into a binding. inflate supplies DataBindingUtil's default
 * component and delegates to inflateWithComponent, which inflates through
 * ViewDataBinding.inflateInternal and casts the result. The fields are set once by the protected
 * constructor, which subclasses call with views they have already located in the layout.
 */
package app.ui.binding;

import android.view.View;

import com.tallafen.visitor.ui.views.TernaryView;

public abstract class FragmentInmateDetailBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.Button actionButton;
    public final android.widget.CheckBox checkBoxOne;
    public final android.widget.CheckBox checkBoxThree;
    public final android.widget.CheckBox checkBoxTwo;
    public final android.widget.ImageView imageView;
    public final TernaryView ternaryOne;
    public final TernaryView ternaryTwo;
    public final android.widget.TextView labelOne;
    public final android.widget.TextView labelTwo;
    public final android.widget.TextView titleText;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * The parameters run titleText, actionButton, the three check boxes, imageView, the two
     * TernaryView values, the two labels and then toolbar. Callers must keep this order, which
     * differs from the field order, because swapping two arguments of the same type, such as
     * checkBoxTwo and checkBoxThree, would still be accepted and silently bind the wrong view.
     */
    protected FragmentInmateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.Button actionButton
        , android.widget.CheckBox checkBoxOne
        , android.widget.CheckBox checkBoxTwo
        , android.widget.CheckBox checkBoxThree
        , android.widget.ImageView imageView
        , TernaryView ternaryOne
        , TernaryView ternaryTwo
        , android.widget.TextView labelOne
        , android.widget.TextView labelTwo
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.checkBoxOne = checkBoxOne;
        this.checkBoxThree = checkBoxThree;
        this.checkBoxTwo = checkBoxTwo;
        this.imageView = imageView;
        this.ternaryOne = ternaryOne;
        this.ternaryTwo = ternaryTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * This uses the component returned by DataBindingUtil.getDefaultComponent().
     */
    public static FragmentInmateDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * root and attachToRoot are passed to inflation unchanged, and bindingComponent is handed to
     * the new binding.
     */
    @Deprecated
    public static FragmentInmateDetailBinding inflateWithComponent(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only while fragment_inmate_detail yields a FragmentInmateDetailBinding.
        return (FragmentInmateDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_inmate_detail, root, attachToRoot, bindingComponent);
    }
}
