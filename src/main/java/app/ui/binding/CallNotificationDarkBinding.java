/*
 * Abstract data binding base that keeps ten views from a subclass constructor in public final
 * fields, one field per parameter. The ViewDataBinding constructor runs first with the component,
 * root and local field count, and each view is then stored as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the action panel bindings, exposing ten views. Several parameters share a type, so a
 * swapped argument in a subclass would still compile; the order here must match every subclass
 * call.
 */
public abstract class CallNotificationDarkBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final FrameLayout topFrame;
    @NonNull
    public final FrameLayout bottomFrame;
    @NonNull
    public final LinearLayout topRow;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout bottomRow;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;

    /**
     * localFieldCount is passed straight to ViewDataBinding as the number of locally observed
     * fields, and the ten views follow it in the fixed order the fields are declared in.
     */
    protected CallNotificationDarkBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , FrameLayout topFrame
        , FrameLayout bottomFrame
        , LinearLayout topRow
        , TextView titleText
        , TextView subtitleText
        , LinearLayout bottomRow
        , TextView labelOne
        , TextView labelTwo
        , TextView labelThree
    ) {
        super(bindingComponent, root, localFieldCount);
        // The @NonNull annotations are not checked here, so a null taken from a subclass's
        // bindings array is stored as is and fails only when that field is used.
        this.iconView = iconView;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.topRow = topRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bottomRow = bottomRow;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }
}
