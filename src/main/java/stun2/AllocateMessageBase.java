package stun2;

import lanvozo.M1_2;
import stun.MessageClass;
import stun.StunMessage;

/**
 * Shared base for allocate messages. Subclasses only choose the class and transaction id.
 */
public abstract class AllocateMessageBase extends StunMessage {
    public AllocateMessageBase(MessageClass messageClass, M1_2 transactionId) {
        super(messageClass, transactionId);
    }

    public int getMessageType() {
        return StunMessage.getRefreshType();
    }
}
