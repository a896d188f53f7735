/*
 * Base binding for item_visitor_voice_message, exposing an avatar, name and time TextViews, a
 * PlayAudioView, and the ChatRvItem the row shows. setItem is abstract, and getItem returns mItem,
 * which stays null until an implementation assigns it. inflate picks the default binding component
 * and passes the layout id to ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import chat.ChatRvItem;

import com.tallafen.voicemessages.PlayAudioView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemVisitorVoiceMessageBinding extends ViewDataBinding {
    /**
     * Protected so that implementations of setItem can assign it.
     */
    protected ChatRvItem mItem;
    public final CircleImageView avatar;
    public final TextView nameText;
    public final TextView timeText;
    public final PlayAudioView playAudio;

    protected ItemVisitorVoiceMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircleImageView avatar, TextView nameText, TextView timeText, PlayAudioView playAudio) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.timeText = timeText;
        this.playAudio = playAudio;
    }

    public abstract void setItem(ChatRvItem item);
    @Nullable
    public ChatRvItem getItem() {
        return mItem;
    }


    public static ItemVisitorVoiceMessageBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    public static ItemVisitorVoiceMessageBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        // Returns the inflated binding typed as this class; the three-argument inflate routes here
        // with the default component.
        return ViewDataBinding.<ItemVisitorVoiceMessageBinding>inflateInternal(inflater, R.layout.item_visitor_voice_message, root, attachToRoot, component);
    }
}
