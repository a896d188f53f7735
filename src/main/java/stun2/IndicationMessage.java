/*
 * Base for indication messages that fixes the method code, while subclasses supply the message
 * class and transaction id.
 */
package stun2;

import lanvozo.DataBuffer;

import stun.MessageClass;
import stun.StunMessage;

public abstract class IndicationMessage extends StunMessage {
    public IndicationMessage(MessageClass messageClass, DataBuffer transactionId) {
        super(messageClass, transactionId);
    }

    @Override
    public int getMethod() {
        return StunMessage.sendMethod();
    }
}
