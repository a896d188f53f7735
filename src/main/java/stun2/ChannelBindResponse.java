package stun2;

import fm.lanvozo.k4_2;
import stun.MessageClass;

public class ChannelBindResponse extends ChannelBindMessage {
    public ChannelBindResponse(k4_2 transactionId, boolean success) {
        // Reuses the request's transaction ID. The flag selects success or error response.
        super(success ? MessageClass.SuccessResponse : MessageClass.ErrorResponse, transactionId);
    }

}
