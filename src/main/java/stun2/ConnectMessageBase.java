/*
 * Abstract STUN message base whose method code is always the connect method; subclasses supply the
 * message class and transaction id.
 */
package stun2;

import lanvozo.DataBuffer;

import stun.MessageClass;
import stun.StunMessage;

public abstract class ConnectMessageBase extends StunMessage {
    public ConnectMessageBase(MessageClass messageClass, DataBuffer transactionId) {
        super(messageClass, transactionId);
    }

    @Override
    public int getMethod() {
        return StunMessage.connectMethod();
    }
}
