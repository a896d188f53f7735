/*
 * Declares the visitor voice message views and a protected ChatRvItem field; a subclass supplies
 * setViewModel and the binding passes. Both inflate overloads end in
 * ViewDataBinding.inflateInternal, which inflates item_visitor_voice_message and returns the
 * binding the data binding library creates for that layout, typed as this class. The
 * three-argument overload fills in the process-wide default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import chat.item.ChatRvItem;

import com.tallafen.voicemessages.PlayAudioView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the visitor voice message views and the ChatRvItem they are bound from. The subclass
 * performs the binding.
 */
public abstract class ItemVisitorVoiceMessageBinding extends ViewDataBinding {
  /**
   * Read by the subclass when bindings execute. It is assigned through setViewModel, which also
   * marks the binding dirty and requests a rebind, so a direct write here would not refresh the
   * views.
   */
  protected ChatRvItem mViewModel;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final PlayAudioView voicePlayer;

  protected ItemVisitorVoiceMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, TextView nameText, TextView dateText,
      PlayAudioView voicePlayer) {
    // _localFieldCount is the number of observable slots the subclass may register; the shown
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.dateText = dateText;
    this.voicePlayer = voicePlayer;
  }

  public abstract void setViewModel(@Nullable ChatRvItem viewModel);

  @NonNull
  public static ItemVisitorVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is true, root must be a non-null
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVisitorVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument goes to the library unchecked, and a null one is passed on as it is.
    return ViewDataBinding.inflateInternal(inflater, air.TallaFen.R.layout.item_visitor_voice_message, root, attachToRoot, component);
  }
}
