/*
 * Shares one WebSocket media connection per key built from gateway URL, application, channel and
 * client ids, and counts the client ids that use it. connect returns a cached connection, queues
 * the caller behind an establish already running for the key, or starts establish, which opens the
 * socket after any retry delay and then resolves or rejects the caller and every queued promise.
 * Three static caches guarded by one lock hold the live connections, the client ids per key and
 * the queued callers. close removes one client id and tears the socket down only when none remain
 * for the key. Received messages and errors fan out to listener lists through lazily created
 * dispatchers.
 */
package lanvozo;

import fm.lanvozo.IdentifiedCallback;

import java.util.ArrayList;

class WssMediaConnection {

    /**
     * Guards the static caches, the connecting flag and the socket open; the establish callbacks
     * take it too but settle promises only after leaving it.
     */
    private static java.lang.Object lock = new Object();
    /**
     * This flag is global across all keys. It is set while an establish runs, and
     * completeConnections or failConnections clears it. connect queues callers in pendingByKey
     * while their key has an entry there, instead of starting another establish.
     */
    private static boolean connecting;

    /**
     * Joins the four parts with underscores, e.g. ("gw", "app", "ch", "c1") gives "gw_app_ch_c1".
     */
    private static java.lang.String buildKey(String gatewayUrl, String applicationId, String channelId, String channelClientId)
    {
        return StringUtil.concat(new String[] { gatewayUrl, "_", applicationId, "_", channelId, "_", channelClientId });
    }
    /**
     * Gets the shared WebSocket media connection for the given key, or opens one if there is none yet.
     * @param gatewayUrl The gateway URL.
     * @param applicationId The application id.
     * @param channelId The channel id.
     * @param channelClientId The client id.
     * @param pendingRequest The request that supplies the client id, server URL and access token.
     * @return The async media connection result.
     */
    public static AwaitableResult<WssMediaConnection> connect(String gatewayUrl, String applicationId, String channelId, String channelClientId, PendingRequest2 pendingRequest)
    {
        Promise<WssMediaConnection> promise = new Promise<WssMediaConnection>();
        String connectionKey = buildKey(gatewayUrl, applicationId, channelId, channelClientId);
        // The pending request's session id, not channelClientId, is the client id counted against
        // the key.
        String clientId = pendingRequest.getSessionId();

        synchronized (lock)
        {
            ValueHolder<WssMediaConnection> outWssConnection = new ValueHolder<WssMediaConnection>(null);
            // A live connection exists: one more user is recorded and the caller resolves at once;
            // the id is appended even if already present, so each connect needs its own close.
            if (connectionsByKey.tryGet(connectionKey, outWssConnection))
            {
                addClientId(connectionKey, clientId, null);

                promise.resolve(outWssConnection.getValue());
                return promise;
            }
            else
            {
                ValueHolder<ArrayList<NamedHandler>> outPending = new ValueHolder<ArrayList<NamedHandler>>(null);
                // An establish is running for this key, so the caller is queued by client id and
                // settled later by completeConnections or failConnections.
                if (pendingByKey.tryGet(connectionKey, outPending))
                {
                    ValueHolder<ArrayList<NamedHandler>> outNamedHandlerList = new ValueHolder<ArrayList<NamedHandler>>(null);
                    boolean found = pendingByKey.tryGet(connectionKey, outNamedHandlerList);
                    ArrayList<NamedHandler> namedHandlerList = outNamedHandlerList.getValue();
                    if (found == false)
                    {
                        namedHandlerList = new ArrayList<NamedHandler>();
                        pendingByKey.addIfAbsent(connectionKey, namedHandlerList);
                    }

                    namedHandlerList.add(new NamedHandler(clientId, promise));
                    return promise;
                }
                else
                {
                    // The pending entry is added before establish so that callers for this key
                    // arriving while it runs queue instead of opening a second socket.
                    connecting = true;
                    pendingByKey.addIfAbsent(connectionKey, new ArrayList<NamedHandler>());
                    // The request's access token travels as establish's applicationId argument and
                    // ends up in the access_token header.
                    establish(pendingRequest.getUrl(), pendingRequest.getAccessToken(), connectionKey, clientId, promise);
                    return promise;
                }
            }
        }
    }

