/*
 * Builds an indication with a freshly generated transaction id.
 */
package stun;

public class IndicationMessage extends ClassedStunMessage
{
    public IndicationMessage() 
	{
		super(MessageClass.Indication, StunMessage.createTransactionId());
	}
}
