/*
 * Binds one chat voice-message row to a ChatRvItem. setVariable or setItem stores the item, sets a
 * dirty bit and schedules a rebind. executeBindings later reads the avatar URL, abbreviation,
 * pending-info flag and time from the item, then passes them to the avatar, name and time views
 * through ImageLoader, ViewVisibility and TextBinder. The dirty bits and the stored item are the
 * only state shared between these calls.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.ui3.ImageLoader;
import app.ui3.ViewVisibility;
import chat.ChatRvItem;
import com.amulyakhare.textdrawable.TextDrawable;
import text.TextBinder;

public class ItemVisitorVoiceMessageBindingImpl extends ItemVisitorVoiceMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the audio view needs an id entry; slots 1 to 3, the views that receive bound
        // values, are located by mapBindings without one.
        sViewsWithIds.put(R.id.voice, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemVisitorVoiceMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 for the root, 1 to 3 for the bound views and 4 for the voice view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemVisitorVoiceMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.tallafen.voicemessages.PlayAudioView) bindings[4]
            );
        // Clears the tags on the views that carry bound values, after mapBindings has used them to
        // locate the views.
        this.avatar.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 4 is the id of the item variable. Any other id returns false, and a value of another
        // type fails the cast with a ClassCastException.
        if (4 == variableId) {
            setItem((ChatRvItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(@Nullable ChatRvItem Item) {
        // The item is stored before the bit is set, so the rebind that follows reads the new item;
        // notifyPropertyChanged(4) then tells observers of this binding about the change.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, and the item is read outside it; a
            // setItem arriving meanwhile sets bit 0x1 again and causes another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatRvItem item = this.mItem;
        java.lang.String avatarUrlItem = null;
        boolean pendingInfoVisibleItem = false;
        java.lang.String timeItem = null;
        TextDrawable abbreviationItem = null;

        // Mask 0x3 accepts either a new item (0x1) or a full invalidate (0x2). For example,
        // calling setItem right after construction leaves 0x2 | 0x1 = 0x3, and one rebind covers
        // both.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the four values keep their defaults, null, null, false and
                // null, and those defaults are still applied below.
                if (item != null) {
                    // read item.avatarUrl
                    avatarUrlItem = item.getAvatarUrl();
                    // read item.abbreviation
                    abbreviationItem = item.getAbbreviation();
                    // read item.isPendingInfoVisible
                    pendingInfoVisibleItem = item.isPendingInfoVisible();
                    // read item.time
                    timeItem = item.getTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three views are always updated together, so a view showing an earlier item is
            // overwritten even when the new item is null.
            ImageLoader.setAvatar(this.avatar, avatarUrlItem, abbreviationItem);
            ViewVisibility.setOccupyingVisibility(this.nameText, pendingInfoVisibleItem, false);
            TextBinder.bindText(this.timeText, timeItem);
        }
    }
    // dirty flags: 0x1 item changed, 0x2 rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
