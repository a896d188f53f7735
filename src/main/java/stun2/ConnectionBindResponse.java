package stun2;

import lanvozo.M1_2;
import stun.MessageClass;

public class ConnectionBindResponse extends ConnectionBindMessageBase {
    public ConnectionBindResponse(M1_2 transactionId, boolean success) {
        // Reuses the request's id. Success selects success or error class.
        super(success ? MessageClass.SuccessResponse : MessageClass.ErrorResponse, transactionId);
    }
}
