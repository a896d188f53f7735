/*
 * Binds an item layout with a ConstraintLayout root, a title, an icon and a subtitle. It has no
 * variables, so its dirty flag only tracks whether the empty binding pass has run. mapBindings
 * fills four slots from viewsWithIds, and the private constructor casts them into the
 * ItemLowBalanceBinding fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ItemLowBalanceBindingImpl extends ItemLowBalanceBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The title goes to slot 1, the icon to 2 and the subtitle to 3, while slot 0 holds the
        // root.
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.icon, 2);
        viewsWithIds.put(R.id.subtitle, 3);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ItemLowBalanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private ItemLowBalanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in the base constructor's order, not slot order: the ImageView from
        // slot 2, then the subtitle from slot 3, then the title from slot 1. Moving an id to
        // another slot means changing both the map and these casts.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves exactly bit 0x1 set, so hasPendingBindings returns true until a pass clears it.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