    /**
     * Live connections by key; an entry appears only when establish succeeds, through addClientId.
     */
    private static Cache<java.lang.String, WssMediaConnection> connectionsByKey = new Cache<java.lang.String, WssMediaConnection>();
    /**
     * Client ids using each key's connection; duplicates are allowed and removeClientId takes out
     * one per call.
     */
    private static Cache<java.lang.String, ArrayList<java.lang.String>> clientIdsByKey = new Cache<java.lang.String, ArrayList<java.lang.String>>();
    /**
     * Callers waiting on an establish in progress, by key; an empty list still marks the key as
     * being established.
     */
    private static Cache<java.lang.String, ArrayList<NamedHandler>> pendingByKey = new Cache<java.lang.String, ArrayList<NamedHandler>>();

    private static Logger log = Log2.getLogger(WssMediaConnection.class);

    /**
     * Time of the last open or stream failure, shared by all keys; -1 means none yet, which makes
     * the first computed delay zero.
     */
    private static long lastFailureTime = -1;

    /**
     * Minimum gap after a failure before the next open, compared against WallClock timestamp
     * differences as milliseconds.
     */
    private static int retryDelayMs = 5000;
    /**
     * Set once the open succeeds; send uses it only to choose between the "down" and "not open"
     * error texts.
     */
    private boolean connected;
    private String connectionKey;
    /**
     * Created by the constructor and returned from openWebSocket; settled by onConnectSuccess or
     * onConnectFailure.
     */
    protected Promise<Object> connectResult;
    /**
     * Replaced on each close call; closeTransport resolves it with null and onSocketClosed with
     * the close info.
     */
    protected Promise<CloseResult> closeResult;
    private java.util.List<EventHandler<DataMessage>> messageListeners = new java.util.ArrayList<EventHandler<DataMessage>>();
    private java.util.List<EventHandler<Exception>> errorListeners = new java.util.ArrayList<EventHandler<Exception>>();
    private Peer socket;
    private Transport transport;
    protected MediaWebSocket webSocket;
    /**
     * Each dispatcher is created with the first listener and cleared when its list empties, so
     * null means no listeners.
     */
    private EventHandler<DataMessage> messageDispatcher = null;
    private EventHandler<Exception> errorDispatcher = null;

    private String accessToken;

    /**
     * Releases the given client id and closes the WebSocket when no other client id uses it.
     * @return Returns a promise which is resolved when the close operation is complete.
     */
    protected AwaitableResult<CloseResult> close(String clientId)

    {
        closeResult = new Promise<CloseResult>();

        synchronized (lock)
        {
            // Only the last client id for the key closes the socket; otherwise it stays open for
            // the others and the caller resolves with null. E.g. ids [a, b]: close(a) resolves at
            // once, close(b) closes the transport.
            if (removeClientId(getConnectionKey(), clientId))
                closeTransport();
            else
                closeResult.resolve(null);
        }

        return closeResult;
    }

    private static void addClientId(String connectionKey, String clientId, WssMediaConnection connection)
    {
        // A null connection means it is already cached or about to be, so only the client id is
        // recorded.
        if (connection != null)
            connectionsByKey.addIfAbsent(connectionKey, connection);

        ValueHolder<ArrayList<java.lang.String>> outClientIds = new ValueHolder<ArrayList<java.lang.String>>(null);

        // Appends without a duplicate check; removeClientId undoes one append per call.
        if (clientIdsByKey.tryGet(connectionKey, outClientIds))
        {
            outClientIds.getValue().add(clientId);
        }
        else
        {
            ArrayList<java.lang.String> clientIds = new ArrayList<java.lang.String>();
            clientIds.add(clientId);

            clientIdsByKey.addIfAbsent(connectionKey, clientIds);
        }
    }

    private void closeTransport()

