/*
 * Adds to AbstractOperation one Exception slot, stored by setException and returned unchanged by
 * getException.
 */
package lanvozo;

abstract class AbstractFailableOperation extends AbstractOperation
{
	private Exception exception;

	protected AbstractFailableOperation()
	{
	}

	public Exception getException()
	{
		return exception;
	}

	public void setException(Exception value)
	{
		exception = value;
	}
}
