/*
 * Wraps a Java-WebSocket client so that a Peer's settings and handlers drive one connection. open
 * copies the Peer's headers and timeout into a new client and starts connecting. The client's
 * callbacks then turn server frames, failed opens and closes into the Peer's events. close records
 * the request that onClose answers. open must come before send or close, because both use the
 * socket that open creates. closeRequest is volatile because close sets it on the caller's thread
 * while onClose reads it on the client's own thread.
 */
package lanvozo;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * The WebSocket of a WssMediaConnection, on Java-WebSocket. open connects in the background and
 * tells the Peer's handlers of the outcome (a failed open's status code is 0: no upgrade was
 * accepted), of each frame the server sends (a DataMessage of its bytes) and, once open, of a close
 * that no CloseRequest asked for (a stream failure with the close code). close completes its
 * request with the close code. The handlers are read from the Peer when each event comes.
 */
class MediaWebSocket {
    private final String url;

    private org.java_websocket.client.WebSocketClient socket;

    private volatile CloseRequest closeRequest;

    public MediaWebSocket(String url) {
        this.url = url.replaceFirst("^https://", "wss://").replaceFirst("^http://", "ws://");
    }

    public boolean isOpen() {
        // False until open has been called, because socket stays null until then.
        return socket != null && socket.isOpen();
    }

    public void open(final Peer peer) {
        // Copies the Peer's header cache into the plain map the client takes, reading each key's
        // value through tryGet into a holder.
        HashMap<String, String> headers = new HashMap<String, String>();
        if (peer.getHeaders() != null) {
            for (String key : peer.getHeaders().keys()) {
                ValueHolder<String> value = new ValueHolder<String>(null);
                peer.getHeaders().tryGet(key, value);
                headers.put(key, value.getValue());
            }
        }
        // Draft_6455 is the standard WebSocket protocol, and the Peer's timeout becomes the
        // connect timeout.
        socket = new org.java_websocket.client.WebSocketClient(URI.create(url), new org.java_websocket.drafts.Draft_6455(), headers, peer.getTimeout()) {
            // Lets onClose tell a connect that never succeeded apart from an open connection that
            // was later closed.
            private boolean opened;

            // Keeps the last exception onError gave, so onClose can report the real cause instead
            // of a made-up message.
            private Exception error;

            @Override
            public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) {
                opened = true;
                ConfigHolder args = new ConfigHolder();
                args.setConfig(peer);
                if (peer.getOnSuccess() != null) {
                    peer.getOnSuccess().invoke(args);
                }
            }

            @Override
            public void onMessage(String message) {
                // Text frames are turned into UTF-8 bytes and take the binary path, so the Peer
                // only ever gets DataMessages of bytes.
                onMessage(ByteBuffer.wrap(Utf8Codec.create().toUtf8Bytes(message)));
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // Copies only the bytes between the buffer's position and its limit.
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                DataMessage message = new DataMessage();
                message.setData(data);
                message.setSource(peer);
                if (peer.getOnMessage() != null) {
                    peer.getOnMessage().invoke(message);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Reads the volatile field once, so the check and the use below see the same
                // request.
                CloseRequest request = closeRequest;
                // A close asked for through close() is completed even if the socket never opened,
                // and then neither failure handler is called.
                if (request != null) {
                    CloseResult info = new CloseResult();
                    info.setOwner(request);
                    info.setLabel(reason);
                    info.setHandler(new CloseStatus(code));
                    if (request.getOnComplete() != null) {
                        request.getOnComplete().invoke(info);
                    }
                } else if (!opened) {
                    ConnectFailedEvent args = new ConnectFailedEvent();
                    args.setStatusCode(0);
                    args.setException(error != null ? error : new Exception(StringUtil.concat("Could not open a WebSocket to ", url, " (", reason, ").")));
                    if (peer.getOnFailure() != null) {
                        peer.getOnFailure().invoke(args);
                    }
                } else {
                    BinaryArgs args = new BinaryArgs();
                    args.setStatusCode(code);
                    args.setException(error != null ? error : new Exception(StringUtil.concat("WebSocket closed by the server (", reason, ").")));
                    if (peer.getOnStreamFailure() != null) {
                        peer.getOnStreamFailure().invoke(args);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                // Only records the exception; reporting waits for onClose.
                error = ex;
            }
        };
        // Returns at once; the outcome arrives later through onOpen or onClose.
        socket.connect();
    }

    public void send(BinaryMessage message) {
        socket.send(message.getBytes());
    }

    public void close(CloseRequest request) {
        // Stored before closing, so that onClose finds the request and completes it rather than
        // reporting a failure.
        closeRequest = request;
        socket.close();
    }
}
