package lanvozo;

/**
 * Base of the HTTP transports: runs a request and waits for its response, or runs it in the
 * background and hands the response to a handler; the decoded forms also carry the body as text.
 */
public abstract class TransportBase {
    public abstract HttpTransportResponse execute(HttpTransportRequest request);

    public abstract void executeAsync(HttpTransportRequest request, EventHandler<HttpTransportResponse> handler);

    public abstract HttpTransportResponse executeDecoded(HttpTransportRequest request);

    public abstract void executeDecodedAsync(HttpTransportRequest request, EventHandler<HttpTransportResponse> handler);

    public abstract void close();
}
