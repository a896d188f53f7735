/*
 * Builds a response with the request's transaction id; success selects a success response,
 * otherwise an error response.
 */
package stun2;

import lanvozo.DataBuffer;
import stun.MessageClass;

public class DataResponse extends CreatePermissionMessageBase {
    public DataResponse(DataBuffer transactionId, boolean success) {
        super(success ? MessageClass.SuccessResponse : MessageClass.ErrorResponse, transactionId);
    }
}
