/*
 * Declares the view fields of the code-verification layout and the static inflate methods that
 * return its binding. A subclass resolves the views and passes them to the constructor, which
 * stores each one in a public final field. Both inflate methods end in
 * ViewDataBinding.inflateInternal with layout fragment_code_verify.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCodeVerifyBinding extends ViewDataBinding
{
    public final Button button;
    public final EditText editText;
    public final TextView footerText;
    public final Toolbar toolbar;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * The argument order is not the field order: titleText comes third and footerText last, so
     * callers must pass the views in this parameter order.
     */
    protected FragmentCodeVerifyBinding(final Object bindingComponent, final View root, final int localFieldCount, final Button button, final EditText editText, final TextView titleText, final Toolbar toolbar, final TextView subtitleText, final TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.editText = editText;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
    
    /**
     * Uses the app-wide default DataBindingComponent. When attachToRoot is true, the inflated
     * layout is added to root.
     */
    public static FragmentCodeVerifyBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static FragmentCodeVerifyBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_code_verify, root, attachToRoot, component);
    }
}
