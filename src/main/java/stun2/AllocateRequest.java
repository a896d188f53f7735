/*
 * Request message that gets a newly created transaction id on each construction.
 */
package stun2;

import stun.MessageClass;
import stun.StunMessage;

public class AllocateRequest extends AllocateMessage {
    public AllocateRequest() {
        super(MessageClass.Request, StunMessage.createTransactionId());
    }
}
