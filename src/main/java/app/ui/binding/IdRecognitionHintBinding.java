package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the hint that a recognition screen includes (id_recognition_hint).
 */
public abstract class IdRecognitionHintBinding extends ViewDataBinding {
    protected IdRecognitionHintBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
