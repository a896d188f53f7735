package lanvozo;

import fm.lanvozo.MessageBase2;
import fm.lanvozo.l4_2;

/**
 * A request to close a WebSocket; its handler gets the close's outcome (CloseResult).
 */
public class CloseRequest extends MessageBase2 {
    private l4_2<CloseResult> onComplete;

    public l4_2<CloseResult> getOnComplete() {
        return onComplete;
    }

    public void setOnComplete(l4_2<CloseResult> value) {
        onComplete = value;
    }
}
