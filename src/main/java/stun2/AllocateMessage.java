/*
 * Base for allocate requests and responses that fixes the method code, while subclasses pick the
 * message class and transaction id.
 */
package stun2;

import lanvozo.DataBuffer;

import stun.MessageClass;
import stun.StunMessage;

public abstract class AllocateMessage extends StunMessage {
    public AllocateMessage(MessageClass messageClass, DataBuffer transactionId) {
        super(messageClass, transactionId);
    }

    @Override
    public int getMethod() {
        return StunMessage.channelBindMethod();
    }
}
