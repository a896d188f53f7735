/*
 * Refresh request that always uses the Request class and a newly created transaction id.
 */
package stun2;

import stun.MessageClass;
import stun.StunMessage;

public class RefreshRequest extends RefreshMessageBase {
    public RefreshRequest() {
        super(MessageClass.Request, StunMessage.createTransactionId());
    }
}
