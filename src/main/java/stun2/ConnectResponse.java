/*
 * Connect response that reuses the caller's transaction id; the flag picks SuccessResponse when
 * true and ErrorResponse when false.
 */
package stun2;

import lanvozo.DataBuffer;

import stun.MessageClass;

public class ConnectResponse extends ConnectMessageBase {
    public ConnectResponse(DataBuffer transactionId, boolean success) {
        super(success ? MessageClass.SuccessResponse : MessageClass.ErrorResponse, transactionId);
    }
}
