/*
 * Declares the data binding for a voice-message chat row. It exposes the avatar, name, time text,
 * an audio player view and an optional included status icon binding, plus a protected ChatRvItem
 * slot that the generated subclass fills in setItem. The static inflate methods create the row
 * through ViewDataBinding.inflateInternal, and the three-argument one uses DataBindingUtil's
 * default component.
 */
package app.databinding;

import air.HomeWAV.R;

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

public abstract class ItemInmateVoiceMessageBinding extends ViewDataBinding {
@NonNull
public final CircleImageView avatar;
@NonNull
public final TextView name;
/**
 * This field is nullable because the subclass builds the status binding only when the status view
 * was found in the layout.
 */
@Nullable
public final StatusIconBinding descriptionView;
@NonNull
public final TextView timeText;
@NonNull
public final PlayAudioView voicePlayer;
protected ChatRvItem item;
protected ItemInmateVoiceMessageBinding(Object bindingComponent, View root, int localFieldCount
, CircleImageView avatar
, TextView name
, StatusIconBinding descriptionView
, TextView timeText
, PlayAudioView voicePlayer
) {
    super(bindingComponent, root, localFieldCount);
    this.avatar = avatar;
    this.name = name;
    this.descriptionView = descriptionView;
    this.timeText = timeText;
    this.voicePlayer = voicePlayer;
}
public abstract void setItem(@Nullable ChatRvItem item);
@NonNull
public static ItemInmateVoiceMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
@NonNull
@Deprecated
public static ItemInmateVoiceMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemInmateVoiceMessageBinding>inflateInternal(inflater, R.layout.item_inmate_voice_message, root, attachToRoot, bindingComponent);
}
}
