/*
 * Wraps a layout of a toolbar, three text views, a RecyclerView and a Button without binding any
 * data. It has no variables or observed fields, so executeBindings only clears the dirty flag. The
 * public constructor maps the root and the six views found by id into seven slots. The private
 * constructor hands them to the base class and schedules the first pass with invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentTimeChooserBindingImpl extends FragmentTimeChooserBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 keeps hasPendingBindings true until invalidateAll sets 1; executeBindings then clears it
     * to 0.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.titleText_04d3, 2);
        viewIdMap.put(R.id.subtitleText_0505, 3);
        viewIdMap.put(R.id.footerText_050e, 4);
        viewIdMap.put(R.id.recyclerView, 5);
        viewIdMap.put(R.id.dragListener, 6);
    }

    public FragmentTimeChooserBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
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
        // No variable id is accepted, so every call returns false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private FragmentTimeChooserBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        // The Button comes from slot 6, which viewIdMap assigns to dragListener; the base class
        // takes the views in a different order from their slots.
        super(bindingComponent, root, 0, (Button) bindings[6], (RecyclerView) bindings[5], (Toolbar) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        final ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.rootLayout = rootLayout;

        setRootTag(root);
        invalidateAll();
    }
}
