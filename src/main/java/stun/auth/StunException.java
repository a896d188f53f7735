/*
 * Unchecked exception for STUN failures, built from a message, a cause, or both.
 */
package stun.auth;

public class StunException extends RuntimeException
{
	public StunException(String message)
	{
		super(message);
	}

	public StunException(Exception cause)
	{
		super(cause);
	}

	public StunException(String message, Exception cause)
	{
		super(message, cause);
	}
}
