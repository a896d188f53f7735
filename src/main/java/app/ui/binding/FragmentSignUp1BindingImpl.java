/*
 * Binds a layout whose ConstraintLayout root includes two nested layouts, layout_edit_photos as
 * contentLayout and id_recognition_hint as sectionLayout, next to a Toolbar and a StepperView.
 * Both nested bindings are registered as children and tracked as local fields 0 and 1, so their
 * changes set dirty bits 0x1 and 0x2, while 0x4 marks a full rebind. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to both children in the
 * same order, contentLayout first.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tallafen.visitor.ui.views.StepperView;

public class FragmentSignUp1BindingImpl extends FragmentSignUp1Binding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    static {
        // Five entries, one per slot of the bindings array.
        sIncludes = new IncludedLayouts(5);
        // Both includes sit under the root at index 0. The parallel arrays pair each layout name
        // with its slot, 1 and 2, and with its layout resource.
        sIncludes.setIncludes(0, 
            new String[] {"layout_edit_photos", "id_recognition_hint"},
            new int[] {1, 2},
            new int[] {R.layout.layout_edit_photos, R.layout.id_recognition_hint});
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views take the slots after the includes, 3 and 4.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.stepperWhite2, 4);
    }

    private long mDirtyFlags = -1L;

    public FragmentSignUp1BindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root, the two includes and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSignUp1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 covers the two nested bindings. The arguments follow the
        // base-class order, so slot 4, the StepperView, is passed before slot 3, the Toolbar.
        super(bindingComponent, root, 2
            , (LayoutEditPhotosBinding) bindings[1]
            , (IdRecognitionHintBinding) bindings[2]
            , (StepperView) bindings[4]
            , (Toolbar) bindings[3]
            );
        // Registers each nested binding as a child of this one.
        setContainedBinding(this.contentLayout);
        setContainedBinding(this.sectionLayout);
        // The root is held here rather than in the base class, and only so its lookup tag can be
        // cleared.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
                // Full-rebind bit, above the two child-change bits.
                mDirtyFlags = 0x4L;
            }
        // Each child keeps its own dirty state, so each is invalidated directly.
        this.contentLayout.invalidateAll();
        this.sectionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child makes this binding report pending work.
        if (contentLayout.hasPendingBindings()) {
            return true;
        }
        if (sectionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same lifecycle owner as this binding.
        this.contentLayout.setLifecycleOwner(lifecycleOwner);
        this.sectionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the order of the nested bindings: 0 is contentLayout and 1 is sectionLayout.
        switch (localFieldId) {
            case 0 :
                return onChangeContentLayout((LayoutEditPhotosBinding) object, fieldId);
            case 1 :
                return onChangeSectionLayout((IdRecognitionHintBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentLayout(LayoutEditPhotosBinding ContentLayout, int fieldId) {
        // Only fieldId 0 marks contentLayout dirty, with 0x1; other ids are ignored.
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
    private boolean onChangeSectionLayout(IdRecognitionHintBinding SectionLayout, int fieldId) {
        // Same rule for sectionLayout, which owns bit 0x2.
        switch (fieldId) {
            // 0 stands for a change of all properties
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
        // No values are bound at this level, so a pass clears the flags and runs each child's
        // pending bindings, contentLayout first.
        ViewDataBinding.executeBindingsOn(contentLayout);
        ViewDataBinding.executeBindingsOn(sectionLayout);
    }
    /* flag mapping
        flag 0 (0x1L): contentLayout
        flag 1 (0x2L): sectionLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
