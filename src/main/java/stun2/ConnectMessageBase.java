package stun2;

import lanvozo.M1_2;
import stun.MessageClass;
import stun.StunMessage;

/**
 * Shared base for connect messages. Subclasses only choose the class and transaction id.
 */
public abstract class ConnectMessageBase extends StunMessage {
    public ConnectMessageBase(MessageClass messageClass, M1_2 transactionId) {
        super(messageClass, transactionId);
    }

    public int getMessageType() {
        return StunMessage.getCreatePermissionType();
    }
}
