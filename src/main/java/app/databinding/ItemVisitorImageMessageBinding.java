/*
 * Abstract data binding for an image message row in the visitor chat. It holds final references to
 * nine views and to the ChatRvItem being shown, and static inflate helpers. inflate builds the row
 * from the item_visitor_image_message layout through ViewDataBinding.inflateInternal. The concrete
 * setViewModel then writes the item's fields into the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import chat.item.ChatRvItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemVisitorImageMessageBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView imagePlaceholder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  /**
   * Stored by the concrete setViewModel and read during executeBindings; it is null until then.
   */
  protected ChatRvItem mViewModel;

  protected ItemVisitorImageMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, ImageView imageContent, ConstraintLayout messageContainer,
      TextView timeText, ImageView imagePlaceholder, ProgressBar progressBar,
      ConstraintLayout contentContainer, TextView nameText, TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.imageContent = imageContent;
    this.messageContainer = messageContainer;
    this.timeText = timeText;
    this.imagePlaceholder = imagePlaceholder;
    this.progressBar = progressBar;
    this.contentContainer = contentContainer;
    this.nameText = nameText;
    this.dateText = dateText;
  }

  /**
   * The concrete version stores the item and requests a rebind, so the views change on the next
   * binding pass, not right away.
   */
  public abstract void setViewModel(@Nullable ChatRvItem viewModel);

  @NonNull
  public static ItemVisitorImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent so callers need not pass one; root and attachToRoot
    // keep their usual LayoutInflater meaning, and the binding for the inflated view is returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVisitorImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked @Deprecated; the three-argument overload reaches it with the default component, and
    // the layout resource is fixed here, so every binding from this class uses the same row
    // layout.
    return ViewDataBinding.inflateInternal(inflater, air.TallaFen.R.layout.item_visitor_image_message, root, attachToRoot, component);
  }
}
