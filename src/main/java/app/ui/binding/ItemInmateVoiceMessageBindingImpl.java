/*
 * Binds one ChatRvItem into a voice message row: the avatar, a text view whose visibility follows
 * the item's pending flag, the duration text, and a nested view_status binding. dirtyBits uses
 * three bits: 0x1 when the nested binding reports a change, 0x2 when setVoiceMessage stores a new
 * item, 0x4 on invalidateAll. executeBindings takes and clears the bits under the lock, reads the
 * item's fields once, and applies them to the views only when 0x2 or 0x4 was set. The nested
 * binding's pass runs on every call.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import text.TextBinder;

import app.ui3.ImageLoader;
import app.ui3.ViewVisibility;

import chat.ChatRvItem;

import com.tallafen.voicemessages.PlayAudioView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.amulyakhare.textdrawable.TextDrawable;

public class ItemInmateVoiceMessageBindingImpl extends ItemInmateVoiceMessageBinding {
    @Nullable
    private static final IncludedLayouts includesTable;
    @Nullable
    private static final SparseIntArray viewIdTable;

    static {
        // Include index 0 is the root; the nested binding lands in slot 4, slots 1 to 3 are found
        // by tag and slot 5 by R.id.voice.
        includesTable = new IncludedLayouts(6);
        includesTable.setIncludes(0
                , new String[] {"view_status"}
                , new int[] {4}
                , new int[] {R.layout.view_status});
        viewIdTable = new SparseIntArray();
        viewIdTable.put(R.id.voice, 5);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        statusViewBinding.setLifecycleOwner(lifecycleOwner);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyBits = -1L;

    public ItemInmateVoiceMessageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includesTable, viewIdTable));
    }
    private ItemInmateVoiceMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CircleImageView) bindings[1]
                , (TextView) bindings[2]
                , (ViewStatusBinding) bindings[4]
                , (TextView) bindings[3]
                , (PlayAudioView) bindings[5]
        );
        // Avatar, name and duration are slots 1 to 3, whose tags only served to find them during
        // mapping, so they are cleared.
        this.avatarView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.nameText.setTag(null);
        setContainedBinding(statusViewBinding);
        this.durationText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        if (statusViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 4 is the only variable id this binding accepts; any other id leaves the item
        // unchanged and returns false.
        if (4 == variableId) {
            setVoiceMessage((ChatRvItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyBits = 4;
        }
        statusViewBinding.invalidateAll();
        requestRebind();
    }

    private boolean onViewStatusChanged(ViewStatusBinding viewStatus, int fieldId) {
        switch (fieldId) {
            // field id 0 reports a change of all properties
            case 0: {
                synchronized (this) {
                        dirtyBits |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewStatusChanged((ViewStatusBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setVoiceMessage(@Nullable ChatRvItem voiceMessage) {
        this.voiceMessage = voiceMessage;
        synchronized (this) {
            // Bit 0x2 makes executeBindings reread the item; the field is written before the bit
            // is set.
            dirtyBits |= 0x2L;
        }
        // Property id 4 is the same id setVariable accepts, so listeners hear of the new item.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under one lock means a change arriving later sets fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = dirtyBits;
            dirtyBits = 0;
        }
        // Read once into a local so every value below comes from the same item.
        final ChatRvItem voiceMessage = this.voiceMessage;
        String avatarUrlVoiceMessage = null;
        TextDrawable abbreviationVoiceMessage = null;
        String timeVoiceMessage = null;
        boolean pendingInfoVisibleVoiceMessage = false;

        // Example: after setVoiceMessage the flags are 0x2, and 0x2 & 0x6 is nonzero, so the views
        // update; a nested change alone gives 0x1 & 0x6 = 0 and skips them.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null item the defaults stay: null URL, abbreviation and time, and false
                // for the pending flag.
                if (voiceMessage != null) {
                    // read voiceMessage.avatarUrl
                    avatarUrlVoiceMessage = voiceMessage.getAvatarUrl();
                    // read voiceMessage.abbreviation
                    abbreviationVoiceMessage = voiceMessage.getAbbreviation();
                    // read voiceMessage.pendingInfoVisible
                    pendingInfoVisibleVoiceMessage = voiceMessage.isPendingInfoVisible();
                    // read voiceMessage.time
                    timeVoiceMessage = voiceMessage.getTime();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ImageLoader.setAvatar(this.avatarView, avatarUrlVoiceMessage, abbreviationVoiceMessage);
            ViewVisibility.setOccupyingVisibility(this.nameText, pendingInfoVisibleVoiceMessage, false);
            TextBinder.setText(this.durationText, timeVoiceMessage);
        }
        // Runs on every pass, whichever bits were set, so the nested binding keeps up.
        ViewDataBinding.executeBindingsOn(statusViewBinding);
    }
}
