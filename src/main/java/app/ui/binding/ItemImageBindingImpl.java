/*
 * Binds an item layout whose FrameLayout root holds an ImageView and a RadioButton, exposing both
 * without binding any data. Construction maps the three views, clears the root's tag and marks the
 * single dirty bit; executeBindings then only clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;

public class ItemImageBindingImpl extends ItemImageBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout container;
    static {
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views get slots 1 and 2; slot 0 is the root FrameLayout.
        sViewsWithIds.put(R.id.iconView, 1);
        sViewsWithIds.put(R.id.radioButton, 2);
    }

    private long mDirtyFlags = -1L;

    public ItemImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0,
            (ImageView) bindings[1],
            (RadioButton) bindings[2]
            );
        // The root is kept here, outside the base class, only so its tag can be cleared.
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported as not set.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
            }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
