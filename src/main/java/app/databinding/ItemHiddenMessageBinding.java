/*
 * Binds a hidden-message list item to a HiddenMessageItem. The avatar and time label come from the
 * item, and the whole item is also handed to the binding of an included description layout, which
 * this binding owns and drives. setItem marks the item dirty and requests a rebind;
 * executeBindings then fills the views and runs the included binding's pending work right after.
 * Invalidation, pending-state checks and the lifecycle owner are forwarded to the included binding
 * so both levels update together.
 */
package app.databinding;

import air.HomeWAV.R;

import android.view.View;

public class ItemHiddenMessageBinding extends app.databinding.ItemInmateHiddenMessageBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Five view slots; the root (slot 0) contains one included layout,
        // hide_message_description_view, whose binding lands in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
                , new String[]{"hide_message_description_view"}
                , new int[]{4}
                , new int[]{R.layout.hide_message_description_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status, 3);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemHiddenMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemHiddenMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves index 0 for change notices about the included description
        // binding; slot 3, the status view, is bound as a separate description binding when
        // present, otherwise null is passed.
        super(bindingComponent, root, 1
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (bindings[3] != null) ? app.databinding.HiddenMessageDescriptionBinding.bind((android.view.View) bindings[3]) : null
                , (binding.HideMessageDescriptionViewBinding) bindings[4]
        );
        this.avatar.setTag(null);
        this.label.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the include as a child, so rebind requests from it are routed through this
        // binding.
        setContainedBinding(this.hideDescriptionBinding);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        // Also true when only the included binding has work, since its views are updated from this
        // binding's executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (hideDescriptionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setItem((chat.item.HiddenMessageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidation bit; together with the child's own invalidateAll it
            // makes both levels redo every view on the next pass.
            dirtyFlags = 0x4L;
        }
        hideDescriptionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDescriptionChanged((binding.HideMessageDescriptionViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onDescriptionChanged(binding.HideMessageDescriptionViewBinding Description, int fieldId) {
        // fieldId 0 sets bit 0x1, which lies outside the 0x6 mask in executeBindings, so it
        // re-reads nothing and leads only to executeBindingsOn for the child.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner as this binding, for any lifecycle-aware observation in
        // its own layout.
        this.hideDescriptionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setItem(chat.item.HiddenMessageItem Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x2 lies inside the 0x6 mask; id 4 is the id notifyPropertyChanged reports and
            // the one setVariable accepts.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String avatarUrl = null;
        com.amulyakhare.textdrawable.TextDrawable abbreviation = null;
        java.lang.String time = null;
        chat.item.HiddenMessageItem item = mItem;

        // Mask 0x6 means item or full invalidation. With a null item the avatar gets a null URL
        // and a null abbreviation, the label text is cleared and the child receives a null
        // message.
        if ((dirtyFlags & 0x6L) != 0) {


            if (item != null) {
                // read item.avatarUrl
                avatarUrl = item.getAvatarUrl();
                // read item.abbreviation
                abbreviation = item.getAbbreviation();
                // read item.time
                time = item.getTime();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            app.ui.binding.ImageLoaderKt.setCircleImageOrPlaceholder(this.avatar, avatarUrl, abbreviation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, time);
            ((binding.HideMessageDescriptionViewBinding) this.hideDescriptionBinding).setMessage(item);
        }
        // Runs on every pass after this binding's own updates, so the message just set on the
        // child is applied in this same pass.
        executeBindingsOn(hideDescriptionBinding);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
//        flag mapping
//            flag 0 (0x1L): hideDescriptionBinding
//            flag 1 (0x2L): item
//        flag mapping end
