/*
 * Binds a warning layout whose FrameLayout root holds a card and two texts. It has no variables or
 * observed fields, so a binding pass does nothing but clear the dirty flag. The public constructor
 * has mapBindings fill a four-slot array, with the root in slot 0 and the views listed in
 * viewsWithIds in slots 1 to 3, then hands those slots to the base class. invalidateAll,
 * hasPendingBindings and executeBindings share dirtyFlags under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class ChatWarningMessageBindingImpl extends ChatWarningMessageBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array; for example, the view with id
        // cardView_0172 lands in slot 1 and becomes cardView.
        viewsWithIds.put(R.id.cardView_0172, 1);
        viewsWithIds.put(R.id.text3, 2);
        viewsWithIds.put(R.id.text4, 3);
    }
    // views
    private final FrameLayout rootLayout;

    public ChatWarningMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 4 covers the root at slot 0 plus the three id slots.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private ChatWarningMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The dirtyFlags initializer runs when the base constructor returns, so this call replaces
        // its -1 with 1, and hasPendingBindings reports true until executeBindings clears it.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported as not handled.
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
