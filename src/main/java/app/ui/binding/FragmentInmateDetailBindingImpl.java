/*
 * Wires the fragment_inmate_detail views into a FragmentInmateDetailBinding and owns the nested
 * binding of the included view_status layout. mapBindings fills 14 slots: slot 0 is the root, slot
 * 1 a content ConstraintLayout, slot 2 the included binding, and slots 3 to 13 the views found by
 * id. There are no variables, so invalidation, pending checks, binding passes and lifecycle owner
 * changes are each applied to this binding and also forwarded to viewStatus.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallafen.visitor.ui.views.TernaryView;

/**
 * Binding for a ConstraintLayout screen that adds an included view_status layout to the
 * FragmentInmateDetailBinding views.
 */
public class FragmentInmateDetailBindingImpl extends FragmentInmateDetailBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        // The 14 slots match the count given to mapBindings; setIncludes states that the layout in
        // slot 1 contains a view_status include whose binding goes into slot 2.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        includes.setIncludes(1, new String[]{"view_status"}
            , new int[]{2}
            , new int[]{R.layout.view_status});
        viewsWithIds = new SparseIntArray();
        // Example: R.id.checkBoxThree maps to slot 10, which the constructor passes as the fifth
        // view argument, the base constructor's checkBoxThree parameter.
        viewsWithIds.put(R.id.toolbar, 3);
        viewsWithIds.put(R.id.imageView_026b, 4);
        viewsWithIds.put(R.id.labelTwo, 5);
        viewsWithIds.put(R.id.labelOne, 6);
        viewsWithIds.put(R.id.ternaryOne, 7);
        viewsWithIds.put(R.id.ternaryTwo, 8);
        viewsWithIds.put(R.id.checkBoxOne, 9);
        viewsWithIds.put(R.id.checkBoxThree, 10);
        viewsWithIds.put(R.id.checkBoxTwo, 11);
        viewsWithIds.put(R.id.titleText_0072, 12);
        viewsWithIds.put(R.id.actionButton, 13);
    }
    // views
    private final ConstraintLayout contentLayout;
    private final ConstraintLayout rootLayout;
    private final ViewStatusBinding viewStatus;

    public FragmentInmateDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }
    private FragmentInmateDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow FragmentInmateDetailBinding's parameter order, not its field order.
        // titleText comes first, from slot 12, and the toolbar comes last, from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (TernaryView) bindings[7]
            , (TernaryView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewStatus = (ViewStatusBinding) bindings[2];
        // Registers viewStatus as contained in this binding, so it is tied to this parent binding.
        setContainedBinding(this.viewStatus);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so any lifecycle-aware observers it has follow
        // this screen's lifecycle.
        viewStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Invalidating the child as well makes the next pass rebind both layouts, not only this
        // one.
        viewStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child may have work pending even when this binding has none, so both are checked.
        if (viewStatus.hasPendingBindings()) {
            return true;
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
        // Runs only the child's pending bindings, since this binding has nothing of its own to
        // set.
        androidx.databinding.ViewDataBinding.executeBindingsOn(viewStatus);
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
