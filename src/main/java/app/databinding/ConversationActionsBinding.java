/*
 * Binds a five-view layout whose root ConstraintLayout is shown or hidden from the media-layout
 * flag of the view model's chat state, and whose four ImageViews send clicks to the view model.
 * setViewModel, onFieldChange and invalidateAll record bits in dirtyFlags, and each leads to a
 * rebind request. executeBindings then takes and clears the flags and applies only the parts they
 * mark. The chat-state LiveData is watched through observable slot 0, so a new state value re-runs
 * the visibility binding with no outside call. Click listeners are built once in the constructor
 * and attached only on the pass that follows invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.binding.ViewExtensionsKt;
import callback.CallClickListener;
import com.tallafen.visitor.ui.fragment.conversations.chat.ConversationViewModel;
import ui.state.ConversationViewState;

public class ConversationActionsBinding extends AttachMenuBinding implements CallClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts viewModelHolder = null;
    /**
     * With both tables null, mapBindings finds every bound view by the tags set during inflation
     * rather than by id.
     */
    private static final SparseIntArray viewsWithIds = null;

    // Bit 1: state LiveData changed, bit 2: view model set, bit 4: listeners not yet attached.
    private long dirtyFlags = -1L;

    /**
     * The int given to each CallClickListener in the constructor matches a case in onClick, 1 to
     * 4.
     */
    private final View.OnClickListener clickListenerRefresh;
    private final View.OnClickListener clickListenerAttach;
    private final View.OnClickListener clickListenerCall;
    private final View.OnClickListener clickListenerSend;

    public ConversationActionsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, viewModelHolder, viewsWithIds));
    }

    /**
     * Only fieldId 0, a change of the whole value, sets bit 1 and returns true, which makes the
     * base request a rebind; any other fieldId returns false and nothing is rebound.
     */
    private boolean onStateLiveDataChanged(LiveData<ConversationViewState> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        // Only slot 0, the chat-state LiveData, is ever registered, so any other index is ignored.
        if (index != 0) {
            return false;
        }
        return onStateLiveDataChanged((LiveData) obj, fieldId);
    }

    @Override
    public void setViewModel(ConversationViewModel model) {
        // The model is stored before bit 2 is set, so the next executeBindings reads the new
        // model; requestRebind schedules that pass rather than running it at once.
        viewModel = model;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void onClick(int index, View view) {
        ConversationViewModel model;
        // Index 1 comes from statusImage, 2 from avatarImage, 3 from thumbnailImage and 4 from
        // iconImage, per the listeners attached in executeBindings; a null view model makes the
        // click do nothing.
        switch (index) {
            case 1:
                model = viewModel;
                if (model != null) {
                    model.onAddFundsClicked();
                }
                break;
            case 2:
                model = viewModel;
                if (model != null) {
                    model.onCameraClicked();
                }
                break;
            case 3:
                model = viewModel;
                if (model != null) {
                    model.openMediaLibrary();
                }
                break;
            case 4:
                model = viewModel;
                if (model != null) {
                    model.onStoragePermissionDenied();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Flags are copied and cleared under the lock, so a change marked while this pass runs
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        ConversationViewModel model = viewModel;
        // The mask 7 covers bits 1, 2 and 4, so the state is re-read after a LiveData change, a
        // model swap or a full invalidate; for example flags 2 after setViewModel gives 2 and
        // re-reads, and flags 4 on the first pass gives 4 and also re-reads.
        long viewModelDirty = 7L & flags;
        boolean mediaLayoutVisible;
        if (viewModelDirty != 0L) {
            LiveData<ConversationViewState> data;
            if (model != null) {
                data = model.getChatState();
            } else {
                data = null;
            }
            // Replaces whatever LiveData slot 0 watched before; with a null model or null chat
            // state the slot is cleared and mediaLayoutVisible stays false.
            updateLiveDataRegistration(0, data);
            ConversationViewState viewState = null;
            if (data != null) {
                viewState = data.getValue();
            }
            if (viewState != null) {
                mediaLayoutVisible = viewState.isMediaLayoutVisible();
            } else {
                mediaLayoutVisible = false;
            }
        } else {
            mediaLayoutVisible = false;
        }
        // Bit 4 is set only by invalidateAll, so listeners are attached on the first pass and not
        // again after later model or state changes.
        if ((flags & 4L) != 0L) {
            avatarImage.setOnClickListener(clickListenerAttach);
            thumbnailImage.setOnClickListener(clickListenerCall);
            iconImage.setOnClickListener(clickListenerRefresh);
            statusImage.setOnClickListener(clickListenerSend);
        }
        if (viewModelDirty != 0L) {
            ViewExtensionsKt.setVisibleOrHidden(container, mediaLayoutVisible, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the gap between setViewModel and the scheduled
        // pass.
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 5 is the only one this layout accepts; any other id returns false, so the
        // caller can tell the variable was not set here.
        if (5 == variableId) {
            setViewModel((ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs and sets only bit 4; the 7 mask in executeBindings makes the
            // same pass re-read the state as well.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    private ConversationActionsBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // If the view in any of slots 0 to 4 is not of the cast type, construction fails here with
        // ClassCastException.
        super(
                bindingComponent,
                view,
                1,
                (ImageView) objects[2],
                (ImageView) objects[3],
                (ImageView) objects[4],
                (ImageView) objects[1],
                (ConstraintLayout) objects[0]
        );
        // Clears the tags that inflation placed on bound views for mapBindings to find, so they do
        // not stay on the views.
        avatarImage.setTag(null);
        thumbnailImage.setTag(null);
        iconImage.setTag(null);
        statusImage.setTag(null);
        container.setTag(null);

        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(view);

        clickListenerRefresh = new CallClickListener(this, 4);
        clickListenerAttach = new CallClickListener(this, 2);
        clickListenerCall = new CallClickListener(this, 3);
        clickListenerSend = new CallClickListener(this, 1);

        // Replaces the field's initial -1 with 4, so the first pass attaches listeners and,
        // through the 7 mask, binds the state even before a view model is set.
        invalidateAll();
    }
}
