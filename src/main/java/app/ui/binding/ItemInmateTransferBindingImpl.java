/*
 * Binds a list item layout whose root includes a view_status layout, next to an image and three
 * text views. The included binding sits in slot 1 and is handled as local field 0: onFieldChange
 * routes its changes to onViewStatusChanged, which sets bit 0x1 of dirtyBits. invalidateAll sets
 * bit 0x2 and also invalidates the included binding, and executeBindings clears dirtyBits and then
 * runs the included binding's pass. The item itself accepts no variables.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ItemInmateTransferBindingImpl extends ItemInmateTransferBinding {

    @Nullable
    private static final IncludedLayouts includesTable;
    @Nullable
    private static final SparseIntArray viewIdTable;

    static {
        // Include index 0 is the root; the view_status binding goes into slot 1 of the six-slot
        // array.
        includesTable = new IncludedLayouts(6);
        includesTable.setIncludes(0
                , new String[] {"view_status"}
                , new int[] {1}
                , new int[] {R.layout.view_status});
        viewIdTable = new SparseIntArray();
        viewIdTable.put(R.id.imageView_0291, 2);
        viewIdTable.put(R.id.subtitleText_04e1, 3);
        viewIdTable.put(R.id.label1, 4);
        viewIdTable.put(R.id.label2, 5);
    }

    /**
     * Forwards the owner to the included binding as well, so its observation follows this item's
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        statusView.setLifecycleOwner(lifecycleOwner);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyBits = -1L;

    public ItemInmateTransferBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includesTable, viewIdTable));
    }
    private ItemInmateTransferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves one observable local field, the one onFieldChange handles as id 0.
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (ViewStatusBinding) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Links the included binding to this one, so its rebind requests go through this binding.
        setContainedBinding(statusView);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        // A pending pass in the included binding also counts as pending here.
        if (statusView.hasPendingBindings()) {
            return true;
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
            // Bit 0x2 marks a full invalidation; bit 0x1 is left for changes of the included
            // binding.
            dirtyBits = 2;
        }
        statusView.invalidateAll();
        requestRebind();
    }

    private boolean onViewStatusChanged(ViewStatusBinding viewStatus, int fieldId) {
        switch (fieldId) {
            // field id 0 reports a change of all properties
            case 0: {
                synchronized (this) {
                        // Example: with dirtyBits at 0, a whole-object change gives 0x1, so
                        // hasPendingBindings returns true.
                        dirtyBits |= 0x1L;
                }
                return true;
            }
            default: {
                // Any other field id is ignored and reports no change.
                return false;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewStatusChanged((ViewStatusBinding) object, fieldId);
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyBits = 0;
        }
        ViewDataBinding.executeBindingsOn(statusView);
    }
}
