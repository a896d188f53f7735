/*
 * Connection-bind request that always uses the Request class and a newly created transaction id.
 */
package stun2;

import stun.MessageClass;
import stun.StunMessage;

public class ConnectionBindRequest extends ConnectionBindMessageBase {
    public ConnectionBindRequest() {
        super(MessageClass.Request, StunMessage.createTransactionId());
    }
}
