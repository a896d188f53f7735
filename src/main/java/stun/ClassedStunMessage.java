/*
 * Base for the request, indication and response messages, which differ only in message class and
 * all report the binding method.
 */
package stun;

import lanvozo.DataBuffer;

public abstract class ClassedStunMessage extends StunMessage
{
	public ClassedStunMessage(MessageClass messageClass, DataBuffer transactionId)
	{
		super(messageClass, transactionId);
	}

	@Override
	public int getMethod()
	{
		return StunMessage.bindingMethod();
	}
}
