/*
 * Declares the abstract binding type for the bug-report radio group layout: it holds four CheckBox
 * references, each assigned once in the constructor, and a deprecated inflate that builds the
 * binding from that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

public abstract class BugReportRadioGroupBinding extends ViewDataBinding {

    public final CheckBox checkBoxFirst;
    public final CheckBox checkBoxSecond;
    public final CheckBox checkBoxThird;
    public final CheckBox checkBoxFourth;

    protected BugReportRadioGroupBinding(Object component, View root, int localFieldCount,
                                   CheckBox checkBoxFirst, CheckBox checkBoxSecond, CheckBox checkBoxThird, CheckBox checkBoxFourth) {
        super(component, root, localFieldCount);
        this.checkBoxFirst = checkBoxFirst;
        this.checkBoxSecond = checkBoxSecond;
        this.checkBoxThird = checkBoxThird;
        this.checkBoxFourth = checkBoxFourth;
    }

    @Deprecated
    public static BugReportRadioGroupBinding inflate(LayoutInflater inflater,
                                               Object component) {
        // Inflates with no parent and attachToParent false, so the root comes back detached; the
        // cast throws if the layout maps to another binding type.
        return (BugReportRadioGroupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bug_report_radio_group, null, false, component);
    }
}
