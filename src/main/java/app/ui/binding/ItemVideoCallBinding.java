/*
 * Concrete CircleAvatarBinding for a ConstraintLayout root holding an avatar image and two text
 * views tagged description and role. One mapBindings pass fills the slot array, and the private
 * constructor passes the views to CircleAvatarBinding, then ties the binding to the root and
 * requests a rebind. No variables are bound, so dirtyFlags is all the state there is.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemVideoCallBinding extends CircleAvatarBinding {

    private final static IncludedLayouts includes = null;

    private final static SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.description, 1);
        viewIdMap.put(R.id.role, 2);
        viewIdMap.put(R.id.avatar, 3);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ItemVideoCallBinding(final DataBindingComponent bindingComponent, final View root) {
        // Four slots: the root at 0, description at 1, role at 2 and avatar at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 4, includes, viewIdMap));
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
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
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

    private ItemVideoCallBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // CircleAvatarBinding expects the avatar, then the name, then the role, so the slots go 3,
        // 2, 1. A swap of the two TextView slots would still compile.
        super(bindingComponent, root, 0, (CircleImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Comes last so that the rebind request follows a complete binding.
        invalidateAll();
    }
}
