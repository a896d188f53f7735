/*
 * Views from the inflated layout are found through an id-to-slot table, handed to the base class
 * fields by slot, and a single dirty bit tracks whether a pass is still pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Resolves the six form views and has no binding expressions. Each pass only clears the dirty
 * bits.
 */
public class FragmentCodeVerifyBindingImpl extends FragmentCodeVerifyBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout container;
    private long dirtyFlags;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.toolbar, 1);
        FragmentCodeVerifyBindingImpl.sViewsWithIds.put(R.id.subtitleText_04e4, 2);
        FragmentCodeVerifyBindingImpl.sViewsWithIds.put(R.id.titleText_02d3, 3);
        FragmentCodeVerifyBindingImpl.sViewsWithIds.put(R.id.editText, 4);
        FragmentCodeVerifyBindingImpl.sViewsWithIds.put(R.id.footerText, 5);
        FragmentCodeVerifyBindingImpl.sViewsWithIds.put(R.id.button_00a2, 6);
    }
    
    public FragmentCodeVerifyBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // There are 7 slots, indices 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, FragmentCodeVerifyBindingImpl.sIncludes, FragmentCodeVerifyBindingImpl.sViewsWithIds));
    }
    
    private FragmentCodeVerifyBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 0 is the observed field count, which is why onFieldChange has nothing to dispatch.
        // Arguments follow the base constructor's order, not the slot order.
        super(bindingComponent, root, 0, (Button)bindings[6], (EditText)bindings[4], (TextView)bindings[3], (Toolbar)bindings[1], (TextView)bindings[2], (TextView)bindings[5]);
        // Setting -1 sets every bit. invalidateAll below then replaces it with bit 1.
        this.dirtyFlags = -1L;
        (this.container = (ConstraintLayout)bindings[0]).setTag(null);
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
        // No variables are declared, so every id is reported as unhandled.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. hasPendingBindings stays true until executeBindings resets
            // it.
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
