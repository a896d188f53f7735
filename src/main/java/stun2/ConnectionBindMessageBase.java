package stun2;

import lanvozo.M1_2;
import stun.MessageClass;
import stun.StunMessage;

/**
 * Shared base for connection-bind messages. Subclasses only choose the message class and id.
 */
public abstract class ConnectionBindMessageBase extends StunMessage {
    public ConnectionBindMessageBase(MessageClass messageClass, M1_2 transactionId) {
        super(messageClass, transactionId);
    }

    public int getMessageType() {
        return StunMessage.getChannelBindType();
    }
}
