package callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * A text watcher that hands the changed text to its binding with the id of the bound expression.
 */
public final class ClickCallbackFactory implements TextViewBindingAdapter.AfterTextChanged {
    private final ClickCallbackHandler handler;
    private final int sourceId;

    public ClickCallbackFactory(ClickCallbackHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        handler.onTextChanged(sourceId, editable);
    }

    public interface ClickCallbackHandler {
        void onTextChanged(int sourceId, Editable editable);
    }
}
