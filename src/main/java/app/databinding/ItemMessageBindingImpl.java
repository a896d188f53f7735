/*
 * Shows a hidden-message item's text in a message row. setMessage stores the item, sets bit 0x1
 * and requests a rebind. invalidateAll sets bit 0x2 for a full refresh. executeBindings takes and
 * clears the bits and, if any is set, writes the item's hide message to messageText. The icon is
 * only located, never bound, and no field is observed, so changes inside an item appear only after
 * setMessage or invalidateAll.
 */
package app.databinding;

import air.HomeWAV.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import chat.item.HiddenMessageItem;

public class ItemMessageBindingImpl extends ItemMessageBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon has no binding expression, so it is found by ID into slot 2, after the
        // container in slot 0 and the text in slot 1.
        sViewsWithIds.put(R.id.iv_icon, 2);
    }

    private long dirtyFlags = -1L;

    public ItemMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
            sIncludes, sViewsWithIds));
    }

    private ItemMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            @Nullable Object[] bindings) {
        // Zero observed fields, so onFieldChange never has anything to react to.
        super(bindingComponent, root, 0, (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
        );
        this.container.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs, replacing any pending bit with 0x2, which the 0x3
                // mask still covers.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 4 is accepted; any other ID returns false and changes nothing.
        if (4 == variableId) {
            setMessage((HiddenMessageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable HiddenMessageItem Message) {
        // The item is stored before the flag is set, so the rebind that follows reads the new
        // item.
        this.mMessageItem = Message;
        synchronized (this) {
                dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setMessage call during this pass
        // sets fresh bits and causes another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String messageValue = null;
        HiddenMessageItem message = mMessageItem;

        // A null item leaves messageValue null, so the text view is set to null rather than left
        // as before.
        if ((dirtyFlags & 0x3L) != 0) {
                if (message != null) {
                    // read message.hideMessage
                    messageValue = message.getHideMessage();
                }
        }
        // Same mask as the read above; for example, flags of 0x2 after invalidateAll pass both
        // checks and rewrite the text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, messageValue);
        }
    }
}
