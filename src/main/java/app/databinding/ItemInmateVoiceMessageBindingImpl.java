/*
 * Fills one voice-message chat row from a ChatRvItem. setItem stores the item and flags it.
 * executeBindings then reads the avatar URL, abbreviation, pending flag, time and media URL and
 * pushes them to the avatar, the name's visibility, the time text and the audio player. No
 * observable fields are registered, so only setItem and invalidateAll start a rebind. A null item
 * binds as nulls and false throughout.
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

import com.amulyakhare.textdrawable.TextDrawable;
import app.ui.adapters.BindingAdapters;
import app.ui.binding.ImageLoaderKt;
import app.ui.binding.ViewExtensionsKt;
import chat.item.ChatRvItem;

public class ItemInmateVoiceMessageBindingImpl extends ItemInmateVoiceMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        // The status and voice views have ids but no bound values, so they take slots 4 and 5 of
        // the 6-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status, 4);
        sViewsWithIds.put(R.id.voice, 5);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 means a new item and 0x2 means a full rebind. Both fall under the 0x3 mask in
     * executeBindings, starting from -1 until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemInmateVoiceMessageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemInmateVoiceMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means nothing is observed, which is why onFieldChange always returns
        // false. The status view is wrapped in a StatusIconBinding only when slot 4 was mapped,
        // and otherwise descriptionView is null.
        super(bindingComponent, root, 0
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (bindings[4]) != null ? StatusIconBinding.bind((android.view.View) bindings[4]) : null
                , (android.widget.TextView) bindings[3]
                , (com.tallafen.voicemessages.PlayAudioView) bindings[5]
        );
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 4 is the item variable; any other id returns false.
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
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
    }

    @Override
    public void setItem(@Nullable ChatRvItem Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under one lock keeps a setItem that arrives mid-pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextDrawable itemAbbreviation = null;
        boolean itemIsPendingInfoVisible = false;
        java.lang.String itemTime = null;
        java.lang.String itemAvatarUrl = null;
        java.lang.String itemMediaMessageUrl = null;
        ChatRvItem item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every value stays null or false, so the avatar gets a null URL
                // and abbreviation, the name's visibility is set from false, and the player is
                // cleared.
                if (item != null) {
                    // read item.abbreviation
                    itemAbbreviation = item.getAbbreviation();
                    // read item.isPendingInfoVisible
                    itemIsPendingInfoVisible = item.getPendingInfoVisible();
                    // read item.time
                    itemTime = item.getTime();
                    // read item.avatarUrl
                    itemAvatarUrl = item.getAvatarUrl();
                    // read item.mediaMessageUrl
                    itemMediaMessageUrl = item.getMediaMessageUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageLoaderKt.setCircleImageOrPlaceholder(this.avatar, itemAvatarUrl, itemAbbreviation);
            // The name view's visibility follows the item's pending-info flag.
            ViewExtensionsKt.setVisibleOrHidden(this.name, itemIsPendingInfoVisible, false);
            BindingAdapters.bindText(this.timeText, itemTime);
            // A voice message still under review has no file yet (ChatItemMapper gives it no URL).
            if (itemMediaMessageUrl != null && !itemMediaMessageUrl.isEmpty()) {
                this.voicePlayer.setFileUrl(itemMediaMessageUrl);
            } else {
                // This branch is reached for both null and an empty string, so the player never
                // receives an empty URL. It also clears a file left over when the binding is
                // reused for an item without one.
                this.voicePlayer.setFileUrl(null);
            }
        }
    }
}
