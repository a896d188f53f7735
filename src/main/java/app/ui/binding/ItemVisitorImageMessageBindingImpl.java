/*
 * Fills the visitor image-message row from one ChatRvItem: it loads the avatar and a media
 * preview, sets the time and text, and toggles the visibility of several views. setItem, or
 * setVariable with id 4, stores the item, sets dirty bit 0x1 and requests a rebind; invalidateAll
 * sets bit 0x2. executeBindings takes and clears the flags under the lock, then reapplies every
 * item-derived value when either bit is set, and hides the loading bar only on a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import chat.ChatRvItem;

import de.hdodenhof.circleimageview.CircleImageView;

import text.TextBinder;
import com.amulyakhare.textdrawable.TextDrawable;
import res.ResourceResolver;
import app.ui3.ImageLoader;
import app.ui3.ViewVisibility;

public class ItemVisitorImageMessageBindingImpl extends ItemVisitorImageMessageBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the content container is found by id, in slot 8; the other views are located by
        // their tags, which the constructor clears afterwards.
        sViewsWithIds.put(R.id.messageContentContainer, 8);
    }

    private long mDirtyFlags = -1L;

    public ItemVisitorImageMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0 and eight child views at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemVisitorImageMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers do not follow argument order; for example, avatarBadge is slot 3 and
        // dateText is slot 2.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[8]
            , (TextView) bindings[6]
            , (ImageView) bindings[4]
            , (ProgressBar) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            );
        // Tags are cleared on every view found by tag; contentContainer was found by id and keeps
        // its tag.
        this.avatar.setTag(null);
        this.avatarBadge.setTag(null);
        this.nameText.setTag(null);
        this.statusIcon.setTag(null);
        this.loadingBar.setTag(null);
        this.rootContainer.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, so the first pass applies the null-item defaults and hides the loading
        // bar.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 4 is the same id that setItem announces through notifyPropertyChanged; any other id
        // returns false and changes nothing.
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
                // Replaces the flags rather than ORing into them, so a pending 0x1 is dropped, but
                // 0x2 alone still triggers the item block because 0x2 & 0x3 is not 0.
                mDirtyFlags = 0x2L;
            }
        requestRebind();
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
    public void setItem(ChatRvItem Item) {
        // The field is assigned before the dirty bit is set, so executeBindings, which reads mItem
        // after taking the flags, sees the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding's properties that the item changed.
        notifyPropertyChanged(4);
        // Schedules executeBindings instead of binding at once, so several setItem calls made
        // before the pass are handled by one rebind.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setItem arriving during the pass sets a fresh
        // bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatRvItem item = mItem;
        Boolean itemVideoMessage = null;
        boolean itemVideoMessageValue = false;
        boolean notItemIsMediaPreviewVisible = false;
        String itemAvatarUrl = null;
        TextDrawable itemAbbreviation = null;
        boolean itemIsPendingInfoVisible = false;
        String itemTextMessageContent = null;
        String itemTime = null;
        boolean itemIsMediaPreviewVisible = false;
        String itemMediaMessageUrl = null;

        // 0x3 covers both the item bit and the full-rebind bit. For example, flags of 0x2 after
        // invalidateAll give 0x2 & 0x3 = 0x2, so item values are read even though the item did not
        // change.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every getter is skipped and the locals keep their defaults.
                // safeUnbox then turns the null videoMessage into false, and
                // notItemIsMediaPreviewVisible becomes true.
                if (item != null) {
                    // read item.abbreviation
                    itemAbbreviation = item.getAbbreviation();
                    // read item.videoMessage
                    itemVideoMessage = item.getVideoMessage();
                    // read item.time
                    itemTime = item.getTime();
                    // read item.avatarUrl
                    itemAvatarUrl = item.getAvatarUrl();
                    // read item.isMediaPreviewVisible
                    itemIsMediaPreviewVisible = item.isMediaPreviewVisible();
                    // read item.mediaMessageUrl
                    itemMediaMessageUrl = item.getMediaMessageUrl();
                    // read item.textMessageContent
                    itemTextMessageContent = item.getTextMessageContent();
                    // read item.pendingInfoVisible
                    itemIsPendingInfoVisible = item.isPendingInfoVisible();
                }

                // read safeUnbox(item.videoMessage)
                itemVideoMessageValue = ViewDataBinding.safeUnbox(itemVideoMessage);
                // read !item.mediaPreviewVisible
                notItemIsMediaPreviewVisible = !itemIsMediaPreviewVisible;
        }
        // Same mask as the read block, so values are pushed to views only when they were just
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.setAvatar(this.avatar, itemAvatarUrl, itemAbbreviation);
            // avatarBadge shows the media preview. Both placeholders are resolved from the view's
            // own context on each pass, and the unboxed video flag is passed along.
            ImageLoader.loadMedia(this.avatarBadge, itemMediaMessageUrl, ResourceResolver.getDrawable(avatarBadge.getContext(), R.drawable.media_placeholder), ResourceResolver.getDrawable(avatarBadge.getContext(), R.drawable.background_photo_placeholder), itemVideoMessageValue);
            // The badge takes isMediaPreviewVisible, while dateText below takes its negation, so
            // the two views always receive opposite flags.
            ViewVisibility.setOccupyingVisibility(this.avatarBadge, itemIsMediaPreviewVisible, false);
            // nameText's visibility follows pendingInfoVisible.
            ViewVisibility.setOccupyingVisibility(this.nameText, itemIsPendingInfoVisible, false);
            // statusIcon uses the same unboxed video flag that was sent to loadMedia.
            ViewVisibility.setOccupyingVisibility(this.statusIcon, itemVideoMessageValue, false);
            // subtitleText receives the item's time, and dateText receives its text message
            // content.
            TextBinder.setText(this.subtitleText, itemTime);
            TextBinder.setText(this.dateText, itemTextMessageContent);
            ViewVisibility.setOccupyingVisibility(this.dateText, notItemIsMediaPreviewVisible, false);
        }
        // Bit 0x2 is never set by setItem, so the loading bar is hidden only on a full rebind,
        // such as the one from the constructor.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewVisibility.setOccupyingVisibility(this.loadingBar, false, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
