package stun2;

import lanvozo.M1_2;
import stun.MessageClass;
import stun.StunMessage;

/**
 * Shared base for send messages. Subclasses only choose the class and transaction id.
 */
public abstract class SendMessageBase extends StunMessage {
    public SendMessageBase(MessageClass messageClass, M1_2 transactionId) {
        super(messageClass, transactionId);
    }

    public int getMessageType() {
        return StunMessage.getSendType();
    }
}
