package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.ui.binding.HideMessageBinding;
import chat.HiddenMessageItem;
import com.tallafen.visitor.R;

/**
 * Binds hide_message_description_view: its views by id, and the hidden message it describes.
 */
public class HideMessageDescriptionViewBinding extends HideMessageBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.statusView, 1);
    }

    private HiddenMessageItem item;
    private long mDirtyFlags = -1L;

    public HideMessageDescriptionViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private HideMessageDescriptionViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(HiddenMessageItem item) {
        this.item = item;
        notifyPropertyChanged(4);
    }

    @Override
    public void setViewModel(HiddenMessageItem viewModel) {
        setItem(viewModel);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
