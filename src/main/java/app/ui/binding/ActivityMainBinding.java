/*
 * Typed handle for the main activity layout: it holds four views and the nested actions binding as
 * public final fields. It creates itself through inflate, which goes through
 * ViewDataBinding.inflateInternal so that ActivityMainBindingImpl fills each field from its slot
 * array.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final LayoutActionsBinding layoutActions;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView imageView;

    /**
     * Fields are filled by parameter position, so a subclass must pass the views in exactly this
     * order, or one view lands in another's field.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutActionsBinding layoutActions
        , BottomNavigationView bottomNavigation
        , ImageView imageView
        , FrameLayout frameContainer
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutActions = layoutActions;
        this.bottomNavigation = bottomNavigation;
        this.imageView = imageView;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the default component from DataBindingUtil and delegates to the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the returned root is detached and
        // the caller must place it, for example with setContentView.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, bindingComponent);
    }
}