    {
        Transport transport = getTransport();

        if (transport != null)
        {
            transport.destroy();
            setTransport(null);
        }

        java.lang.String connectionKey = getConnectionKey();

        // The swap to an empty string applies only to the log call; the cache call below uses
        // getConnectionKey() directly.
        if (connectionKey == null)
            connectionKey = "";

        ValueHolder<WssMediaConnection> outConnection = new ValueHolder<WssMediaConnection>(null);
        // tryGetInto is the call this class also uses to drop pending lists, so the key's
        // connection leaves connectionsByKey and a later connect for the key starts a new
        // establish.
        connectionsByKey.tryGetInto(getConnectionKey(), outConnection);

        log.traceDetailed(connectionKey, "No other connection requires WebSocket media connection to WebSocket Media Server. Closing the media WebSocket.");

        // Detaching the Peer callbacks keeps late open, failure or message events from reaching
        // this closing instance.
        if (socket != null)
        {
            socket.setOnSuccess(null);
            socket.setOnFailure(null);
            socket.setOnStreamFailure(null);
            socket.setHeaders(null);
            socket.setOnMessage(null);
            socket.setSender(null);
        }

        CloseRequest req = new CloseRequest();
        // Close completion is routed to onSocketClosed under a fixed id, like the other Peer
        // callbacks.
        req.setOnComplete(new IdentifiedCallback<CloseResult>() {
                public java.lang.String getId(){
                    return "fm.lanvozo.WssServiceConnection.processWebSocketCloseComplete";
                }
                public void invoke(CloseResult info)
                {
                    onSocketClosed(info);
                }
        });
        // Close is only requested on an open socket; either way the reference is dropped, so a
        // later send reports an error instead of sending.
        if (webSocket != null && webSocket.isOpen())
            webSocket.close(req);

        webSocket = null;

        // Resolves the caller's close promise with null right after requesting the close, without
        // waiting for the completion callback.
        if (closeResult != null)
            closeResult.resolve(null);
    }

    protected void send(BinaryMessage msg)
    {
        // With no socket or a closed one the message is dropped; the error reaches only registered
        // error listeners, and with none nothing is reported.
        if (webSocket == null || !webSocket.isOpen())
        {
            if (errorDispatcher != null)
            {
                if (connected)
                {
                    errorDispatcher.invoke(new Exception("WebSocket connection to the WebSocket Media Server is down."));
                }
                else
                {
                    errorDispatcher.invoke(new Exception("WebSocket connection to the WebSocket Media Server is not open."));
                }
            }
        }
        else
        {
            webSocket.send(msg);
        }
    }

    private static void establish(String url, String applicationId, String connectionKey, String clientId, Promise<WssMediaConnection> promise) {

        java.lang.String serverUrl = url;
        
        log.traceDetailed(connectionKey, StringUtil.concat("Establishing media connection to a WebSocket Media Server at ", serverUrl, "..."));

        // Waits out the rest of retryDelayMs since the last failure: a failure 2000 ms ago gives
        // 2000 - 5000 = -3000, flipped to 3000 ms; one 7000 ms ago gives 2000, so 0. With
        // lastFailureTime at -1 the gap is huge and the delay is 0.
        long elapsed = WallClock.getTimestamp() - lastFailureTime;

        long delay = elapsed - retryDelayMs;
        
        if (delay < 0) 
            delay = -1 * delay; 
        else 
            delay = 0;

        // Each establish builds a new instance, which joins connectionsByKey only after the open
        // succeeds.
        WssMediaConnection mediaConnection = new WssMediaConnection(serverUrl, applicationId);
        mediaConnection.setConnectionKey(connectionKey);
        AwaitableResult<Object> result = mediaConnection.openWebSocket(delay);

        result.onSuccess(new EventHandler<Object>() {
            public void invoke(java.lang.Object obj) {

                Promise<WssMediaConnection>[] promises;

                synchronized (lock) {

                    log.traceDetailed(connectionKey, "Established media connection to the WebSocket Media Server.");

                    // The connection, the establishing client id and the removal of the queued
                    // callers all happen under one lock hold, so a concurrent connect sees either
                    // the pending list or the live connection.
                    addClientId(connectionKey, clientId, mediaConnection);

                    promises = completeConnections(connectionKey);
                }

                // Settled outside the lock so continuations run without holding it; the
                // establishing caller resolves before the queued ones.
                promise.resolve(mediaConnection);

                if (promises != null) for (int x = 0; x < promises.length; x++)
                    promises[x].resolve(mediaConnection);
            }

        }).catchError(new EventHandler<Exception>() {

            public void invoke(java.lang.Exception e) {
                
                Promise<WssMediaConnection>[] promises;

                synchronized (lock) {

                    // Recording the failure time makes the next establish for any key wait out
                    // retryDelayMs.
                    lastFailureTime = WallClock.getTimestamp();

                    // Queued callers are removed without registering client ids, since none of
                    // them got a connection, so the next connect for the key starts a new
                    // establish.
                    promises = failConnections(connectionKey);
                }

                // Every caller for the key gets this same exception, whose message carries the key
                // and the original message.
                Exception ex = new Exception(StringUtil.concat("Connection Key: ", connectionKey, ". Failed to connect to the WebSocket Media Server. ", e.getMessage()));

                promise.reject(ex);

                if (promises != null) for (int x = 0; x < promises.length; x++)
                    promises[x].reject(ex);
            }
        });


    }


