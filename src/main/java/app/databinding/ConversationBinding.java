/*
 * Abstract data binding for a conversation row: it holds final references to four image views and
 * a ConstraintLayout container, handed in once by the subclass constructor, plus a slot for the
 * ConversationViewModel that setViewModel is declared to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.ui.fragment.conversations.chat.ConversationViewModel;

public abstract class ConversationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Protected so a subclass's setViewModel can store the model; it stays null until that method
   * assigns it.
   */
  protected ConversationViewModel mViewModel;

  protected ConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, ImageView thumbnailImage, ImageView iconImage, ImageView statusImage,
      ConstraintLayout container) {
    // The base constructor must run first; the view references are assigned afterwards and, being
    // final, never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.thumbnailImage = thumbnailImage;
    this.iconImage = iconImage;
    this.statusImage = statusImage;
    this.container = container;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);
}
