package callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * A text watcher that hands the changed text to its binding with the id of the bound expression.
 */
public final class ChangeListenerImpl implements TextViewBindingAdapter.AfterTextChanged {
    private final TextChangeCallback callback;
    private final int sourceId;

    public ChangeListenerImpl(TextChangeCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        callback.onTextChanged(sourceId, editable);
    }

    public interface TextChangeCallback {
        void onTextChanged(int sourceId, Editable editable);
    }
}
