/*
 * Declares the abstract binding for a hidden-message row: the avatar, name text and two
 * included-layout bindings are fixed at construction, and a bindable mViewModel is filled by
 * subclasses through setViewModel. Both inflate overloads end in inflateInternal with the
 * item_inmate_hidden_message layout, and the three-argument one supplies DataBindingUtil's default
 * component. getViewModel returns whatever a subclass last stored, or null before any store.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

import chat.HiddenMessageItem;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract holder for R.layout.item_inmate_hidden_message. viewStatus and hideMessage are bindings of included
 * layouts, not plain views.
 */
public abstract class ItemInmateHiddenMessageBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final DualIconBinding viewStatus;

    /**
     * The implementation hands this binding the row's view model on each rebind that touches the
     * model.
     */
    @NonNull
    public final HideMessageDescriptionViewBinding hideMessage;

    /**
     * Observable view-model property that subclasses set through setViewModel and rebind from.
     */
    @Bindable
    protected HiddenMessageItem mViewModel;

    /**
     * Arguments arrive as avatar, nameText, viewStatus, hideMessage; the implementation passes its
     * slots 1 to 4 in that order, so both must change together.
     */
    protected ItemInmateHiddenMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatar, TextView nameText, DualIconBinding viewStatus
        , HideMessageDescriptionViewBinding hideMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.viewStatus = viewStatus;
        this.hideMessage = hideMessage;
    }

    /**
     * A null model is accepted.
     */
    public abstract void setViewModel(@Nullable HiddenMessageItem viewModel);
    @Nullable
    public HiddenMessageItem getViewModel() {
        // Read without locking; it may be null.
        return mViewModel;
    }


    @NonNull
    public static ItemInmateHiddenMessageBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemInmateHiddenMessageBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot
            , @Nullable Object bindingComponent) {
        // root lends layout parameters; the view is added to it only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_inmate_hidden_message, root, attachToRoot, bindingComponent);
    }
}
