/*
 * Builds the concrete binding for fragment_add_connection by locating the root and ten id-tagged
 * views in one pass over the inflated tree, then passing them to the base constructor in that
 * constructor's parameter order. With no variables or observed fields, the only state is
 * dirtyFlags. Construction marks it dirty and requests a rebind, and executeBindings only clears
 * it, after which hasPendingBindings reports false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallafen.visitor.R;
import com.tallafen.visitor.ui.views.StepperView;

/**
 * Concrete FragmentAddConnectionBinding with a ConstraintLayout root and no variables.
 */
public class FragmentAddConnectionBindingImpl extends FragmentAddConnectionBinding {

    private final static IncludedLayouts includes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is reserved for
     * the root, so the ids take slots 1 through 10.
     */
    private final static SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.stepper, 2);
        viewIdMap.put(R.id.scroll, 3);
        viewIdMap.put(R.id.remember, 4);
        viewIdMap.put(R.id.status, 5);
        viewIdMap.put(R.id.item_list, 6);
        viewIdMap.put(R.id.content_frame, 7);
        viewIdMap.put(R.id.title, 8);
        viewIdMap.put(R.id.primary, 9);
        viewIdMap.put(R.id.secondary, 10);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    public FragmentAddConnectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 11 is the size of the array: the root in slot 0 plus the ten mapped ids.
        // Adding an id to viewIdMap needs this count raised to match.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewIdMap));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from code, so running the bindings only means marking them clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private FragmentAddConnectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow FragmentAddConnectionBinding's parameter order, not slot order. When editing ids,
        // check each index against viewIdMap. A wrong index of the same type still compiles.
        super(bindingComponent, root, 0, (Button) bindings[10], (Button) bindings[9], (FrameLayout) bindings[7], (TextView) bindings[8], (RecyclerView) bindings[6], (NestedScrollView) bindings[3], (TextView) bindings[4], (StepperView) bindings[2], (TextView) bindings[5], (Toolbar) bindings[1]);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
}