    private static Promise<WssMediaConnection>[] completeConnections(java.lang.String connectionKey)

    {
        connecting = false;

        ArrayList<NamedHandler> namedHandlerList = new ArrayList<NamedHandler>();
        ArrayList<Promise<WssMediaConnection>> promiseList = new ArrayList<Promise<WssMediaConnection>>();

        ValueHolder<ArrayList<NamedHandler>> outNamedHandlerList = new ValueHolder<ArrayList<NamedHandler>>(namedHandlerList);

        // When the key has no pending entry the result is an empty array.
        if (pendingByKey.tryGet(connectionKey, outNamedHandlerList))
        {
            for (NamedHandler namedHandler : outNamedHandlerList.getValue())
            {
                // updates the client id count
                addClientId(connectionKey, namedHandler.getName(), null);
                // In this class only connect creates NamedHandler entries, and it always stores
                // the caller's Promise, which is what this cast relies on.
                promiseList.add((Promise<WssMediaConnection>)namedHandler.getHandler());
            }

            // remove the value after the client ids have been notified to prevent duplicates
            pendingByKey.tryGetInto(connectionKey, outNamedHandlerList);
        }

        return promiseList.toArray(new Promise[0]);
    }

    private static Promise<WssMediaConnection>[] failConnections(java.lang.String connectionKey)

    {
        connecting = false;

        ArrayList<NamedHandler> namedHandlerList = new ArrayList<NamedHandler>();
        ArrayList<Promise<WssMediaConnection>> promiseList = new ArrayList<Promise<WssMediaConnection>>();

        ValueHolder<ArrayList<NamedHandler>> outNamedHandlerList = new ValueHolder<ArrayList<NamedHandler>>(namedHandlerList);

        if (pendingByKey.tryGet(connectionKey, outNamedHandlerList))
        {
            for (NamedHandler namedHandler : outNamedHandlerList.getValue())
            {
                promiseList.add((Promise<WssMediaConnection>)namedHandler.getHandler());
            }

            // remove all values after notifying to prevent duplicates
            pendingByKey.tryGetInto(connectionKey, outNamedHandlerList);
        }

        return promiseList.toArray(new Promise[0]);
    }

    private void onSocketClosed(CloseResult info)

    {
        // The promise resolved is whichever close call most recently set closeResult.
        Promise<CloseResult> localCloseResult = closeResult;

        java.lang.String connectionKey = getConnectionKey();

        if (connectionKey == null)
            connectionKey = "";

        log.traceDetailed(connectionKey, StringUtil.concat("WebSocket media connection to WebSocket Media Server closed. Status code: ", info.getHandler().toString()));

        if (localCloseResult != null)
            localCloseResult.resolve(info);
    }

    private void onMessage(DataMessage msg)

    {
        if (messageDispatcher != null)
            messageDispatcher.invoke(msg);
    }

    private void onStreamFailure(BinaryArgs args)

    {
        // A mid-stream failure also counts toward the retry delay of the next establish, then goes
        // to error listeners if any.
        lastFailureTime = WallClock.getTimestamp();

        log.warnDetailed(getConnectionKey(), StringUtil.concat("WebSocket connection to a WebSocket Media Sever failed to stream successfully. Status code: ", args.getStatusCode().toString()), args.getException());

        if (errorDispatcher != null)
            errorDispatcher.invoke(args.getException());
    }

    private void onConnectFailure(ConnectFailedEvent e)

    {
        // Rejecting the promise openWebSocket returned drives establish's catchError path, which
        // rejects every queued caller for the key.
        lastFailureTime = WallClock.getTimestamp();

        log.warnDetailed(getConnectionKey(), StringUtil.concat("WebSocket connection to a WebSocket Media Sever failed to open successfully. Status code: ", e.getStatusCode().toString()), e.getException());

        if (connectResult != null)
            connectResult.reject(e.getException());
    }

