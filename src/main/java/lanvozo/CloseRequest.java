package lanvozo;

import fm.lanvozo.MessageBase2;
import fm.lanvozo.IdentifiedCallback;

/**
 * A request to close a WebSocket; its handler gets the close's outcome (CloseResult).
 */
public class CloseRequest extends MessageBase2 {
    private IdentifiedCallback<CloseResult> onComplete;

    public IdentifiedCallback<CloseResult> getOnComplete() {
        return onComplete;
    }

    public void setOnComplete(IdentifiedCallback<CloseResult> value) {
        onComplete = value;
    }
}
