/*
 * Keeps the views of fragment_visits as final fields, which a concrete subclass fills once through
 * the protected constructor. The static inflate methods create the views through the data-binding
 * runtime and return the concrete binding typed as this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallafen.visitor.R;

/**
 * Views of fragment_visits: two lists, a frame, a toolbar, a back button and two labels.
 */
public abstract class FragmentVisitsBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final RecyclerView primaryList;

    @NonNull
    public final RecyclerView secondaryList;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView subtitleLabel;

    @NonNull
    public final TextView titleLabel;

    /**
     * Arguments must come in this order, because a subclass passes views from its mapped array
     * slot by slot. Swapping two parameters of the same type, such as the two lists or the two
     * labels, would put views in the wrong fields without any error.
     */
    protected FragmentVisitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button backButton, FrameLayout contentFrame, RecyclerView primaryList,
            RecyclerView secondaryList, Toolbar toolbar, TextView subtitleLabel,
            TextView titleLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.contentFrame = contentFrame;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.toolbar = toolbar;
        this.subtitleLabel = subtitleLabel;
        this.titleLabel = titleLabel;
    }

    @NonNull
    public static FragmentVisitsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil, which is null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentVisitsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // attachToRoot true adds the views to root immediately, while false uses root only for
        // layout parameters.
        return ViewDataBinding.<FragmentVisitsBinding>inflateInternal(inflater, R.layout.fragment_visits, root, attachToRoot, component);
    }
}
