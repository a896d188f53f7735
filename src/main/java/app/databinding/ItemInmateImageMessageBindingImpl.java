/*
 * Concrete binding for the image-message row. setItem stores a ChatRvItem and marks it dirty, and
 * executeBindings reads the item's fields and pushes them into the avatar, thumbnail, texts and
 * visibilities. The item is a plain object with no observed fields, so the row changes only when
 * setItem or invalidateAll is called. The progress bar is set once, on the initial pass, and is
 * not touched afterwards.
 */
package app.databinding;

import air.HomeWAV.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.amulyakhare.textdrawable.TextDrawable;
import app.ui.binding.ImageLoaderKt;
import app.ui.binding.ViewExtensionsKt;
import chat.item.ChatRvItem;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemInmateImageMessageBindingImpl extends ItemInmateImageMessageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // 0x1: item, 0x2: initial binding
    private long mDirtyFlags = -1L;

    /**
     * The row's top-level view at slot 0. It is kept only so its tag can be cleared, since the
     * base class has no field for it.
     */
    private final ConstraintLayout rootLayout2;

    public ItemInmateImageMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps into 10 slots; slot 9 is the view found by R.id.status.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemInmateImageMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange has no cases.
        // Slot 9 is bound as a StatusIconBinding when present and is null otherwise.
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[1]
                , (ImageView) bindings[4]
                , (ConstraintLayout) bindings[2]
                , (TextView) bindings[7]
                , (ImageView) bindings[5]
                , (ProgressBar) bindings[6]
                , (bindings[9] != null) ? StatusIconBinding.bind((View) bindings[9]) : null
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                );
        this.avatarImage.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.image.setTag(null);
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.statusImage.setTag(null);
        this.progressBar.setTag(null);
        this.timeText.setTag(null);
        this.senderText.setTag(null);
        setRootTag(root);
        // Replaces the starting -1 with 0x2, so the first pass runs both sections, including the
        // one-time progress-bar setup.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status, 9);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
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
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setItem(ChatRvItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextDrawable itemAbbreviation = null;
        Boolean itemVideoMessage = null;
        boolean itemMustHideProgressBarAndUserName = false;
        String itemTime = null;
        String itemAvatarUrl = null;
        boolean itemMediaPreviewVisible = false;
        String itemMediaMessageUrl = null;
        ChatRvItem item = mItem;
        String itemTextMessageContent = null;
        boolean itemPendingInfoVisible = false;
        boolean booleanValueOfItemIsVideoMessage = false;
        boolean itemMessageContentContainerVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.abbreviation
                    itemAbbreviation = item.getAbbreviation();
                    // read item.videoMessage
                    itemVideoMessage = item.isVideoMessage();
                    // read item.time
                    itemTime = item.getTime();
                    // read item.avatarUrl
                    itemAvatarUrl = item.getAvatarUrl();
                    // read item.mediaPreviewVisible
                    itemMediaPreviewVisible = item.getMediaPreviewVisible();
                    // read item.mediaMessageUrl
                    itemMediaMessageUrl = item.getMediaMessageUrl();
                    // read item.textMessageContent
                    itemTextMessageContent = item.getTextMessageContent();
                    // read item.pendingInfoVisible
                    itemPendingInfoVisible = item.getPendingInfoVisible();
                    // read item.messageContentContainerVisible
                    itemMessageContentContainerVisible = item.getMessageContentContainerVisible();
                }

                // isVideoMessage() returns a boxed Boolean, and null counts as false, which hides
                // statusImage and loads the thumbnail as non-video.
                if (itemVideoMessage != null) {
                    // read item.videoMessage.booleanValue()
                    booleanValueOfItemIsVideoMessage = itemVideoMessage.booleanValue();
                }

                // read !item.mediaPreviewVisible
                itemMustHideProgressBarAndUserName = !itemMediaPreviewVisible;
        }
        // senderText's visibility is the inverse of the image's: when mediaPreviewVisible is true
        // the image shows and senderText is hidden, and when it is false the reverse holds. The
        // other views follow their own flags.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoaderKt.setCircleImageOrPlaceholder(this.avatarImage, itemAvatarUrl, itemAbbreviation);
            // Both placeholder drawables are resolved from the image view's context on every pass,
            // and the video flag is passed along with them.
            ImageLoaderKt.loadThumbnail(this.image, itemMediaMessageUrl, AppCompatResources.getDrawable(this.image.getContext(), R.drawable.media_placeholder), AppCompatResources.getDrawable(this.image.getContext(), R.drawable.background_photo_placeholder), booleanValueOfItemIsVideoMessage);
            ViewExtensionsKt.setVisibleOrHidden(this.image, itemMediaPreviewVisible, false);
            ViewExtensionsKt.setVisibleOrHidden(this.rootLayout, itemMessageContentContainerVisible, false);
            ViewExtensionsKt.setVisibleOrHidden(this.nameText, itemPendingInfoVisible, false);
            ViewExtensionsKt.setVisibleOrHidden(this.statusImage, booleanValueOfItemIsVideoMessage, false);
            TextViewBindingAdapter.setText(this.timeText, itemTime);
            TextViewBindingAdapter.setText(this.senderText, itemTextMessageContent);
            ViewExtensionsKt.setVisibleOrHidden(this.senderText, itemMustHideProgressBarAndUserName, false);
        }
        // Only the initial bit reaches here, so the progress bar gets false once at creation and
        // later item changes never alter it.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewExtensionsKt.setVisibleOrHidden(this.progressBar, false, false);
        }
    }
}
