/*
 * Binds an actions layout with no variables or observed fields. It maps the root ConstraintLayout
 * plus six views found by id: a FrameLayout with id layout and five images. Binding passes only
 * reset the dirty flag that invalidateAll sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

public class LayoutActionsBindingImpl extends LayoutActionsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so the binding reports pending work until its first pass zeroes the flags.
     */
    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and slots 1 to 6 come from this table, hence 7 slots for mapBindings.
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.firstImage, 2);
        sViewsWithIds.put(R.id.secondImage, 3);
        sViewsWithIds.put(R.id.thirdImage, 4);
        sViewsWithIds.put(R.id.fourthImage, 5);
        sViewsWithIds.put(R.id.fifthImage, 6);
    }

    public LayoutActionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }
    private LayoutActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[6]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (FrameLayout) bindings[1]
                , (ConstraintLayout) bindings[0]
        );
        rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
