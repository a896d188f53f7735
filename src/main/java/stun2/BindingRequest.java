/*
 * Request message that gets a newly created transaction id on each construction.
 */
package stun2;

import stun.MessageClass;
import stun.StunMessage;

public class BindingRequest extends BindingMessage {
    public BindingRequest() {
        super(MessageClass.Request, StunMessage.createTransactionId());
    }
}
