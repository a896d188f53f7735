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
public class DetailFormBindingImpl extends FragmentCodeVerifyBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout container;
    private long dirtyFlags;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.toolbar, 1);
        DetailFormBindingImpl.sViewsWithIds.put(R.id.subtitleText_04e4, 2);
        DetailFormBindingImpl.sViewsWithIds.put(R.id.titleText_02d3, 3);
        DetailFormBindingImpl.sViewsWithIds.put(R.id.editText, 4);
        DetailFormBindingImpl.sViewsWithIds.put(R.id.footerText, 5);
        DetailFormBindingImpl.sViewsWithIds.put(R.id.button_00a2, 6);
    }
    
    public DetailFormBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // There are 7 slots, indices 0 to 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, DetailFormBindingImpl.sIncludes, DetailFormBindingImpl.sViewsWithIds));
    }
    
    private DetailFormBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 0, (Button)array[6], (EditText)array[4], (TextView)array[3], (Toolbar)array[1], (TextView)array[2], (TextView)array[5]);
        this.dirtyFlags = -1L;
        (this.container = (ConstraintLayout)array[0]).setTag(null);
        this.setRootTag(view);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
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
