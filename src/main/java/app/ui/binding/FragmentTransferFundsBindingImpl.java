/*
 * Binds a form layout whose two containers each include a view_status layout, and passes
 * twenty-one views to the parent, among them an input field, a button, a toolbar and many text
 * views. The includes table makes mapBindings place the two nested bindings in slots 3 and 4,
 * which the constructor keeps as statusViewA and statusViewB. Lifecycle, pending-check, invalidate
 * and execute calls on this binding are all forwarded to both nested bindings, so the form and its
 * status views rebind together. The binding has no variables, and its own executeBindings only
 * clears dirtyBits.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentTransferFundsBindingImpl extends FragmentTransferFundsBinding {

    @NonNull
    private final ViewStatusBinding statusViewA;
    @NonNull
    private final ViewStatusBinding statusViewB;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyBits = -1L;

    public FragmentTransferFundsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 24 slots: root 0, the two ConstraintLayouts holding the includes at 1 and 2, the nested
        // bindings at 3 and 4, and table views 5 to 23.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 24, includesTable, viewIdTable));
    }
    private FragmentTransferFundsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[21]
                , (Button) bindings[23]
                , (View) bindings[12]
                , (View) bindings[19]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[8]
                , (ImageView) bindings[15]
                , (TextView) bindings[20]
                , (TextView) bindings[6]
                , (TextView) bindings[22]
                , (TextView) bindings[13]
                , (Toolbar) bindings[5]
                , (TextView) bindings[10]
                , (TextView) bindings[17]
                , (TextView) bindings[11]
                , (TextView) bindings[18]
                , (TextView) bindings[9]
                , (TextView) bindings[16]
                , (TextView) bindings[7]
                , (TextView) bindings[14]
        );
        // These tags only served to locate the views while mapping, so they are cleared.
        topContainer.setTag(null);
        bottomContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // mapBindings stores the inflated view_status binding itself in slot 3, not a view, hence
        // the cast.
        this.statusViewA = (ViewStatusBinding) bindings[3];
        // Links the nested binding to this one so its rebind requests are routed through this
        // binding.
        setContainedBinding(statusViewA);
        this.statusViewB = (ViewStatusBinding) bindings[4];
        setContainedBinding(statusViewB);

        setRootTag(root);
        invalidateAll();
    }
    /**
     * Passes the owner to both nested bindings too, so their observation follows the same
     * lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        statusViewA.setLifecycleOwner(lifecycleOwner);
        statusViewB.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        // A pending pass in either nested binding counts as pending here, even when dirtyBits is
        // already zero.
        if (statusViewA.hasPendingBindings()) {
            return true;
        }
        if (statusViewB.hasPendingBindings()) {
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
            dirtyBits = 1;
        }
        // Both nested bindings are invalidated as well, so the next pass refreshes them too.
        statusViewA.invalidateAll();
        statusViewB.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyBits = 0;
        }
        // Runs each nested binding's pending pass within this one, after this binding's own state
        // is cleared.
        ViewDataBinding.executeBindingsOn(statusViewA);
        ViewDataBinding.executeBindingsOn(statusViewB);
    }
    @Nullable
    private static final IncludedLayouts includesTable;

    @Nullable
    private static final SparseIntArray viewIdTable;

    static {
        // Sized 24 to match the mapBindings slot count; each include's first number is the slot of
        // the view that holds it.
        includesTable = new IncludedLayouts(24);
        includesTable.setIncludes(1
                , new String[] {"view_status"}
                , new int[] {3}
                , new int[] {R.layout.view_status});
        includesTable.setIncludes(2
                , new String[] {"view_status"}
                , new int[] {4}
                , new int[] {R.layout.view_status});
        viewIdTable = new SparseIntArray();
        viewIdTable.put(R.id.toolbar, 5);
        viewIdTable.put(R.id.subtitleLabel, 6);
        viewIdTable.put(R.id.label11, 7);
        viewIdTable.put(R.id.iconStart, 8);
        viewIdTable.put(R.id.label9, 9);
        viewIdTable.put(R.id.label5, 10);
        viewIdTable.put(R.id.label7, 11);
        viewIdTable.put(R.id.divider_0195, 12);
        viewIdTable.put(R.id.label4, 13);
        viewIdTable.put(R.id.label12, 14);
        viewIdTable.put(R.id.iconEnd, 15);
        viewIdTable.put(R.id.label10, 16);
        viewIdTable.put(R.id.label6, 17);
        viewIdTable.put(R.id.label8, 18);
        viewIdTable.put(R.id.separator, 19);
        viewIdTable.put(R.id.titleLabel, 20);
        viewIdTable.put(R.id.inputField, 21);
        viewIdTable.put(R.id.label3, 22);
        viewIdTable.put(R.id.button_00a4, 23);
    }
}
