/*
 * Base for channel-bind requests and responses that fixes the method code, while subclasses pick
 * the message class and transaction id.
 */
package stun2;

import lanvozo.DataBuffer;

import stun.MessageClass;
import stun.StunMessage;

public abstract class ChannelBindMessage extends StunMessage {
    public ChannelBindMessage(MessageClass messageClass, DataBuffer transactionId) {
        super(messageClass, transactionId);
    }

    @Override
    public int getMethod() {
        return StunMessage.connectMethod();
    }
}
