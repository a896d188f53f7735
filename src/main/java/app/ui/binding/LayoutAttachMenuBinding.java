/*
 * Declares the view fields and bindable presenter that LayoutAttachMenuBindingImpl fills in and
 * drives. Its setPresenter stores the presenter, marks flag 0x2 dirty and requests a rebind, and
 * executeBindings then reads presenter.chatState.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.ui.fragment.conversations.chat.ConversationViewModel;

/**
 * Abstract holder for four image views in one ConstraintLayout, driven by a ConversationViewModel
 * presenter.
 */
public abstract class LayoutAttachMenuBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ImageView fourthImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Read both at click time and during rebinding, and may be null.
     */
    @Bindable
    protected ConversationViewModel mPresenter;

    /**
     * Views are stored in parameter order; the Impl passes slot 1 as fourthImage and slot 0 as
     * rootLayout.
     */
    protected LayoutAttachMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage
        , ConstraintLayout rootLayout) {
        // The Impl passes 1 here, reserving observable slot 0 for the chatState LiveData.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.rootLayout = rootLayout;
    }

    /**
     * A null presenter is accepted; clicks then do nothing and the visibility update receives
     * false.
     */
    public abstract void setPresenter(@Nullable ConversationViewModel presenter);
}
