/*
 * Abstract STUN message base whose method code is always the allocate method; subclasses choose
 * the message class and transaction id.
 */
package stun2;

import lanvozo.DataBuffer;

import stun.MessageClass;
import stun.StunMessage;

public abstract class AllocateMessageBase extends StunMessage {
    public AllocateMessageBase(MessageClass messageClass, DataBuffer transactionId) {
        super(messageClass, transactionId);
    }

    @Override
    public int getMethod() {
        return StunMessage.allocateMethod();
    }
}
