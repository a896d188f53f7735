package lanvozo;

/**
 * Base of the HTTP transports: runs a request and waits for its response, or runs it in the
 * background and hands the response to a handler; the decoded forms also carry the body as text.
 */
public abstract class TransportBase {
    public abstract HttpResponse2 execute(HttpTransportRequest request);

    public abstract void executeAsync(HttpTransportRequest request, EventHandler<HttpResponse2> handler);

    public abstract HttpResponse2 executeDecoded(HttpTransportRequest request);

    public abstract void executeDecodedAsync(HttpTransportRequest request, EventHandler<HttpResponse2> handler);

    public abstract void close();
}
