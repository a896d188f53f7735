/*
 * Response that carries a caller-supplied transaction id; the success flag selects the success or
 * error response class.
 */
package stun2;

import lanvozo.DataBuffer;

import stun.MessageClass;

public class SendResponse extends SendMessage {

    public SendResponse(DataBuffer transactionId, boolean success) {
        super(success ? MessageClass.SuccessResponse : MessageClass.ErrorResponse, transactionId);
    }

}
