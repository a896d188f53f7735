/*
 * Base binding for item_inmate_approved_notification. It exposes an info container, a photo
 * ImageView, four TextViews and an included DualIconBinding header. inflate chooses the default
 * binding component and passes the layout id to ViewDataBinding.inflateInternal; the constructor
 * only stores the views it receives.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInmateApprovedNotificationBinding extends ViewDataBinding {
    public final View infoContainer;
    public final ImageView photoImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView sizeText;
    public final TextView dateText;
    /**
     * A nested binding for an included layout, not a plain view.
     */
    public final DualIconBinding header;

    protected ItemInmateApprovedNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View infoContainer, ImageView photoImage, TextView titleText, TextView subtitleText,
            TextView sizeText, TextView dateText, DualIconBinding header) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoContainer = infoContainer;
        this.photoImage = photoImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.sizeText = sizeText;
        this.dateText = dateText;
        this.header = header;
    }

    public static ItemInmateApprovedNotificationBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Supplies the app-wide default binding component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    public static ItemInmateApprovedNotificationBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        // The deprecated overload does the inflating; the three-argument form only supplies the
        // default component.
        return ViewDataBinding.<ItemInmateApprovedNotificationBinding>inflateInternal(inflater, R.layout.item_inmate_approved_notification, root, attachToRoot, component);
    }
}
