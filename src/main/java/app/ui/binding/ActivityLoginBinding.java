/*
 * Base binding for a layout exposing one FrameLayout; the constructor hands setup to
 * ViewDataBinding and stores that view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    public final FrameLayout frame;

    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout frame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
    }
}
