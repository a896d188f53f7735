package stun2;

import lanvozo.M1_2;
import stun.MessageClass;
import stun.StunMessage;

/**
 * Shared base for channel-bind messages. Subclasses only choose the class and id.
 */
public abstract class ChannelBindMessageBase extends StunMessage {
    public ChannelBindMessageBase(MessageClass messageClass, M1_2 transactionId) {
        super(messageClass, transactionId);
    }

    public int getMessageType() {
        return StunMessage.getAllocateType();
    }
}
