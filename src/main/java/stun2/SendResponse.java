package stun2;

import fm.lanvozo.k4_2;
import stun.MessageClass;

public class SendResponse extends SendMessage {

    public SendResponse(k4_2 transactionId, boolean success) {
        // Reuses the request's transaction ID. The flag selects success or error response.
        super(success ? MessageClass.SuccessResponse : MessageClass.ErrorResponse, transactionId);
    }

}
