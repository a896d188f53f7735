/*
 * Abstract STUN message base whose method code is always the create-permission method; subclasses
 * supply the message class and transaction id.
 */
package stun2;

import lanvozo.DataBuffer;

import stun.MessageClass;
import stun.StunMessage;

public abstract class CreatePermissionMessageBase extends StunMessage {
    public CreatePermissionMessageBase(MessageClass messageClass, DataBuffer transactionId) {
        super(messageClass, transactionId);
    }

    @Override
    public int getMethod() {
        return StunMessage.createPermissionMethod();
    }
}
