package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the conversation's included layout_attach_menu. The conversation screen reads
 * none of its views.
 */
public abstract class AttachMenuBinding extends ViewDataBinding {

    protected AttachMenuBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
