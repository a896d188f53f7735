/*
 * Holds the flow fragment layout's FrameLayout, which a subclass passes in after mapping the
 * inflated view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFlowBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frame;

    protected FragmentFlowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
    }

}
