package stun;

public class ResponseMessage extends ClassedStunMessage
{
	public ResponseMessage(fm.lanvozo.k4_2 transactionId, boolean succeeded)
	{
		// The transaction ID should be that of the request being answered, and succeeded selects
		// the response class.
		super(succeeded ? MessageClass.SuccessResponse : MessageClass.ErrorResponse, transactionId);
	}
}
