/*
 * Base holder for a message row: an icon, its container and a text view, plus the bindable message
 * item. The constructor stores views that a subclass has located. setMessage is abstract, so that
 * subclass decides how a new item reaches the text view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import chat.item.HiddenMessageItem;

public abstract class ItemMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView messageText;

  /**
   * Starts null and is set through the subclass's setMessage.
   */
  @Bindable
  protected HiddenMessageItem mMessageItem;

  protected ItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ConstraintLayout container, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.messageText = messageText;
  }

  public abstract void setMessage(@Nullable HiddenMessageItem messageItem);
}
