/*
 * Connect request that always uses the Request class and a newly created transaction id.
 */
package stun2;

import stun.MessageClass;
import stun.StunMessage;

public class ConnectRequest extends ConnectMessageBase {
    public ConnectRequest() {
        super(MessageClass.Request, StunMessage.createTransactionId());
    }
}
