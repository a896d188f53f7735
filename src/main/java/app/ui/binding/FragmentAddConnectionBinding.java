/*
 * Declares the ten views of fragment_add_connection as public final fields and inflates that
 * layout. A subclass passes each view into the protected constructor, which stores it once, so the
 * fields never change after construction. The three-argument inflate fetches DataBindingUtil's
 * default component and forwards to the four-argument form, which hands the layout id to
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallafen.visitor.R;
import com.tallafen.visitor.ui.views.StepperView;

/**
 * Base binding for the fragment_add_connection layout. Each view is a public final field, so callers reach
 * views through the binding instead of looking them up.
 */
public abstract class FragmentAddConnectionBinding extends ViewDataBinding {

    public final Button primaryButton;

    public final Button secondaryButton;

    public final FrameLayout contentFrame;

    public final TextView titleText;

    public final RecyclerView itemList;

    public final NestedScrollView scrollView;

    public final TextView subtitleText;

    public final StepperView stepper;

    public final TextView statusText;

    public final Toolbar toolbar;

    /**
     * localFieldCount is the number of observable fields the subclass tracks. The Impl in this
     * package passes 0 because its layout binds no variables.
     */
    protected FragmentAddConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button primaryButton, Button secondaryButton, FrameLayout contentFrame,
            TextView titleText, RecyclerView itemList, NestedScrollView scrollView,
            TextView subtitleText, StepperView stepper, TextView statusText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentFrame = contentFrame;
        this.titleText = titleText;
        this.itemList = itemList;
        this.scrollView = scrollView;
        this.subtitleText = subtitleText;
        this.stepper = stepper;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }

    public static FragmentAddConnectionBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Binding adapters come from whatever default component DataBindingUtil holds. Callers
        // that need a specific component use the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAddConnectionBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only while data binding generates a subclass of this type for
        // fragment_add_connection.
        return (FragmentAddConnectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_connection, root, attachToRoot, component);
    }
}
