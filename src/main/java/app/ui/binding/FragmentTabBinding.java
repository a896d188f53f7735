/*
 * Holds the tab fragment layout's FrameLayout, which a subclass constructor passes in after the
 * view tree is mapped.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentTabBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frame;

    protected FragmentTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
    }

}
