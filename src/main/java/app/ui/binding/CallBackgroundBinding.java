/*
 * Holds the top and bottom divider views of a layout binding; subclasses pass both views to the
 * constructor, which stores them after the base binding is set up.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CallBackgroundBinding extends ViewDataBinding {

    public final View topDivider;
    public final View bottomDivider;

    protected CallBackgroundBinding(Object _bindingComponent, View _root,
                             int _localFieldCount, View topDivider, View bottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

}
