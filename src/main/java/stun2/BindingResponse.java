/*
 * Response that carries a caller-supplied transaction id; the success flag selects the success or
 * error response class.
 */
package stun2;

import lanvozo.DataBuffer;

import stun.MessageClass;

public class BindingResponse extends BindingMessage {

    public BindingResponse(DataBuffer transactionId, boolean success) {
        super(success ? MessageClass.SuccessResponse : MessageClass.ErrorResponse, transactionId);
    }

}
