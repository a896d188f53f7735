/*
 * Binds a hidden-message list item to a HiddenMessageItem: the avatar goes to a circular image,
 * the time string to nameText, and the whole item is passed on to the included description layout.
 * setViewModel marks bit 0x2 and a full invalidation marks 0x4. executeBindings reads the item
 * only when one of those is set, then always runs the included binding. A change on the included
 * binding marks 0x1, which keeps the binding pending but does not reread the item.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.ui3.ImageLoader;
import chat.HiddenMessageItem;
import com.amulyakhare.textdrawable.TextDrawable;

public class ItemVisitorHiddenMessageBindingImpl extends ItemVisitorHiddenMessageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root at 0, the description include at 3, and the text and avatar at 1
        // and 2, which come from view tags because no id table is given.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(
                0,
                new String[] {"hide_message_description_view"},
                new int[] {3},
                new int[] {R.layout.hide_message_description_view});
        sViewsWithIds = null;
    }
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ItemVisitorHiddenMessageBindingImpl(DataBindingComponent bindingComponent,
                                  View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemVisitorHiddenMessageBindingImpl(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // The one local field is the included description binding, handled as case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[1]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
                , (app.ui.binding.HideMessageDescriptionViewBinding) bindings[3]
        );
        this.nameText.setTag(null);
        this.avatarImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.includedLayout);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onDescriptionChanged((app.ui.binding.HideMessageDescriptionViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onDescriptionChanged(HideMessageDescriptionViewBinding Description, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(HiddenMessageItem viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // 4 is the same variable id that setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelAvatarUrl = null;
        java.lang.String viewModelTime = null;
        TextDrawable viewModelAbbreviation = null;
        HiddenMessageItem viewModel = this.viewModel;

        // 0x6 is the new-item bit plus the full-rebind bit. A null item leaves the URL,
        // abbreviation and time null, and those nulls are still written to the views below.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelAvatarUrl = viewModel.getAvatarUrl();
                    viewModelAbbreviation = viewModel.getAbbreviation();
                    viewModelTime = viewModel.getTime();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelTime);
            ImageLoader.setAvatar(this.avatarImage, viewModelAvatarUrl, viewModelAbbreviation);
            // The included layout gets the same item, null included, so it is bound to the same
            // item as this row.
            this.includedLayout.setViewModel(viewModel);
        }
        // Runs after the item has been passed on, so the included binding's pass sees the current
        // item.
        executeBindingsOn(includedLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id returns false.
        if (4 == variableId) {
            setViewModel((HiddenMessageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x4, which the 0x6 mask covers, and invalidates the
            // included binding too.
            dirtyFlags = 0x4L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }
}
