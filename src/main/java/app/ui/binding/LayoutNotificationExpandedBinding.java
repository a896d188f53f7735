/*
 * Abstract binding that stores the title, description and icon views a subclass passes in. The
 * constructor takes them as description, icon, title, so subclasses must pass views in that order
 * or the fields get the wrong views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * The views of a row with a description, an icon and a title.
 */
public abstract class LayoutNotificationExpandedBinding extends ViewDataBinding {
    public final TextView description;
    public final ImageView icon;
    public final TextView title;

    protected LayoutNotificationExpandedBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView description, ImageView icon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.icon = icon;
        this.title = title;
    }
}
