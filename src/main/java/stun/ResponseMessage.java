/*
 * Builds a success or error response, chosen by the flag, around the given transaction id.
 */
package stun;

import lanvozo.DataBuffer;

public class ResponseMessage extends ClassedStunMessage
{
	public ResponseMessage(DataBuffer transactionId, boolean succeeded)
	{
		super(succeeded ? MessageClass.SuccessResponse : MessageClass.ErrorResponse, transactionId);
	}
}
