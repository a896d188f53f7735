package stun2;

import lanvozo.M1_2;
import stun.MessageClass;
import stun.StunMessage;

/**
 * Shared base for refresh messages. Subclasses only choose the class and id.
 */
public abstract class RefreshMessageBase extends StunMessage {
    public RefreshMessageBase(MessageClass messageClass, M1_2 transactionId) {
        super(messageClass, transactionId);
    }

    public int getMessageType() {
        return StunMessage.getDataType();
    }
}
