package fm.lanvozo;

/**
 * A chunk that wraps an exception.
 */
class ExceptionHolder extends BaseSctpChunk {
    /**
     * Null until set from within the package. The public constructor does not set it.
     */
    private Exception exception;

    /**
     * The contained exception.
     */
    public Exception getException() {
        return exception;
    }

    /**
     * Sets the contained exception.
     */
    void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * Instantiates a new instance of the chunk wrapper.
     */
    public ExceptionHolder() {}
}
