/*
 * Indication built on DataMessageBase that gets a newly created transaction id on each
 * construction.
 */
package stun2;

import stun.MessageClass;
import stun.StunMessage;

public class ReceiveIndication extends DataMessageBase {
    public ReceiveIndication() {
        super(MessageClass.Indication, StunMessage.createTransactionId());
    }
}