    private void onConnectSuccess(ConfigHolder x)

    {
        log.info(getConnectionKey(), "WebSocket connection to a WebSocket Media Sever opened successfully.");

        // connected is set only together with resolving connectResult, which fires establish's
        // onSuccess path.
        if (connectResult != null)
        {
            connected = true;
            connectResult.resolve(x);
        }
    }

    private static boolean removeClientId(java.lang.String connectionKey, java.lang.String clientId)
    {
        ValueHolder<ArrayList<java.lang.String>> outClientIds = new ValueHolder<ArrayList<java.lang.String>>(null);

        // ArrayList.remove(Object) takes out only the first equal id, matching one addClientId
        // call.
        if (clientIdsByKey.tryGet(connectionKey, outClientIds))
            outClientIds.getValue().remove(clientId);

        // if none remain, remove the client id list
        if (outClientIds.getValue() == null || ArrayListExtensions.getCount(outClientIds.getValue()) == 0)
        {
            // remove client ids cache
            clientIdsByKey.tryGetInto(connectionKey, outClientIds);
            return true;
        }

        return false;
    }

    /** 
     Adds a message listener that is called when a message is received.
     @param messageListener The message listener.
    */
    public void addMessageListener(EventHandler<DataMessage> messageListener)
    {
        if (messageListener != null)
        {
            // Created once; it reads messageListeners on every call, so later additions need no
            // new dispatcher.
            if (messageDispatcher == null)
            {
                messageDispatcher = new EventHandler<DataMessage>() {
                    public void invoke(DataMessage message)
                    {
                        // Iterating a copy lets a listener add or remove listeners during dispatch
                        // without a ConcurrentModificationException.
                        for (EventHandler<DataMessage> handler : new ArrayList<EventHandler<DataMessage>>(messageListeners))
                        {
                            handler.invoke(message);
                        }
                    }
                };
            }

            try
            {
                messageListeners.add(messageListener);
            }
            catch (Exception e)
            {
                Log.error("Could not attach event listener.", e);
            }
        }
    }

    /** 
     Adds an error listener that is called if an error occurs.
     @param errorListener The error listener.
    */
    public void addErrorListener(EventHandler<Exception> errorListener)
    {
        if (errorListener != null)
        {
            // Same lazy dispatcher and copy-on-dispatch scheme as the message listeners.
            if (errorDispatcher == null)
            {
                errorDispatcher = new EventHandler<Exception>() {
                    public void invoke(Exception ex)
                    {
                        for (EventHandler<Exception> handler : new ArrayList<EventHandler<Exception>>(errorListeners))
                        {
                            handler.invoke(ex);
                        }
                    }
                };
            }

            try
            {
                errorListeners.add(errorListener);
            }
            catch (Exception e)
            {
                Log.error("Could not attach event listener.", e);
            }
        }
    }

    /** 
     Removes a message listener that is called when a message is received.
     @param messageListener The message listener.
    */
    public void removeMessageListener(EventHandler<DataMessage> messageListener)
    {
        // An IdentifiedCallback is matched by getId, so a different instance with the same id
        // removes the registered one.
        if (messageListener instanceof IdentifiedCallback)
        {
            EventHandler<DataMessage> listenerRef = ObjectUtil.findById(messageListeners, ((IdentifiedCallback<DataMessage>)messageListener).getId());
            if (listenerRef != null)
            {
                messageListener = listenerRef;
            }
        }

        try
        {
            // ArrayList.remove uses equals, so a plain handler goes only if an equal instance was
            // added; an absent one leaves the list unchanged.
            messageListeners.remove(messageListener);
        }
        catch (Exception ignored)
        {
        }


        // Dropping the dispatcher with the last listener makes onMessage skip dispatch entirely.
        if (messageListeners.size() == 0)
        {
            messageDispatcher = null;
        }
    }

    /** 
     Removes an error listener that is called when an error occurs.
     @param errorListener The error listener.
    */
    public void removeErrorListener(EventHandler<Exception> errorListener)
    {
        // Same id matching as removeMessageListener.
        if (errorListener instanceof IdentifiedCallback)
        {
            EventHandler<Exception> listenerRef = ObjectUtil.findById(errorListeners, ((IdentifiedCallback<Exception>)errorListener).getId());
            if (listenerRef != null)
            {
                errorListener = listenerRef;
            }
        }

        try
        {
            errorListeners.remove(errorListener);
        }
        catch (Exception ignored)
        {
        }


        // With no error listeners left, send and the failure handlers report nothing.
        if (errorListeners.size() == 0)
        {
            errorDispatcher = null;
        }
    }

