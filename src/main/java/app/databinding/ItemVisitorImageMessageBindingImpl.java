/*
 * Fills an image message row from a ChatRvItem. setViewModel stores the item, marks bit 0x1 and
 * requests a rebind. executeBindings copies and clears the flags, reads the item's avatar, time,
 * media URL, text and flags, and pushes them to the views through ImageLoaderKt, ViewExtensionsKt
 * and TextViewBindingAdapter. No fields are observed, so later changes inside the same ChatRvItem
 * appear only after setViewModel or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ItemVisitorImageMessageBindingImpl extends ItemVisitorImageMessageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only messageContainer, id messageContentContainer, is looked up by id, into slot 8; slots 0
    // to 7 are the tagged views whose tags the constructor clears.
    sViewsWithIds.put(air.TallaFen.R.id.messageContentContainer, 8);
  }

  // bit 0x1: view model changed, bit 0x2: full rebind requested
  private long mDirtyFlags = -1L;

  public ItemVisitorImageMessageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ItemVisitorImageMessageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the layout root, becomes contentContainer; messageContainer's tag is left alone
    // because it was found by id rather than by tag.
    super(bindingComponent, root, 0, (CircleImageView) bindings[1], (ImageView) bindings[3], (ConstraintLayout) bindings[8], (TextView) bindings[6], (ImageView) bindings[4], (ProgressBar) bindings[5], (ConstraintLayout) bindings[0], (TextView) bindings[7], (TextView) bindings[2]);
    this.avatarImage.setTag(null);
    this.imageContent.setTag(null);
    this.timeText.setTag(null);
    this.imagePlaceholder.setTag(null);
    this.progressBar.setTag(null);
    this.contentContainer.setTag(null);
    this.nameText.setTag(null);
    this.dateText.setTag(null);
    setRootTag(root);
    // The first pass uses bit 0x2, so the progress bar is hidden even before an item arrives.
    invalidateAll();
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
    return false;
  }

  @Override
  public void setViewModel(@Nullable ChatRvItem ViewModel) {
    this.mViewModel = ViewModel;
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
    java.lang.Boolean viewModelOverlayVisible = null;
    java.lang.String viewModelInfoText = null;
    boolean viewModelIsHavePendingOrFailedStatus = false;
    TextDrawable viewModelAvatar = null;
    java.lang.String viewModelAvatarUrl = null;
    ChatRvItem viewModel = mViewModel;
    boolean viewModelOverlayVisibleBoolean = false;
    boolean viewModelIsMessagePictureOrVideo = false;
    boolean viewModelIsNotMessagePictureOrVideo = false;
    java.lang.String viewModelFullFilePath = null;
    java.lang.String viewModelMessageText = null;

    // Mask 0x3 recomputes everything on a new item or a full rebind; with a null item every value
    // keeps its default of null or false.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
          viewModelAvatar = viewModel.getAbbreviation();
          viewModelOverlayVisible = viewModel.isVideoMessage();
          viewModelInfoText = viewModel.getTime();
          viewModelAvatarUrl = viewModel.getAvatarUrl();
          viewModelIsMessagePictureOrVideo = viewModel.getMediaPreviewVisible();
          viewModelFullFilePath = viewModel.getMediaMessageUrl();
          viewModelMessageText = viewModel.getTextMessageContent();
          viewModelIsHavePendingOrFailedStatus = viewModel.getPendingInfoVisible();
        }

        // safeUnbox maps a null Boolean from isVideoMessage to false, so the video overlay stays
        // hidden when the flag is missing.
        viewModelOverlayVisibleBoolean = ViewDataBinding.safeUnbox(viewModelOverlayVisible);
        // The text view is shown exactly when the media preview is not. For example,
        // getMediaPreviewVisible true shows imageContent and hides dateText; with no item,
        // dateText is visible and imageContent hidden.
        viewModelIsNotMessagePictureOrVideo = !(viewModelIsMessagePictureOrVideo);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ImageLoaderKt.setCircleImageOrPlaceholder(this.avatarImage, viewModelAvatarUrl, viewModelAvatar);
      // Both placeholder drawables are resolved from imageContent's context on every pass, and the
      // unboxed video flag is passed along with the media URL.
      ImageLoaderKt.loadThumbnail(this.imageContent, viewModelFullFilePath, AppCompatResources.getDrawable(imageContent.getContext(), air.TallaFen.R.drawable.media_placeholder), AppCompatResources.getDrawable(imageContent.getContext(), air.TallaFen.R.drawable.background_photo_placeholder), viewModelOverlayVisibleBoolean);
      ViewExtensionsKt.setVisibleOrHidden(this.imageContent, viewModelIsMessagePictureOrVideo, false);
      // timeText's visibility follows getPendingInfoVisible; the time string itself goes to
      // nameText two lines below.
      ViewExtensionsKt.setVisibleOrHidden(this.timeText, viewModelIsHavePendingOrFailedStatus, false);
      ViewExtensionsKt.setVisibleOrHidden(this.imagePlaceholder, viewModelOverlayVisibleBoolean, false);
      TextViewBindingAdapter.setText(this.nameText, viewModelInfoText);
      TextViewBindingAdapter.setText(this.dateText, viewModelMessageText);
      ViewExtensionsKt.setVisibleOrHidden(this.dateText, viewModelIsNotMessagePictureOrVideo, false);
    }
    // Only a full rebind hides the progress bar, from the -1 start value or from invalidateAll;
    // setViewModel alone leaves its visibility unchanged.
    if ((dirtyFlags & 0x2L) != 0) {
        ViewExtensionsKt.setVisibleOrHidden(this.progressBar, false, false);
    }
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
  public void invalidateAll() {
    synchronized(this) {
      // Assigns 0x2 and drops a pending 0x1; the 0x3 mask still covers every view, and the 0x2
      // check adds the progress bar reset.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than 5 return false and leave the current item untouched.
        if (5 == variableId) {
            setViewModel((ChatRvItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
