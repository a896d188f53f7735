package lanvozo;

/**
 * Wraps an exception as a result value.
 */
public class ExceptionResult
{
    private boolean isFaulted;

    private Exception exception;

    public boolean isFaulted()
    {
        return isFaulted;
    }

    /**
     * The exception is stored as passed, and isFaulted is set to true.
     */
    public ExceptionResult(Exception value)
    {
        exception = value;
        isFaulted = true;
    }
}
