/*
 * Abstract STUN message base whose getMethod returns the connection-attempt method code;
 * subclasses supply the message class and transaction id.
 */
package stun2;

import lanvozo.DataBuffer;

import stun.MessageClass;
import stun.StunMessage;

public abstract class DataMessageBase extends StunMessage {
    public DataMessageBase(MessageClass messageClass, DataBuffer transactionId) {
        super(messageClass, transactionId);
    }

    @Override
    public int getMethod() {
        return StunMessage.connectionAttemptMethod();
    }
}
