/*
 * Connects a notification layout with a RelativeLayout root that has no variables and watches no
 * observable fields, so its work is mapping ten views and tracking whether a binding pass is
 * pending. The public constructor resolves the views through mapBindings, hands them to the
 * parent, then calls invalidateAll, which sets dirtyBits and requests a rebind. executeBindings
 * only clears dirtyBits, and hasPendingBindings reports true until that has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CallNotificationDarkBindingImpl extends CallNotificationDarkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includesTable = null;
    @Nullable
    private static final SparseIntArray viewIdTable;

    static {
        // Slot numbers for each view id; slot 0 is reserved for the root, so these fill slots 1 to
        // 10.
        viewIdTable = new SparseIntArray();
        viewIdTable.put(R.id.iconView_0074, 1);
        viewIdTable.put(R.id.bottomRow, 2);
        viewIdTable.put(R.id.titleText_0359, 3);
        viewIdTable.put(R.id.labelOne_0499, 4);
        viewIdTable.put(R.id.subtitleText_043e, 5);
        viewIdTable.put(R.id.topRow, 6);
        viewIdTable.put(R.id.bottomFrame, 7);
        viewIdTable.put(R.id.labelThree, 8);
        viewIdTable.put(R.id.topFrame, 9);
        viewIdTable.put(R.id.labelTwo_04c8, 10);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until its first executeBindings.
     */
    private long dirtyBits = -1L;

    public CallNotificationDarkBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 11 is the array length: root slot 0 plus slots 1 to 10 from the table.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, includesTable, viewIdTable));
    }
    private CallNotificationDarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order (slot 1, then
        // 9, then 7), and 0 means no observable fields.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (FrameLayout) bindings[9]
                , (FrameLayout) bindings[7]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);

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
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, clearing dirtyBits is what ends the pending state.
            dirtyBits = 0;
        }
    }
}
