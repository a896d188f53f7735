/*
 * Abstract binding base for fragment_media_chooser that exposes its RecyclerView and Toolbar. The
 * three-argument inflate fills in the default component and delegates to the four-argument
 * overload. That overload calls ViewDataBinding.inflateInternal with the layout id, the parent,
 * attachToRoot and the component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallafen.visitor.R;

/**
 * A list and a toolbar from fragment_media_chooser.
 */
public abstract class FragmentMediaChooserBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Both views are stored once here, and the base class takes localFieldCount as given.
     */
    protected FragmentMediaChooserBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentMediaChooserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This overload is deprecated, yet the three-argument overload still routes through it. The
     * explicit type argument fixes inflateInternal's return type, so a binding of another class
     * throws ClassCastException when it is returned.
     */
    @NonNull
    @Deprecated
    public static FragmentMediaChooserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.<FragmentMediaChooserBinding>inflateInternal(inflater, R.layout.fragment_media_chooser, root, attachToRoot, component);
    }
}
