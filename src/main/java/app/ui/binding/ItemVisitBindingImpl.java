/*
 * Resolves the row's views into a four-slot array and hands them to the base constructor in its
 * parameter order. A single dirty word tracks state: the constructor ends with invalidateAll,
 * which sets it to 1 and requests a rebind, and executeBindings later sets it to 0, which is what
 * hasPendingBindings reports.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The row has no binding expressions. This binding only resolves views, and each pass just clears
 * the dirty bits.
 */
public class ItemVisitBindingImpl extends ItemVisitBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.titleText_04d3, 1);
        ItemVisitBindingImpl.sViewsWithIds.put(R.id.imageView_0291, 2);
        ItemVisitBindingImpl.sViewsWithIds.put(R.id.subtitleText_04e1, 3);
    }
    
    public ItemVisitBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, ItemVisitBindingImpl.sIncludes, ItemVisitBindingImpl.sViewsWithIds));
    }
    
    private ItemVisitBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The container argument is bindings[0], the root itself, so container and root are the
        // same view; if the layout's root stops being a ConstraintLayout, this cast throws.
        super(bindingComponent, root, 0, (ImageView)bindings[2], (ConstraintLayout)bindings[0], (TextView)bindings[1], (TextView)bindings[3]);
        this.dirtyFlags = -1L;
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, so callers learn that no variable was taken.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks the initial pass, and n() writes nothing for it.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No fields are observed, so every change is reported as unhandled.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
