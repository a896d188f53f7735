/*
 * Abstract binding for the time chooser layout, holding a drag-listener button, a recycler view, a
 * toolbar and three text views. Each field is final and set once by the constructor. The
 * three-argument inflate delegates to the deprecated four-argument one with the default binding
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentTimeChooserBinding extends ViewDataBinding {

    public final Button dragListener;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;

    /**
     * Views come by position, and the three TextView parameters can be swapped without a compile
     * error, so callers must keep the order title, subtitle, footer.
     */
    protected FragmentTimeChooserBinding(Object _bindingComponent, View _root,
                                  int _localFieldCount, Button dragListener, RecyclerView recyclerView,
                                  Toolbar toolbar, TextView titleText, TextView subtitleText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dragListener = dragListener;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    public static FragmentTimeChooserBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToParent) {
        // The default component from DataBindingUtil may be null when the app never sets one.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTimeChooserBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToParent, Object component) {
        // Deprecated form that takes an explicit component. The layout must map to a
        // FragmentTimeChooserBinding, or the cast throws.
        return (FragmentTimeChooserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_time_chooser, root, attachToParent, component);
    }
}
