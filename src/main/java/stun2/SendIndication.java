/*
 * Send indication that always uses the Indication class and a newly created transaction id.
 */
package stun2;

import stun.MessageClass;
import stun.StunMessage;

public class SendIndication extends SendMessageBase {
    public SendIndication() {
        super(MessageClass.Indication, StunMessage.createTransactionId());
    }
}
