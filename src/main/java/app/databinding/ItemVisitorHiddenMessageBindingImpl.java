/*
 * Fills a hidden-message chat row from a HiddenMessageItem and hands the same item to the included
 * description view's binding. Flags record a child change (0x1), a new item (0x2) or a full rebind
 * (0x4). Only the last two re-read the item, while every pass ends by running the child's pending
 * bindings. Lifecycle owner, invalidation and pending checks are forwarded to the child, so the
 * two bind together.
 */
package app.databinding;

import air.HomeWAV.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.amulyakhare.textdrawable.TextDrawable;
import app.ui.adapters.BindingAdapters;
import binding.HideMessageDescriptionViewBinding;
import app.ui.binding.ImageLoaderKt;
import chat.item.HiddenMessageItem;

public class ItemVisitorHiddenMessageBindingImpl extends ItemVisitorHiddenMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 4 slots: the root in 0, the message text and avatar in 1 and 2, and the
        // included description view in 3. No view needs an id-only slot, so the id map is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"hide_message_description_view"}, new int[]{3}, new int[]{R.layout.hide_message_description_view});
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ItemVisitorHiddenMessageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemVisitorHiddenMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[1]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
                , (HideMessageDescriptionViewBinding) bindings[3]
        );
        this.messageText.setTag(null);
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the child as local field 0, matching the 1 passed as localFieldCount.
        setContainedBinding(this.descriptionView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the included binding observes with the same lifecycle owner as
        // this row.
        this.descriptionView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings runs the
        // child's bindings.
        if (descriptionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setItem((HiddenMessageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind of the row also rebinds the description
        // view.
        descriptionView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeDescription((HideMessageDescriptionViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDescription(HideMessageDescriptionViewBinding Description, int fieldId) {
        // A child change sets 0x1, which lies outside the 0x6 mask, so the item is not re-read.
        // The pass it triggers only runs the child's bindings.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable HiddenMessageItem Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 0x2 passes the 0x6 mask, so the next pass re-reads the item and passes it on to
            // the child.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAvatarUrl = null;
        TextDrawable itemAbbreviation = null;
        java.lang.String itemTime = null;
        HiddenMessageItem item = this.item;

        // Example: setItem sets 0x2 and invalidateAll sets 0x4, and either ANDed with 0x6 is
        // non-zero, so the item is read. With a null item, the URL, abbreviation and time stay
        // null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.avatarUrl
                    itemAvatarUrl = item.getAvatarUrl();
                    // read item.abbreviation
                    itemAbbreviation = item.getAbbreviation();
                    // read item.time
                    itemTime = item.getTime();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            BindingAdapters.bindText(this.messageText, itemTime);
            ImageLoaderKt.setCircleImageOrPlaceholder(this.avatar, itemAvatarUrl, itemAbbreviation);
            // The whole item, null included, is passed to the child. executeBindingsOn below then
            // applies whatever the child has pending within this same pass.
            this.descriptionView.setMessage(item);
        }
        ViewDataBinding.executeBindingsOn(descriptionView);
    }
}
