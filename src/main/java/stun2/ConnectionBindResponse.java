/*
 * Connection-bind response that keeps the request's transaction id; the success flag selects
 * SuccessResponse or ErrorResponse as its class.
 */
package stun2;

import lanvozo.DataBuffer;

import stun.MessageClass;

public class ConnectionBindResponse extends ConnectionBindMessageBase {
    public ConnectionBindResponse(DataBuffer transactionId, boolean success) {
        super(success ? MessageClass.SuccessResponse : MessageClass.ErrorResponse, transactionId);
    }
}
