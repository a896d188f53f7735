/*
 * Declares the view fields of the bug-report layout and the static inflate methods that return its
 * binding for layout fragment_report_bug. The fields include the binding of the included
 * radio-group layout.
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

public abstract class FragmentReportBugBinding extends ViewDataBinding
{
    public final Button button;
    /**
     * Nested binding of the included layout, so its views are reached through includedLayout
     * rather than directly.
     */
    public final BugReportRadioGroupBinding includedLayout;
    public final Toolbar toolbar;
    public final TextView subtitleText;
    public final TextView titleText;
    
    /**
     * titleText comes before subtitleText in the arguments but after it in the fields, so callers
     * follow the parameter order.
     */
    protected FragmentReportBugBinding(final Object bindingComponent, final View root, final int localFieldCount, final Button button, final BugReportRadioGroupBinding includedLayout, final Toolbar toolbar, final TextView titleText, final TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.includedLayout = includedLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    
    /**
     * Delegates to the four-argument overload with the default DataBindingComponent.
     */
    public static FragmentReportBugBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static FragmentReportBugBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_report_bug, root, attachToRoot, component);
    }
}
