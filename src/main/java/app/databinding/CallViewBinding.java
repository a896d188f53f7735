/*
 * Declares typed handles for the call screen's views and a view-model slot that data binding
 * reads. The constructor only stores views that a subclass has already located and cast. The
 * abstract setter leaves it to that subclass to decide how a new view model gets applied. The
 * included messages layout is held as its own binding, so its inner views are reached through that
 * handle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.CallMessagesBinding;

import com.tallafen.visitor.ui.fragment.calls.CallViewModel;

public abstract class CallViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView primaryActionView;

  @NonNull
  public final ImageButton secondaryActionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CallMessagesBinding callMessagesLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Marked bindable so the subclass can announce replacements; it stays null until setViewModel is
   * first called.
   */
  @Bindable
  protected CallViewModel mViewModel;

  /**
   * Each view argument is stored as given, so the field order here must match the order in which
   * the subclass passes the located views.
   */
  protected CallViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView primaryActionView, ImageButton secondaryActionButton, ImageView iconImage,
      CallMessagesBinding callMessagesLayout, TextView statusText, TextView labelText,
      TextView titleText, TextView subtitleText, TextView infoText, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryActionView = primaryActionView;
    this.secondaryActionButton = secondaryActionButton;
    this.iconImage = iconImage;
    this.callMessagesLayout = callMessagesLayout;
    this.statusText = statusText;
    this.labelText = labelText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.descriptionText = descriptionText;
  }

  public abstract void setViewModel(@Nullable CallViewModel viewModel);
}
