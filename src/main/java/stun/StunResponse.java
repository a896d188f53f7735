package stun;

import lanvozo.DataBuffer;

/**
 * A STUN response message base class.
 */
public class StunResponse extends StunMessageBase {

    /**
     * Creates a new instance of StunResponse.
     *
     * @param transactionId The transactionId.
     */
    public StunResponse(DataBuffer transactionId, boolean success) {

        // success selects SuccessResponse, otherwise ErrorResponse. The transaction id pairs the
        // response with its request.
        super(success ? MessageClass.SuccessResponse : MessageClass.ErrorResponse, transactionId);
    }
}
