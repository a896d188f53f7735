package stun;

import lanvozo.DataBuffer;

/**
 * A STUN request message base class.
 */
public class StunRequest extends StunMessageBase {

    /**
     * Creates a new instance of StunRequest.
     */
    public StunRequest() {
        // Defaults to a newly created transaction id. The other constructor lets the caller choose
        // one.
        this(StunMessage.createTransactionId());
    }

    public StunRequest(DataBuffer transactionId) {
        super(MessageClass.Request, transactionId);
    }
}
