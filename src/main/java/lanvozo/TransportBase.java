package lanvozo;

/**
 * Base of the HTTP transports: runs a request and waits for its response, or runs it in the
 * background and hands the response to a handler; the decoded forms also carry the body as text.
 */
public abstract class TransportBase {
    public abstract HttpResponse2 execute(Handler2 request);

    public abstract void executeAsync(Handler2 request, EventHandler<HttpResponse2> handler);

    public abstract HttpResponse2 executeDecoded(Handler2 request);

    public abstract void executeDecodedAsync(Handler2 request, EventHandler<HttpResponse2> handler);

    public abstract void close();
}
