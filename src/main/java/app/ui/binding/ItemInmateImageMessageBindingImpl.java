/*
 * Binds a ChatRvItem to an image-message row: avatar, media preview, time, message text and
 * several visibility flags, plus an included status layout in slot 9. State lives in the
 * dirtyFlags bitmask, guarded by the binding's own monitor: bit 1 marks a change reported by the
 * status binding, bit 2 a new view model and bit 4 a full invalidation. setViewModel and
 * invalidateAll set bits and request a rebind. executeBindings later snapshots and clears the
 * bits, updates the views whose bits are set, then runs the status binding.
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
import androidx.lifecycle.LifecycleOwner;

import app.ui3.Books;
import app.ui3.ImageLoader;
import chat.ChatRvItem;
import de.hdodenhof.circleimageview.CircleImageView;
import com.amulyakhare.textdrawable.TextDrawable;
import res.ResourceResolver;
import text.TextBinder;

public class ItemInmateImageMessageBindingImpl extends ItemInmateImageMessageBinding {

    /**
     * Ten slots; the static block puts the included view_status layout, found under root slot 0,
     * into slot 9, and with no id table the other slots are filled without id lookup.
     */
    private static final ViewDataBinding.IncludedLayouts VIEW_STATUS_INCLUDE = new ViewDataBinding.IncludedLayouts(
            10);
    private static final SparseIntArray SPARSE_VIEW_IDS = null;

    static {
        VIEW_STATUS_INCLUDE.setIncludes(0,
                new String[]{"view_status"},
                new int[]{9},
                new int[]{R.layout.view_status});
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemInmateImageMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 10,
                        VIEW_STATUS_INCLUDE, SPARSE_VIEW_IDS));
    }

    private ItemInmateImageMessageBindingImpl(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        super(bindingComponent, root, 1, (CircleImageView) bindings[1], (ImageView) bindings[4],
                (ConstraintLayout) bindings[2], (TextView) bindings[7], (ImageView) bindings[5],
                (ProgressBar) bindings[6], (DualIconBinding) bindings[9], (TextView) bindings[8],
                (TextView) bindings[3]);
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.badge.setTag(null);
        this.progressBar.setTag(null);
        // Links the status binding to this one as its container; the overrides below forward
        // invalidation, pending checks and the lifecycle owner to it.
        setContainedBinding(this.viewStatus);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted and routed to setViewModel, where a value of the wrong
        // type throws ClassCastException; any other id returns false and changes nothing.
        if (4 == variableId) {
            setViewModel((ChatRvItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 4 and drops pending bits 1 and 2; bit 4 alone still makes the
            // view-model block run, because executeBindings tests the mask 6.
            dirtyFlags = 4L;
        }
        viewStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (viewStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        viewStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewStatusChanged((ViewStatusBinding) object, fieldId);
        }
        return false;
    }

    private boolean onViewStatusChanged(ViewStatusBinding viewStatus, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 1 and returns true; any other field id reports no change. Bit 1
            // alone updates none of this row's own views, so executeBindings then only forwards to
            // the status binding.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ChatRvItem viewModel) {
        // A null model is allowed; executeBindings then binds null strings and false flags.
        // notifyPropertyChanged uses the same id 4 that setVariable accepts.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so a bit set by another thread
            // during the bind is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChatRvItem viewModel = this.mViewModel;
        // bit 2: view model changed, bit 4: initial full binding
        long viewModelDirty = 6L & dirtyFlags;
        Boolean videoMessage = null;
        String avatarUrl = null;
        boolean isMediaPreviewVisible;
        String mediaMessageUrl;
        String textMessageContent;
        boolean isPendingInfoVisible;
        boolean isMessageContentContainerVisible;
        TextDrawable abbreviation;
        boolean isMediaPreviewHidden;
        boolean isVideoMessage;
        String time;
        // Example: the first bind has flags 4, so 6 & 4 = 4 and this block runs even with no
        // model. All strings become null, the visibility flags and isVideoMessage are false, and
        // isMediaPreviewHidden is true, so detailText is the one view passed true.
        if (viewModelDirty != 0L) {
            if (viewModel != null) {
                abbreviation = viewModel.getAbbreviation();
                videoMessage = viewModel.getVideoMessage();
                time = viewModel.getTime();
                avatarUrl = viewModel.getAvatarUrl();
                isMediaPreviewVisible = viewModel.isMediaPreviewVisible();
                mediaMessageUrl = viewModel.getMediaMessageUrl();
                textMessageContent = viewModel.getTextMessageContent();
                isPendingInfoVisible = viewModel.isPendingInfoVisible();
                isMessageContentContainerVisible = viewModel.isMessageContentContainerVisible();
            } else {
                abbreviation = null;
                time = null;
                avatarUrl = null;
                mediaMessageUrl = null;
                textMessageContent = null;
                isMessageContentContainerVisible = false;
                isMediaPreviewVisible = false;
                isPendingInfoVisible = false;
            }
            isVideoMessage = ViewDataBinding.safeUnbox(videoMessage);
            isMediaPreviewHidden = !isMediaPreviewVisible;
        } else {
            // Placeholders for definite assignment only; the guarded block below uses none of them
            // when viewModelDirty is 0.
            abbreviation = null;
            time = null;
            mediaMessageUrl = null;
            textMessageContent = null;
            isMessageContentContainerVisible = false;
            isMediaPreviewHidden = false;
            isVideoMessage = false;
            isMediaPreviewVisible = false;
            isPendingInfoVisible = false;
        }
        if (viewModelDirty != 0L) {
            ImageLoader.setAvatar(this.avatar, avatarUrl, abbreviation);
            ImageLoader.loadMedia(this.icon, mediaMessageUrl,
                    ResourceResolver.getDrawable(this.icon.getContext(), R.drawable.media_placeholder),
                    ResourceResolver.getDrawable(this.icon.getContext(), R.drawable.background_photo_placeholder), isVideoMessage);
            Books.onChapterDisplayed(this.icon, isMediaPreviewVisible, false);
            Books.onChapterDisplayed(this.container, isMessageContentContainerVisible, false);
            Books.onChapterDisplayed(this.titleText, isPendingInfoVisible, false);
            Books.onChapterDisplayed(this.badge, isVideoMessage, false);
            TextBinder.setText(this.subtitleText, time);
            TextBinder.setText(this.detailText, textMessageContent);
            // detailText gets the inverse of the media-preview flag, so exactly one of icon and
            // detailText is passed true.
            Books.onChapterDisplayed(this.detailText, isMediaPreviewHidden, false);
        }
        // Runs only on a full invalidation; after a plain setViewModel (flags 2) the progress bar
        // is left as it is.
        if ((dirtyFlags & 4L) != 0L) {
            Books.onChapterDisplayed(this.progressBar, false, false);
        }
        // Runs the included layout's pending bindings on every pass, even when only bit 1 was set.
        ViewDataBinding.executeBindingsOn(this.viewStatus);
    }
}
