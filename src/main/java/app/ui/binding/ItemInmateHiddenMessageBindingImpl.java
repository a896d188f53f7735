/*
 * Binds a hidden message list item from its HiddenMessageItem: an avatar, a text view and two
 * included layouts, a status view and a hide message description. setViewModel marks flag 0x4 and
 * requests a pass. executeBindings then pushes the item's avatar data and time into the views,
 * hands the item to the description binding and runs both child bindings. Changes reported by the
 * children set their own flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tallafen.visitor.BR;
import com.tallafen.visitor.R;

import app.ui3.ImageLoader;
import chat.HiddenMessageItem;
import de.hdodenhof.circleimageview.CircleImageView;
import com.amulyakhare.textdrawable.TextDrawable;
import text.TextBinder;

public class ItemInmateHiddenMessageBindingImpl extends ItemInmateHiddenMessageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The includes sit under the root at slot 0 and occupy slots 3 and 4. With avatar at 1 and
        // nameText at 2, the mapped array needs the 5 slots given to mapBindings.
        sIncludes.setIncludes(0,
                new String[] {"view_status", "hide_message_description_view"},
                new int[] {3, 4},
                new int[] {R.layout.view_status, R.layout.hide_message_description_view});
        sViewsWithIds = null;
    }

    // views

    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1;

    public ItemInmateHiddenMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }
    private ItemInmateHiddenMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Two local fields are observed, one per included binding: slot 0 for hideMessage and slot
        // 1 for viewStatus, as onFieldChange routes them.
        super(bindingComponent, root, 2
                , (CircleImageView) bindings[1]
                , (TextView) bindings[2]
                , (DualIconBinding) bindings[3]
                , (HideMessageDescriptionViewBinding) bindings[4]
        );
        this.avatar.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Marks the included bindings as children of this one, so their rebinds are driven through
        // this binding's passes.
        setContainedBinding(this.viewStatus);
        setContainedBinding(this.hideMessage);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The item also counts as pending while either included binding still has work.
        if (viewStatus.hasPendingBindings()) {
            return true;
        }
        if (hideMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 4 is the same id setViewModel reports through notifyPropertyChanged. Any other id
        // returns false, and a value of the wrong type throws ClassCastException.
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
        synchronized (this) {
            // Sets only the full-rebind bit 0x8, which the 0xc mask in executeBindings matches.
            mDirtyFlags = 0x8L;
        }
        viewStatus.invalidateAll();
        hideMessage.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHideMessage((HideMessageDescriptionViewBinding) object, fieldId);
            case 1 :
                return onChangeViewStatus((DualIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewStatus(DualIconBinding ViewStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHideMessage(HideMessageDescriptionViewBinding HideMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        viewStatus.setLifecycleOwner(lifecycleOwner);
        hideMessage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable HiddenMessageItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change arriving during the
            // pass sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAvatarUrl = null;
        TextDrawable viewModelAbbreviation = null;
        java.lang.String viewModelTime = null;
        HiddenMessageItem viewModel = mViewModel;

        // 0xc is 0x4 (view model) or 0x8 (full rebind). After setViewModel the flags are 0x4, 0x4
        // & 0xc is nonzero, and the views refresh. If only hideMessage reports a change, the flags
        // are 0x1, which fails the mask, so only the child passes at the end run.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null item, the three values stay null and those nulls are still passed to
                // the views below.
                if (viewModel != null) {
                    // read viewModel.avatarUrl
                    viewModelAvatarUrl = viewModel.getAvatarUrl();
                    // read viewModel.abbreviation
                    viewModelAbbreviation = viewModel.getAbbreviation();
                    // read viewModel.time
                    viewModelTime = viewModel.getTime();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            ImageLoader.setAvatar(this.avatar, viewModelAvatarUrl, viewModelAbbreviation);
            TextBinder.setText(this.nameText, viewModelTime);
            this.hideMessage.setViewModel(viewModel);
        }
        executeBindingsOn(viewStatus);
        executeBindingsOn(hideMessage);
    }
}
/* flag mapping
    flag 0 (0x1L): hideMessage
    flag 1 (0x2L): viewStatus
    flag 2 (0x4L): viewModel
    flag 3 (0x8L): null
    flag mapping end*/
