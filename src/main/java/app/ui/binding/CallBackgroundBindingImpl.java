/*
 * Binds a layout with a FrameLayout root and two divider views, with no variables and no observed
 * fields, so a binding pass only clears the dirty flag. The public constructor maps the root and
 * the two views found by id into three slots. The private constructor hands the dividers to the
 * base class, clears the root tag and schedules the first pass through invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CallBackgroundBindingImpl extends CallBackgroundBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    @NonNull
    private final FrameLayout frame;

    /**
     * Starts at -1 so the binding reports pending work until invalidateAll narrows it to bit 1;
     * executeBindings then resets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.bottomDivider, 1);
        viewIdMap.put(R.id.topDivider, 2);
    }

    public CallBackgroundBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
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

    private CallBackgroundBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 2 is topDivider and slot 1 is bottomDivider, per viewIdMap, so the base class
        // receives the top divider first.
        super(bindingComponent, root, 0, (View) bindings[2], (View) bindings[1]);
        frame = (FrameLayout) bindings[0];
        frame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
