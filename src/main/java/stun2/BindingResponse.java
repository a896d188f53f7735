package stun2;

import fm.lanvozo.k4_2;
import stun.MessageClass;

public class BindingResponse extends BindingMessage {

    /**
     * Takes the transaction ID of the request it answers. The success flag picks the success or
     * the error response class.
     */
    public BindingResponse(k4_2 transactionId, boolean success) {
        super(success ? MessageClass.SuccessResponse : MessageClass.ErrorResponse, transactionId);
    }

}
