/*
 * Fills a voice message row from a ChatRvItem: the avatar image or its abbreviation placeholder,
 * the time text, a visibility flag for pending or failed status, and the media URL for the
 * PlayAudioView. Like the image row, it observes no fields. setViewModel sets bit 0x1 and requests
 * a rebind, invalidateAll sets 0x2, and executeBindings clears the flags and rewrites every view
 * whenever either bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.amulyakhare.textdrawable.TextDrawable;

import app.ui.binding.ImageLoaderKt;
import app.ui.binding.ViewExtensionsKt;

import chat.item.ChatRvItem;

import com.tallafen.voicemessages.PlayAudioView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemVisitorVoiceMessageBindingImpl extends ItemVisitorVoiceMessageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The player is found by id into slot 4 of a five-slot array; slots 0 to 3 are the root and
    // the three tagged views whose tags the constructor clears.
    sViewsWithIds.put(air.TallaFen.R.id.voice, 4);
  }

  @NonNull
  private final ConstraintLayout rootView;

  // bit 0x1: view model changed, bit 0x2: full rebind requested
  private long mDirtyFlags = -1L;

  public ItemVisitorVoiceMessageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemVisitorVoiceMessageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base class receives the avatar from slot 3, the two TextViews from slots 1 and 2 and the
    // player from slot 4; the root in slot 0 is kept here as rootView.
    super(bindingComponent, root, 0, (CircleImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2], (PlayAudioView) bindings[4]);
    this.avatarImage.setTag(null);
    this.rootView = (ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
    this.nameText.setTag(null);
    this.dateText.setTag(null);
    setRootTag(root);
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
    TextDrawable viewModelAvatar = null;
    java.lang.String viewModelAvatarUrl = null;
    boolean viewModelIsHavePendingOrFailedStatus = false;
    java.lang.String viewModelInfoText = null;
    java.lang.String viewModelMediaMessageUrl = null;
    ChatRvItem viewModel = mViewModel;

    // With a null item all values stay null or false: the avatar loader gets a null URL and
    // abbreviation, nameText is hidden and the player is given no file.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
          viewModelAvatarUrl = viewModel.getAvatarUrl();
          viewModelAvatar = viewModel.getAbbreviation();
          viewModelIsHavePendingOrFailedStatus = viewModel.getPendingInfoVisible();
          viewModelInfoText = viewModel.getTime();
          viewModelMediaMessageUrl = viewModel.getMediaMessageUrl();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ImageLoaderKt.setCircleImageOrPlaceholder(this.avatarImage, viewModelAvatarUrl, viewModelAvatar);
      // nameText's visibility follows getPendingInfoVisible, while dateText on the next line
      // receives getTime.
      ViewExtensionsKt.setVisibleOrHidden(this.nameText, viewModelIsHavePendingOrFailedStatus, false);
      TextViewBindingAdapter.setText(this.dateText, viewModelInfoText);
      // A voice message still under review has no file yet (ChatItemMapper gives it no URL).
      if (viewModelMediaMessageUrl != null && !viewModelMediaMessageUrl.isEmpty()) {
        this.voicePlayer.setFileUrl(viewModelMediaMessageUrl);
      } else {
        // An empty string is treated like null: for "" the player receives setFileUrl(null), not
        // an empty URL.
        this.voicePlayer.setFileUrl(null);
      }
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
      // Assigns 0x2 rather than OR-ing it; executeBindings tests both bits with one 0x3 mask, so a
      // dropped 0x1 loses nothing.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than 5 return false without touching the current item.
        if (5 == variableId) {
            setViewModel((ChatRvItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
