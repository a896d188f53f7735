/*
 * Binds an attach menu: four images whose taps go to the presenter, and a root whose visibility
 * follows the media layout flag in the presenter's chat state. setPresenter marks flag 0x2 and
 * requests a pass. executeBindings then reads the chat state LiveData, registers it in observed
 * slot 0 and applies mediaLayoutVisible to the root. A later LiveData change comes back through
 * onFieldChange as flag 0x1. Click listeners are attached on the full-rebind pass and look up the
 * presenter only when tapped.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.tallafen.visitor.BR;

import app.ui3.ViewVisibility;
import com.tallafen.visitor.ui.fragment.conversations.chat.ConversationViewModel;
import ui.state.ConversationViewState;
import callback.ClickListener;

/**
 * Binds four image views to presenter click handlers and shows or hides the root according to
 * presenter.chatState.
 */
public class LayoutAttachMenuBindingImpl extends LayoutAttachMenuBinding implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * The four listeners are created once in the constructor, each with the source id that onClick
     * switches on.
     */
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback9;
    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutAttachMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }
    private LayoutAttachMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // One observed local field: slot 0 holds the presenter.chatState LiveData.
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
        );
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.fourthImage.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new ClickListener(this, 3);
        mCallback11 = new ClickListener(this, 4);
        mCallback10 = new ClickListener(this, 1);
        mCallback9 = new ClickListener(this, 2);
        // Runs after the listeners exist, since the full-rebind pass it schedules is the one that
        // attaches them.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 5 is the id setPresenter reports through notifyPropertyChanged. Other ids return
        // false, and a value that is not a ConversationViewModel throws ClassCastException.
        if (5 == variableId) {
            setPresenter((ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit 0x4 is set. It is the one bit that both attaches the
            // listeners and, through the 0x7 mask, refreshes the visibility.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast relies on slot 0 only being registered with the chat state LiveData,
                // which executeBindings does.
                return onChangePresenterUiState((LiveData<ConversationViewState>) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-object changes (BR._all) mark the chatState flag; any other field id returns false.
     */
    private boolean onChangePresenterUiState(LiveData<ConversationViewState> PresenterUiState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable ConversationViewModel presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mPresenter at tap time and does nothing if it is null, so taps before
        // setPresenter, or after it is set to null, are ignored.
        switch(sourceId) {
            case 1: {
                // presenter
                ConversationViewModel presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onAddFundsClicked();
                }
                break;
            }
            case 2: {
                // presenter
                ConversationViewModel presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onCameraClicked();
                }
                break;
            }
            case 3: {
                // presenter
                ConversationViewModel presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.openMediaLibrary();
                }
                break;
            }
            case 4: {
                // presenter
                ConversationViewModel presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onGalleryClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes made during the pass set
            // fresh bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<ConversationViewState> presenterUiState = null;
        boolean isMediaLayoutVisible = false;
        ConversationViewModel presenter = mPresenter;
        ConversationViewState presenterUiStateGetValue = null;

        // 0x7 covers chatState, presenter and the full-rebind flag; any one of them causes the state to
        // be read again.
        if ((dirtyFlags & 0x7L) != 0) {


                if (presenter != null) {
                    // read presenter.chatState
                    presenterUiState = presenter.getChatState();
                }
            // Registering in slot 0 moves the observer to the current LiveData, or drops it when
            // the presenter or its state is null. Updates arrive only while a lifecycle owner is
            // set on this binding.
            updateLiveDataRegistration(0, presenterUiState);


            if (presenterUiState != null) {
                // read presenter.chatState.getValue()
                presenterUiStateGetValue = presenterUiState.getValue();
            }


            // A null presenter, a null LiveData or a null current value all leave
            // isMediaLayoutVisible false.
            if (presenterUiStateGetValue != null) {
                // read presenter.chatState.getValue().mediaLayoutVisible
                isMediaLayoutVisible = presenterUiStateGetValue.getMediaLayoutVisible();
            }
        }
        // Listeners are attached only on the full-rebind pass. Because they read mPresenter when
        // tapped, a new presenter needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.firstImage.setOnClickListener(mCallback9);
            this.secondImage.setOnClickListener(mCallback12);
            this.thirdImage.setOnClickListener(mCallback11);
            this.fourthImage.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: if chatState holds a state whose mediaLayoutVisible is true, true is passed
            // here. Calling setPresenter(null) sets flag 0x2; 0x2 & 0x7 is nonzero, so false is
            // passed instead.
            ViewVisibility.setOccupyingVisibility(this.rootLayout, isMediaLayoutVisible, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter.chatState
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
