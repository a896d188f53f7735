/*
 * Bundles a data buffer, a timeout in milliseconds, a completion action and an error callback for
 * one request. The setters are private, so the four values are fixed when the object is built and
 * can only be read afterwards.
 */
package fm.lanvozo;

import lanvozo.Action;
import lanvozo.DataBuffer;

class RequestContext {
    private DataBuffer channel;

    public DataBuffer getChannel() {
        return channel;
    }

    private void setChannel(DataBuffer value) {
        channel = value;
    }

    private Callback<Exception> errorHandler;

    public Callback<Exception> getErrorHandler() {
        return errorHandler;
    }

    private void setErrorHandler(Callback<Exception> value) {
        errorHandler = value;
    }

    private Action completion;

    public Action getCompletion() {
        return completion;
    }

    private void setCompletion(Action value) {
        completion = value;
    }

    private long timeoutMillis;

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    private void setTimeoutMillis(long value) {
        timeoutMillis = value;
    }

    /**
     * No value is checked: nulls and any long timeout, including zero or a negative number, are
     * stored as given.
     */
    public RequestContext(DataBuffer channel, long timeoutMillis, Action completion, Callback<Exception> errorHandler) {
        setChannel(channel);
        setCompletion(completion);
        setErrorHandler(errorHandler);
        setTimeoutMillis(timeoutMillis);
    }
}
