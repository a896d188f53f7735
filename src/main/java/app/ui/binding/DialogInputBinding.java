/*
 * Exposes two views that are already found as final fields. A concrete subclass supplies them
 * through the protected constructor, together with the binding component, the root and the local
 * field count.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

/**
 * An input field and its surrounding layout from dialog_input.
 */
public abstract class DialogInputBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText inputText;

    @NonNull
    public final TextInputLayout inputLayout;

    protected DialogInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextInputEditText inputText, TextInputLayout inputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputText = inputText;
        this.inputLayout = inputLayout;
    }

    @NonNull
    @Deprecated
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached and the
        // caller must add it to a container. component may be null.
        return ViewDataBinding.<DialogInputBinding>inflateInternal(inflater, R.layout.dialog_input, null, false, component);
    }
}
