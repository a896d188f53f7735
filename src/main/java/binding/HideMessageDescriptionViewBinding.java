/*
 * Shows the description of a hidden chat message. setMessage stores the message, sets bit 0x1 and
 * requests a rebind, and executeBindings then writes the message's hide text into descriptionText.
 * setItem, setViewModel and setVariable store the item field and notify property id 4 without
 * setting any dirty bit.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import chat.HiddenMessageItem;
import com.tallafen.visitor.R;

/**
 * Binds hide_message_description_view: its views by id, and the hidden message it describes.
 */
public class HideMessageDescriptionViewBinding extends app.ui.binding.HideMessageDescriptionViewBinding {
    /**
     * Ids 1 and 2 fill slots of the three-slot array that mapBindings builds, so both must stay
     * below 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.statusView, 1);
        sViewsWithIds.put(R.id.descriptionText, 2);
    }

    private HiddenMessageItem item;
    /** The newer conversation's hidden message, whose description (why it is hidden) is shown. */
    private chat.item.HiddenMessageItem message;
    private final TextView descriptionText;
    private long mDirtyFlags = -1L;

    public HideMessageDescriptionViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private HideMessageDescriptionViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast throws ClassCastException if the view under statusView is not an ImageView.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        descriptionText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(HiddenMessageItem item) {
        this.item = item;
        notifyPropertyChanged(4);
    }

    public void setMessage(chat.item.HiddenMessageItem message) {
        this.message = message;
        // Setting the bit under the lock before requestRebind makes the next executeBindings
        // rewrite the text.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setViewModel(HiddenMessageItem viewModel) {
        setItem(viewModel);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 4 and 5 both route to setItem, and the cast throws unless the value is the chat
        // package's HiddenMessageItem; any other id returns false.
        if (4 == variableId || 5 == variableId) {
            setItem((HiddenMessageItem) variable);
            return true;
        }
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
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing in one locked step means a setMessage that arrives mid-bind sets
            // a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // A null message sets null text, which TextView shows as empty.
            descriptionText.setText(message != null ? message.getHideMessage() : null);
        }
    }
}
