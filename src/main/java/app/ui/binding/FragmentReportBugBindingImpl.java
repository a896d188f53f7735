/*
 * Binds the bug report screen, whose root includes a radio group layout, without binding any data
 * of its own. The constructor maps six slots, registers the included binding as a contained
 * binding and starts with a full invalidation. Later passes only clear the flags and run the
 * included binding. A change on the included binding sets bit 0x1 and a full rebind sets 0x2;
 * either one makes hasPendingBindings report work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentReportBugBindingImpl extends FragmentReportBugBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the radio group include at 1, and four views found by id at 2
        // to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                0,
                new String[] {"bug_report_radio_group"},
                new int[] {1},
                new int[] {R.layout.bug_report_radio_group});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.subtitleText, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.button, 5);
    }
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public FragmentReportBugBindingImpl(DataBindingComponent bindingComponent,
                                      View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentReportBugBindingImpl(DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        // A local field count of 1 covers the included radio group, which onFieldChange handles as
        // case 0.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[5]
                , (app.ui.binding.BugReportRadioGroupBinding) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.setContainedBinding(this.includedLayout);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onRadioGroupChanged((app.ui.binding.BugReportRadioGroupBinding) object, fieldId);
        }
        return false;
    }
    private boolean onRadioGroupChanged(BugReportRadioGroupBinding RadioGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // No view in this layout takes a value, so the flags are only reset and no bit is tested.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(includedLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is set only here and never tested; it just keeps the binding pending until the
            // next pass.
            dirtyFlags = 0x2L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }
}
