/*
 * Concrete ItemVideoBinding for a FrameLayout root with an icon view and a radio view, both
 * located by id in one mapBindings pass. The private constructor hands them to ItemVideoBinding,
 * stores the root, registers itself on it and requests the first rebind. No variables are bound,
 * so executeBindings only clears dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

public class ItemVideoBindingImpl extends ItemVideoBinding {

    private final static IncludedLayouts includes = null;

    private final static SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.icon, 1);
        viewIdMap.put(R.id.radio, 2);
    }

    private final FrameLayout rootLayout;

    private long dirtyFlags = -1L;


    public ItemVideoBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Three slots: the root at 0, icon at 1 and radio at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 3, includes, viewIdMap));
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
        // This binding accepts no variables, so every id is refused with false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private ItemVideoBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The ImageView comes from slot 1 and the RadioButton from slot 2, matching viewIdMap.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (RadioButton) bindings[2]);

        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
