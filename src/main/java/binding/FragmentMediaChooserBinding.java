/*
 * Passes the chooser's RecyclerView and Toolbar to the base binding's constructor, finding them
 * through a static id-to-slot table. The layout has no variables, so binding only resets a dirty
 * mask.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.tallafen.visitor.R;

/**
 * Binds fragment_media_chooser: its list and toolbar by id.
 */
public class FragmentMediaChooserBinding extends app.ui.binding.FragmentMediaChooserBinding {
    /**
     * Slots 1 and 2 must stay below the count of 3 given to mapBindings, or the lookup would fall
     * outside the array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    /**
     * All bits are set until invalidateAll narrows the mask to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentMediaChooserBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentMediaChooserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts throw ClassCastException if the views under recyclerView or toolbar are of
        // other types.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (Toolbar) bindings[2]);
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
