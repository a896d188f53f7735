/*
 * Builds a request with a new transaction id.
 */
package stun2;

import stun.MessageClass;
import stun.StunMessage;

public class DataRequest extends CreatePermissionMessageBase {
    public DataRequest() {
        super(MessageClass.Request, StunMessage.createTransactionId());
    }
}
