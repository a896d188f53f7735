package stun;

public abstract class ClassedStunMessage extends StunMessage
{
	public ClassedStunMessage(MessageClass messageClass, fm.lanvozo.k4_2 transactionId)
	{
		super(messageClass, transactionId);
	}

	@Override
	public int getMethod()
	{
		// Every classed message uses the binding method; only the class differs.
		return StunMessage.bindingMethod();
	}
}
