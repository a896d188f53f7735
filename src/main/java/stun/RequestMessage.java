/*
 * Builds a request, either with a new transaction id or with one supplied by the caller.
 */
package stun;

import lanvozo.DataBuffer;

public class RequestMessage extends ClassedStunMessage
{
	public RequestMessage() 
	{
		this(StunMessage.createTransactionId());
	}

	public RequestMessage(DataBuffer transactionId)
	{
		super(MessageClass.Request, transactionId);
	}
}
