/*
 * Binds an item layout that has no variables of its own but includes a view_status layout as the
 * nested statusView binding. The static setup maps the root into eight slots: the include at slot
 * 1 and six views by id at slots 2 to 7. The parent keeps the child in step by registering it as
 * local field 0 and forwarding the lifecycle owner to it. It also runs the child's pending
 * bindings in its own executeBindings, invalidates it along with itself and counts its pending
 * work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ItemInmateSummaryBindingImpl extends ItemInmateSummaryBinding {

    private static final ViewDataBinding.IncludedLayouts includes =
            new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        // The include under index 0, the root, is named view_status, fills slot 1 and uses
        // R.layout.view_status.
        includes.setIncludes(0, new String[] {"view_status"}, new int[] {1}, new int[] {R.layout.view_status});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.imageView_026b, 2);
        viewIdMap.put(R.id.labelTwo, 3);
        viewIdMap.put(R.id.stepNumberText, 4);
        viewIdMap.put(R.id.label_02e6, 5);
        viewIdMap.put(R.id.detail, 6);
        viewIdMap.put(R.id.label2, 7);
    }

    public ItemInmateSummaryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private boolean onStatusViewChanged(ViewStatusBinding agetStatusView, int field) {
        // Field id 0 sets bit 1 and returns true so the base class schedules a rebind; other field
        // ids are ignored.
        if (field == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStatusViewChanged((ViewStatusBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        statusView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs the child's pending bindings in the same pass, after this binding's own flags are
        // cleared.
        executeBindingsOn(statusView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (statusView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        // Invalidating the child as well makes a full refresh reach the included layout.
        statusView.invalidateAll();
        requestRebind();
    }

    private ItemInmateSummaryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[2], (TextView) bindings[5], (TextView) bindings[4],
                (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[7],
                (ViewStatusBinding) bindings[1]);
        final ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.rootLayout = rootLayout;

        // Attaches statusView as a contained binding of this one before the first invalidateAll.
        setContainedBinding(statusView);
        setRootTag(root);
        invalidateAll();
    }
}
