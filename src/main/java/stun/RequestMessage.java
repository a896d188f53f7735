package stun;

public class RequestMessage extends ClassedStunMessage
{
	public RequestMessage() 
	{
		// Creates a new transaction ID; the other constructor is for reusing a known one.
		this(StunMessage.createTransactionId());
	}

	public RequestMessage(fm.lanvozo.k4_2 transactionId)
	{
		super(MessageClass.Request, transactionId);
	}
}
