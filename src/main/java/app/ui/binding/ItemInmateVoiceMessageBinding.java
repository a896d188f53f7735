/*
 * Exposes the views of a voice message item, an avatar, two text views, a player view and a nested
 * view_status binding, and holds the ChatRvItem they display. inflate creates the concrete binding
 * through inflateInternal for R.layout.item_inmate_voice_message. Callers set the item through the
 * abstract setVoiceMessage, and getVoiceMessage just returns the stored field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import chat.ChatRvItem;

import com.tallafen.voicemessages.PlayAudioView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemInmateVoiceMessageBinding extends ViewDataBinding {

    public static ItemInmateVoiceMessageBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemInmateVoiceMessageBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal is generic in its return type, so no explicit cast is written here.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_inmate_voice_message, root, attachToRoot, component);
    }

    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final TextView nameText;
    /**
     * This field holds a nested binding, not a view, for the included status layout.
     */
    @NonNull
    public final ViewStatusBinding statusViewBinding;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final PlayAudioView playerView;
    /**
     * Written by the subclass's setVoiceMessage; null until an item is set.
     */
    protected ChatRvItem voiceMessage;
    protected ItemInmateVoiceMessageBinding(Object bindingComponent, View root, int localFieldCount
        , CircleImageView avatarView
        , TextView nameText
        , ViewStatusBinding statusViewBinding
        , TextView durationText
        , PlayAudioView playerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.statusViewBinding = statusViewBinding;
        this.durationText = durationText;
        this.playerView = playerView;
    }
    public abstract void setVoiceMessage(@Nullable ChatRvItem voiceMessage);
    @Nullable
    public ChatRvItem getVoiceMessage() {
        return voiceMessage;
    }


}
