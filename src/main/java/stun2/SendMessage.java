/*
 * Base for send requests and responses that fixes the method code, while subclasses pick the
 * message class and transaction id.
 */
package stun2;

import lanvozo.DataBuffer;

import stun.MessageClass;
import stun.StunMessage;

public abstract class SendMessage extends StunMessage {
    public SendMessage(MessageClass messageClass, DataBuffer transactionId) {
        super(messageClass, transactionId);
    }

    @Override
    public int getMethod() {
        return StunMessage.refreshMethod();
    }
}
