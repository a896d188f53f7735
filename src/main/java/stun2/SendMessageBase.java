/*
 * Abstract STUN message base for send messages; getMethod returns the data method code for every
 * subclass.
 */
package stun2;

import lanvozo.DataBuffer;

import stun.MessageClass;
import stun.StunMessage;

public abstract class SendMessageBase extends StunMessage {
    public SendMessageBase(MessageClass messageClass, DataBuffer transactionId) {
        super(messageClass, transactionId);
    }

    @Override
    public int getMethod() {
        return StunMessage.dataMethod();
    }
}