    /** 
     Sends bytes asynchronously.
     @param bytes The bytes to send.
    */
    public void sendBytes(byte[] bytes)
    {
        // Delivery follows send's rules, so on a closed socket the bytes are dropped.
        BinaryMessage msg = new BinaryMessage();
        msg.setBytes(bytes);
        send(msg);
    }


    protected WssMediaConnection(String gatewayUrl, String applicationId) {
        // The second argument is kept as the access token and later sent under access_token by
        // createAuthParams.
        accessToken = applicationId;
        

        // The socket object is created here but opened only by openSocket, after any retry delay.
        webSocket = new MediaWebSocket(gatewayUrl);

        connectResult = new Promise<Object>();

        // The transport wraps this connection with a MessageDecoder; closeTransport destroys it.
        setTransport(new Transport(this, new MessageDecoder()));
    }

    /**
     * Opens the WebSocket connection, after the given delay if it is positive.
     * @return Returns a promise which is resolved when the open operation is complete.
     */
    public AwaitableResult<Object> openWebSocket(long retryDelayMs) {

        // A new Peer per call carries the callbacks and auth headers; the fixed ids give each
        // IdentifiedCallback a stable identity.
        socket = new Peer();
        socket.setOnSuccess(new IdentifiedCallback<ConfigHolder>()
                {
                    public java.lang.String getId(){
                        return "fm.lanvozo.WssServiceConnection.connectSuccess";
                    }

                    public void invoke(ConfigHolder x)
                    {
                        onConnectSuccess(x);
                    }
                });

        socket.setOnFailure(new IdentifiedCallback<ConnectFailedEvent>()
                {
                    public java.lang.String getId(){
                        return "fm.lanvozo.WssServiceConnection.connectFailure";
                    }

                    public void invoke(ConnectFailedEvent e)
                    {
                        onConnectFailure(e);
                    }
                });

        socket.setOnStreamFailure(new IdentifiedCallback<BinaryArgs>()
                {
                    public java.lang.String getId(){
                        return "fm.lanvozo.WssServiceConnection.streamFailure";
                    }

                    public void invoke(BinaryArgs args)
                    {onStreamFailure(args);
                    }
                });

        socket.setHeaders(createAuthParams());

        socket.setOnMessage(new IdentifiedCallback<DataMessage>() {
                    public java.lang.String getId(){
                        return "fm.lanvozo.WssServiceConnection.raiseMessage";
                    }
                    public void invoke(DataMessage msg)
                    {
                        onMessage(msg);
                    }
        });

        socket.setTimeout(0);
        socket.setSender(this);

        // A positive delay schedules openSocket through LoggerThread.delay; if scheduling throws,
        // the socket opens at once instead.
        if (retryDelayMs > 0)
        {
            try {
                EventHandler<Object> resolver = new EventHandler<java.lang.Object>()
                {
                    public void invoke(java.lang.Object x)
                    {
                        openSocket();
                    }
                };

                LoggerThread.delay(retryDelayMs).onSuccess(resolver);
            } catch (Exception e) {
                openSocket();
            }
        }
        else
        {
            openSocket();
        }

        // The constructor's connectResult, settled later by the Peer success or failure callback,
        // not by this method.
        return connectResult;
    }

    private void openSocket()
    {
        synchronized (lock)
        {
            // Opened under the shared lock also held by connect, close and the establish
            // callbacks.
            webSocket.open(socket);
        }
    }

    private Cache<java.lang.String, java.lang.String> createAuthParams() {

        Cache<java.lang.String, java.lang.String> map = new Cache<java.lang.String, java.lang.String>();

        // The Peer headers carry only the access token, under access_token.
        map.addIfAbsent("access_token", accessToken);

        return map;
    }

    protected void setConnectionKey(java.lang.String connectionKey)

    {
        this.connectionKey = connectionKey;
    }

    protected java.lang.String getConnectionKey()

    {
        return connectionKey;
    }

    Transport getTransport()

    {
        return transport;
    }

    private void setTransport(Transport value)

    {
        transport = value;
    }
}
