/*
 * Gives subclasses a FrameLayout field, set once by the constructor. The base ViewDataBinding
 * keeps the root view and its field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding holding one FrameLayout, fixed at construction.
 */
public abstract class ActivityIncomingCallBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;

    protected ActivityIncomingCallBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
    }
}
