/*
 * Binds fragment_date_chooser, whose root includes layout_header as a nested binding beside eight
 * plain views, and keeps the nested binding in step with this one. Invalidating, checking for
 * pending work, setting a lifecycle owner and executing bindings all forward to the header.
 * Changes reported by the header arrive through onFieldChange as local field 0 and set dirty bit
 * 0x1. This binding binds no data of its own, so its pass only clears the flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentDateChooserBindingImpl extends FragmentDateChooserBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to match the nine slots of the bindings array.
        sIncludes = new IncludedLayouts(9);
        // Index 0 is the root, which holds the include named layout_header; it is inflated from
        // R.layout.layout_header into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_header"},
            new int[] {1},
            new int[] {R.layout.layout_header});
        // The seven id-mapped views take slots 2 to 8, after the root and the header.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recyclerView_03dc, 3);
        sViewsWithIds.put(R.id.viewOne, 4);
        sViewsWithIds.put(R.id.viewTwo, 5);
        sViewsWithIds.put(R.id.viewThree, 6);
        sViewsWithIds.put(R.id.viewFour, 7);
        sViewsWithIds.put(R.id.footer, 8);
    }

    private long mDirtyFlags = -1L;

    public FragmentDateChooserBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0, the header at 1 and the seven id-mapped views at 2 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentDateChooserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the header is the one observed field, id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (View) bindings[4]
            , (View) bindings[5]
            , (View) bindings[6]
            , (View) bindings[7]
            , (LayoutHeaderBinding) bindings[1]
            , (RecyclerView) bindings[3]
            , (LinearLayout) bindings[8]
            , (Toolbar) bindings[2]
            );
        this.rootLayout.setTag(null);
        // Registers the header as a contained child binding of this one.
        setContainedBinding(this.header);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; 0x1 is kept for header changes.
                mDirtyFlags = 0x2L;
            }
        // The header keeps its own dirty state, so it must be invalidated separately.
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending work here.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the header shares this binding's lifecycle owner.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the header, the only field counted by the local field count of
                // 1.
                return onChangeHeader((LayoutHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(LayoutHeaderBinding Header, int fieldId) {
        // Only fieldId 0 is handled; any other id returns false and sets no flag.
        switch (fieldId) {
            // 0 stands for a change of all properties
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings in the same pass, right after this binding's flags
        // are cleared.
        ViewDataBinding.executeBindingsOn(header);
    }
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
