/*
 * Request message that gets a newly created transaction id on each construction.
 */
package stun2;

import stun.MessageClass;
import stun.StunMessage;

public class SendRequest extends SendMessage {
    public SendRequest() {
        super(MessageClass.Request, StunMessage.createTransactionId());
    }
}
