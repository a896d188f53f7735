/*
 * Indication message that gets a newly created transaction id on each construction.
 */
package stun2;

import stun.MessageClass;
import stun.StunMessage;

public class DataIndication extends IndicationMessage {
    public DataIndication() {
        super(MessageClass.Indication, StunMessage.createTransactionId());
    }
}
