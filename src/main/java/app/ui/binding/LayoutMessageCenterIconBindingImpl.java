/*
 * Maps a profile image and a badge text view under a LinearLayout root, and binds no data to them.
 * Construction fills three slots through mapBindings, hands the views up, attaches itself to the
 * root and invalidates. executeBindings merely resets dirtyBits so that hasPendingBindings turns
 * false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutMessageCenterIconBindingImpl extends LayoutMessageCenterIconBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includesTable = null;
    @Nullable
    private static final SparseIntArray viewIdTable;

    static {
        viewIdTable = new SparseIntArray();
        viewIdTable.put(R.id.profileView, 1);
        viewIdTable.put(R.id.badgeView, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyBits = -1L;

    public LayoutMessageCenterIconBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Array length 3 covers root slot 0 and table slots 1 and 2; every id in the table must
        // map below that length.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includesTable, viewIdTable));
    }
    private LayoutMessageCenterIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Cleared once mapping is done, since the tag was only needed to find the root.
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                // True from construction until the first executeBindings, and again after each
                // invalidateAll.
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
        // The same lock as invalidateAll and hasPendingBindings guards this write, since a long
        // write is not guaranteed atomic without it.
        synchronized (this) {
            dirtyBits = 0;
        }
    }
}
