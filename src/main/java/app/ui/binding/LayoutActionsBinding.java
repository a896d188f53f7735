/*
 * Declares the seven views of the included actions layout as public final fields, each set once by
 * a subclass through the protected constructor. The main activity binding reaches them through its
 * layoutActions field and forwards invalidation, the lifecycle owner and rebinds to this binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holder for five action images, a frame and their container. ActivityMainBindingImpl receives
 * one as layoutActions from slot 1, and no inflate factory is defined here.
 */
public abstract class LayoutActionsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView fourthImage;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView fifthImage;

    /**
     * Fields are assigned by position, and here each parameter name matches its field;
     * frameContainer is a separate field from ActivityMainBinding.frameContainer.
     */
    protected LayoutActionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView firstImage
        , ImageView secondImage
        , ImageView thirdImage
        , ImageView fourthImage
        , ImageView fifthImage
        , FrameLayout frameContainer
        , ConstraintLayout rootView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.frameContainer = frameContainer;
        this.rootView = rootView;
    }
}
