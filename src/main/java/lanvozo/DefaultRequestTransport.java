package lanvozo;

/**
 * The default batch transport: posts each batch through an HttpTransport. A binary batch is sent
 * as its bytes; a JSON batch as text, and a text answer is read back as text.
 */
class DefaultRequestTransport extends RequestTransport {
    private final HttpTransport transport = new HttpTransport();

    private HttpTransportResponse run(HttpTransportRequest request) {
        return request.getBody() != null ? transport.execute(request) : transport.executeDecoded(request);
    }

    @Override
    public HttpResponse execute(HttpRequest request) {
        return buildResponse(run(buildRequest(request)));
    }

    @Override
    public void executeAsync(final HttpRequest request, final EventHandler<HttpResponse> callback) {
        final HttpTransportRequest request2 = buildRequest(request);
        EventHandler<HttpTransportResponse> handler = new EventHandler<HttpTransportResponse>() {
            @Override
            public void invoke(HttpTransportResponse response2) {
                callback.invoke(buildResponse(response2));
            }
        };
        if (request2.getBody() != null) {
            transport.executeAsync(request2, handler);
        } else {
            transport.executeDecodedAsync(request2, handler);
        }
    }

    @Override
    public void close() {
        transport.close();
    }
}
