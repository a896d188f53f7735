/*
 * Base class for HTTP transports that carry batches of signalling messages. send and sendAsync
 * fire the request-created hook and hand off to the subclass's execute or executeAsync. They fire
 * the response hook for responses without an error and turn thrown exceptions into an HttpResponse
 * that carries the error. buildRequest and buildResponse convert between the message-level types
 * and the raw transport types. The original HttpRequest is stored on the transport request under a
 * fixed key so that buildResponse can recover it.
 */
package lanvozo;

abstract class RequestTransport {
    private String requestArgsKey;

    protected RequestTransport() {
        // buildRequest stores the originating HttpRequest under this key, and buildResponse reads
        // it back with the same key.
        this.requestArgsKey = "fm.lanvozo.signalling.messageTransfer.requestArgs";
    }

    private static void notifyRequest(HttpRequest request) {
        // The notification is built only when the request has registered a created hook.
        if (request.getOnRequestCreated() != null) {
            RequestNotification notification = new RequestNotification();
            notification.setMessages(request.getMessages());
            notification.setSender(request.getSender());
            request.getOnRequestCreated().invoke(notification);
        }
    }

    private static void notifyResponse(HttpResponse response) {
        // The response hook fires only for responses without an error, and only when the request
        // has registered one.
        if (response.getError() == null) {
            if (response.getRequest().getOnResponseReceived() != null) {
                ResponseNotification notification = new ResponseNotification();
                notification.setMessages(response.getChunks());
                notification.setSender(response.getRequest().getSender());
                response.getRequest().getOnResponseReceived().invoke(notification);
            }
        }
    }

    public HttpResponse buildResponse(HttpTransportResponse response2) {
        // Relies on buildRequest having stored the originating request under requestArgsKey,
        // because the response is tied back to that request.
        HttpRequest request = (HttpRequest) response2.getRequest().getDynamicValue(this.requestArgsKey);
        HttpResponse response = new HttpResponse(request);
        response.setStatusCode(response2.getStatusCode());
        response.setBody(response2.getBody());
        response.setError(response2.getException());
        response.setErrorCode(response2.getErrorCode());
        response.setHeaders(response2.getHeaders());

        // A non-empty text body is decoded as a JSON message array, and otherwise a binary body is
        // decoded as a batch. When there is neither, chunks are not set.
        if (!StringUtil.isNullOrEmpty(response2.getBodyString())) {
            response.setChunks(Message.fromJsonArray(response2.getBodyString()));
        }
        else if (response2.getBody() != null) {
            response.setChunks(Message.decodeBatch(response2.getBody()));
        }

        return response;
    }

    public HttpTransportRequest buildRequest(HttpRequest request) {
        HttpTransportRequest request2 = new HttpTransportRequest();
        // Every message batch is sent with POST.
        request2.setMethod(HttpMethod.Post);
        request2.setUrl(request.getUrl());
        request2.setTimeout(request.getTimeout());
        request2.setSender(request.getSender());
        request2.setClientId(request.getClientId());
        request2.setContext(request.getContext());
        request2.setTag(request.getTag());
        request2.setDynamicProperties(request.getDynamicProperties());
        // Stores the message-level request so that buildResponse can link the transport response
        // back to it.
        request2.setDynamicValue(this.requestArgsKey, request);
        // Requests that are also RequestBuilder instances pass their HTTP hooks to the transport
        // request.
        if (request instanceof RequestBuilder) {
            ((RequestBuilder) request).passHttpHooks(request2);
        }

        // Caller headers are copied first, and Content-Type is put after them.
        for (String key : MapUtil.keys(request.getHeaders())) {
            String value = request.getHeaders().get(key);
            MapUtil.put(request2.getHeaders(), key, value);
        }

        // The JSON text body and the JSON content type are always set. For binary requests, a
        // batch-encoded body is also set and Content-Type is put again as
        // application/octet-stream.
        request2.setBodyString(Message.toJsonArray(request.getMessages()));
        MapUtil.put(request2.getHeaders(), "Content-Type", "application/json");

        if (request.isBinary()) {
            request2.setBody(Message.encodeBatch(request.getMessages()));
            MapUtil.put(request2.getHeaders(), "Content-Type", "application/octet-stream");
        }

        return request2;
    }

    public HttpResponse send(final HttpRequest request) {
        // The created hook fires before execution, even when execute then throws.
        RequestTransport.notifyRequest(request);

        HttpResponse response;
        try {
            response = this.execute(request);
            RequestTransport.notifyResponse(response);
        }
        catch (Exception ex) {
            response = new HttpResponse(request);
            response.setError(ex);
        }
        return response;
    }

    public void sendAsync(final HttpRequest request, final EventHandler<HttpResponse> callback) {
        RequestTransport.notifyRequest(request);

        try {
            // The wrapper fires the response hook before passing the response on to the caller's
            // callback.
            this.executeAsync(request, new EventHandler<HttpResponse>() {
                @Override
                public void invoke(HttpResponse response) {
                    RequestTransport.notifyResponse(response);
                    callback.invoke(response);
                }
            });
        }
        catch (Exception ex) {
            HttpResponse response = new HttpResponse(request);
            response.setError(ex);
            callback.invoke(response);
        }
    }

    public abstract HttpResponse execute(HttpRequest request);

    public abstract void executeAsync(HttpRequest request, EventHandler<HttpResponse> callback);

    public abstract void close();
}
