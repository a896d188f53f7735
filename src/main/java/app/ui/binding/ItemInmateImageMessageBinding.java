/*
 * Declares the widgets and the observable item of a data-binding holder for the
 * item_inmate_image_message layout, while a subclass supplies the views through the constructor
 * and implements setViewModel. Callers inflate through the static helpers: the three-argument form
 * adds the default binding component and passes to the four-argument form, which inflates the
 * layout through ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

import chat.ChatRvItem;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract holder for R.layout.item_inmate_image_message. viewStatus is the binding of an included layout,
 * not a view.
 */
public abstract class ItemInmateImageMessageBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final DualIconBinding viewStatus;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    /**
     * Observable ChatRvItem that subclasses bind from, set through setViewModel.
     */
    @Bindable
    protected ChatRvItem mViewModel;

    /**
     * The fields are final, so this constructor is the only place they are set; _localFieldCount
     * tells the base class how many observed fields the subclass will register.
     */
    protected ItemInmateImageMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatar, ImageView icon, ConstraintLayout container, TextView titleText
        , ImageView badge, ProgressBar progressBar, DualIconBinding viewStatus
        , TextView subtitleText, TextView detailText) {
        // Java requires the super call first, so the base class is set up before any view field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.icon = icon;
        this.container = container;
        this.titleText = titleText;
        this.badge = badge;
        this.progressBar = progressBar;
        this.viewStatus = viewStatus;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    /**
     * A null item is accepted, as the annotation allows.
     */
    public abstract void setViewModel(@Nullable ChatRvItem viewModel);
    @Nullable
    public ChatRvItem getViewModel() {
        // Returns whatever a subclass last stored; the field stays null until a subclass assigns
        // it.
        return mViewModel;
    }


    /**
     * Both inflate helpers are marked nullable, so callers should check the result before use.
     */
    @Nullable
    public static ItemInmateImageMessageBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent(), so an application-wide component set there
        // applies without callers passing one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @Nullable
    public static ItemInmateImageMessageBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot
            , @Nullable Object bindingComponent) {
        // inflateInternal has a generic return type, so its result is returned here without an
        // explicit cast.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_inmate_image_message, root, attachToRoot, bindingComponent);
    }
}
