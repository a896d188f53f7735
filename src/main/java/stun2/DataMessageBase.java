package stun2;

import lanvozo.M1_2;
import stun.MessageClass;
import stun.StunMessage;

/**
 * Shared base for data messages, used by both data and receive indications.
 */
public abstract class DataMessageBase extends StunMessage {
    public DataMessageBase(MessageClass messageClass, M1_2 transactionId) {
        super(messageClass, transactionId);
    }

    public int getMessageType() {
        return StunMessage.getDataType2();
    }
}
