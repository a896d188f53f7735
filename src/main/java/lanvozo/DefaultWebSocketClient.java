package lanvozo;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The WebSocket client that FactoryRegistry builds by default, on Java-WebSocket. A request's body
 * goes out as one frame (its text when it has one, else its bytes) and the next frame the server
 * sends back is its response. The executor of sendAsync stops when the socket closes, and a new
 * one starts with the next connect.
 */
class DefaultWebSocketClient extends WebSocketClient {
    private static final int Connecting = 0;

    private static final int Open = 1;

    private static final int Closed = 2;

    private final LinkedBlockingQueue<Object> frames = new LinkedBlockingQueue<>();

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private HashMap<String, String> headers = new HashMap<>();

    private org.java_websocket.client.WebSocketClient socket;

    public DefaultWebSocketClient(String url) {
        super(url);
    }

    @Override
    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Opens the socket and waits for the outcome, which the open handler gets: the upgrade's
     * status code, and the exception when it failed.
     */
    @Override
    public void connect() {
        setState(Connecting);
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        final ConnectFailedEvent outcome = new ConnectFailedEvent();
        try {
            socket = new org.java_websocket.client.WebSocketClient(new URI(getUrl()), headers) {
                @Override
                public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) {
                    outcome.setStatusCode((int) handshake.getHttpStatus());
                }

                @Override
                public void onMessage(String message) {
                    frames.add(message);
                }

                @Override
                public void onMessage(ByteBuffer bytes) {
                    byte[] data = new byte[bytes.remaining()];
                    bytes.get(data);
                    frames.add(data);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    boolean wasOpen = getState() == Open;
                    setState(Closed);
                    executor.shutdown();
                    frames.add(new Exception(StringUtil.concat("WebSocket closed (", reason, ").")));
                    if (wasOpen && remote && getOnBinary() != null) {
                        BinaryArgs args = new BinaryArgs();
                        args.setStatusCode(code);
                        args.setException(new Exception(StringUtil.concat("WebSocket closed by the server (", reason, ").")));
                        getOnBinary().invoke(args);
                    }
                }

                @Override
                public void onError(Exception ex) {
                    if (outcome.getException() == null) {
                        outcome.setException(ex);
                    }
                }
            };
            if (socket.connectBlocking(15, TimeUnit.SECONDS)) {
                setState(Open);
            } else {
                setState(Closed);
                if (outcome.getException() == null) {
                    outcome.setException(new Exception(StringUtil.concat("Could not open a WebSocket to ", getUrl(), ".")));
                }
            }
        } catch (Exception ex) {
            setState(Closed);
            outcome.setException(ex);
        }
        if (getState() == Open) {
            outcome.setException(null);
        } else if (outcome.getStatusCode() == null) {
            // no upgrade answer came back
            outcome.setStatusCode(0);
        }
        if (getOnOpen() != null) {
            getOnOpen().invoke(outcome);
        }
    }

    /**
     * Sends the request's body and waits up to the request's timeout for the frame that answers
     * it; a closed socket or no answer in time leaves the exception on the response.
     */
    @Override
    public HttpTransportResponse send(HttpTransportRequest request) {
        HttpTransportResponse response = new HttpTransportResponse(request);
        if (getState() != Open) {
            response.setException(new Exception("WebSocket is not open."));
            return response;
        }
        try {
            frames.clear();
            if (request.getBodyString() != null) {
                socket.send(request.getBodyString());
            } else {
                socket.send(request.getBody());
            }
            Object frame = frames.poll(request.getTimeout(), TimeUnit.MILLISECONDS);
            if (frame == null) {
                response.setException(new Exception("WebSocket request timed out."));
            } else if (frame instanceof Exception) {
                response.setException((Exception) frame);
            } else if (frame instanceof String) {
                response.setStatusCode(200);
                response.setBodyString((String) frame);
                response.setBody(Utf8Codec.create().toUtf8Bytes((String) frame));
            } else {
                response.setStatusCode(200);
                response.setBody((byte[]) frame);
            }
        } catch (Exception ex) {
            response.setException(ex);
        }
        return response;
    }

    /** Marks the client closed, so sends fail, and closes its socket. */
    public void close() {
        setState(Closed);
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    public void sendAsync(final HttpTransportRequest data, final EventHandler<HttpTransportResponse> callback) {
        if (executor.isShutdown()) {
            callback.invoke(send(data));
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                callback.invoke(send(data));
            }
        });
    }
}
