/*
 * Concrete binding for the bug-report radio group: mapBindings places the root LinearLayout in
 * slot 0 and the four check boxes in slots 1 to 4 by view id, and the constructor hands them to
 * the base class. It has no variables or observed fields, so dirtyFlags only records that a bind
 * is pending. invalidateAll sets it and requests a rebind, and executeBindings clears it without
 * touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BugReportRadioGroupBindingImpl extends BugReportRadioGroupBinding {

    private static final ViewDataBinding.IncludedLayouts VIEW_STATUS_INCLUDE = null;
    private static final SparseIntArray SPARSE_VIEW_IDS;

    static {
        // Maps each check box id to its slot; the constructor then reads slot 3 as the first box,
        // 1 as the second, 2 as the third and 4 as the fourth.
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(R.id.checkBoxSecond, 1);
        SPARSE_VIEW_IDS.put(R.id.checkBox_third, 2);
        SPARSE_VIEW_IDS.put(R.id.checkBoxFirst, 3);
        SPARSE_VIEW_IDS.put(R.id.checkBox_fourth, 4);
    }

    private final LinearLayout container;
    /**
     * Replaced with 1 by invalidateAll in the constructor, then reset to 0 by each
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public BugReportRadioGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5,
                        VIEW_STATUS_INCLUDE, SPARSE_VIEW_IDS));
    }

    private BugReportRadioGroupBindingImpl(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        super(bindingComponent, root, 0, (CheckBox) bindings[3], (CheckBox) bindings[1], (CheckBox) bindings[2],
                (CheckBox) bindings[4]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
