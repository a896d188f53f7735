package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding whose root is the RecyclerView itself. It has one slot, no id map and no variables.
 */
public class RecyclerListBinding extends RecyclerBaseBinding  {

    private static final androidx.databinding.n_2.i_2 includes = null;
    private static final SparseIntArray viewsWithIds = null;

    public RecyclerListBinding(androidx.databinding.e_2 bindingComponent, View root) {
        // The count is 1 because only slot 0, the RecyclerView, exists.
        this(bindingComponent, root, androidx.databinding.n_2.A(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private RecyclerListBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Slot 0 is both the root and the recyclerView field, so this clears the root's tag.
        this.recyclerView.setTag(null);
        J(root);
        x();
    }

    @Override
    public void x() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        F();
    }

    @Override
    public boolean v() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is observed, so B never reports a change.
     */
    @Override
    protected boolean B(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * With no bound values, this pass only clears the flags.
     */
    @Override
    protected void n() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
