/*
 * Keeps a client session with a signalling server: connect negotiates a session and a transport,
 * and after that a loop of poll requests, over a WebSocket or over long polling, carries server
 * messages back. Subscribe and disconnect requests wait in pendingSends. They are sent in groups
 * only after a connect succeeds and while no beginPendingRequest bracket is open; connect itself
 * is sent directly. sendRequests stamps each message with a sequence id and hands it to
 * sendMessages, and handleResponse uses that id to route each reply chunk back to its
 * PendingRequest, applying server advice on the way. Received channel messages go through
 * processMessage to handlers that server subscribe messages registered, or wait in pendingMessages
 * until such a handler exists. Connection and transport state change only under stateLock, and
 * entering Disconnected closes both transports, clears the subscription set and closes the send
 * queue until the next successful connect.
 */
package lanvozo;

import fm.lanvozo.IdentifiedCallback;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Takes the client name, application id, priority level, timeouts and exception hook from
 * SignallingClientBase, and adds the connection lifecycle, the transports and per-subscription
 * routing. Locks guard separate data: stateLock covers connection state and the send queue;
 * channelHandlersLock covers receivers, request keys and held messages; subscriptionLock covers
 * the server-granted subscription set; pendingRequestLock and sequenceLock each guard one counter.
 */
public class SignallingClient extends SignallingClientBase {
    private static Logger Log = Log2.getLogger(SignallingClient.class);
    /**
     * Sent as the version and minimum version fields of every connect message that connectInternal
     * builds.
     */
    private static String SupportedVersion = "1.0";
    private static String MinimumVersion = "1.0";

    /**
     * Static, so every instance shares it, under tokenCacheLock: it maps a base URL to the stream
     * URL built for it, and entries are written only while the priority level is High. The stored
     * URL already holds a token, so another instance reading the same base URL gets the token of
     * whichever instance wrote the entry.
     */
    private static HashMap<String, String> tokenCache = new HashMap<String, String>();
    private static Object tokenCacheLock = new Object();
    /**
     * One SecureRandom shared by all instances, read only by createRandomToken.
     */
    private static final SecureRandom tokenRandom = new SecureRandom();

    /**
     * Set true by the WebSocket open handler and back to false when a disconnect completes; the
     * open-failure handler reads it to choose between retrying the socket and falling back to long
     * polling.
     */
    private volatile boolean webSocketOpened;
    /**
     * httpTransport carries ordinary requests and is fetched when the state becomes Connecting.
     * currentTransport carries the poll loop and is either a WebSocketTransport or, for long
     * polling, a transport from ServiceLocator. Entering Disconnected closes and nulls both.
     */
    private RequestTransport httpTransport;
    private RequestTransport currentTransport;
    /**
     * Set only through setStreamUrl, so it is normalized and never null once a public constructor
     * has run.
     */
    private String streamUrl;
    /**
     * Appended as the token query parameter by buildStreamUrl.
     */
    private String antiForgeryToken;
    /**
     * Client-wide default for resolveFlag, used when a call's own metadata has no value; the
     * constructor sets it to false.
     */
    private fm.lanvozo.NullableBoolean requestOptions = new fm.lanvozo.NullableBoolean();
    private ConnectionStatus connectionState = ConnectionStatus.New;
    private TransportState transportState = TransportState.New;
    /**
     * Monitor for connection state, the send queue and the connect, disconnect and subscribe reply
     * handlers. The caller may supply it; a null gets a private object.
     */
    private Object stateLock;
    /**
     * sessionId, sessionTag and serverSessionId come from the connect reply, and sendRequests
     * copies them onto every later non-connect message.
     */
    private String sessionId;
    private String sessionTag;
    private String serverSessionId;
    /**
     * Last id handed out, incremented under sequenceLock, so ids within one client run 1, 2, 3 and
     * do not repeat until the int wraps.
     */
    private int messageSequence;
    /**
     * Lowest delay the poll loop may use, set only from server advice; scheduleNextPoll raises any
     * smaller delay to it.
     */
    private int reconnectDelay;
    /**
     * Counts consecutive network failures of the poll loop. It feeds calculateRetryDelay and
     * returns to 0 after a reply that carries only the poll itself.
     */
    private int reconnectAttempts = 0;
    /**
     * Server-advised retry policy. It stays NotSet until advice changes it, and
     * handleStreamCallback retries failed polls only while it is Retry.
     */
    private NetworkRetryMode networkRetryMode = NetworkRetryMode.NotSet;
    /**
     * getPollTimeout adds this to the base default stream timeout; connect replies set it, with
     * 25000 when they carry none.
     */
    private int pollDelayOffset;
    private Object subscriptionLock = new Object();
    /**
     * Maps a channel key to the subscriptions the server has granted. Values are placeholder
     * objects, so each inner map acts as a set.
     */
    private HashMap<String, HashMap<String, Object>> subscribedChannels = new HashMap<String, HashMap<String, Object>>();
    private Object channelHandlersLock = new Object();
    /**
     * Maps a channel key to a map from subscription to receive handler, filled by server subscribe
     * messages. processMessage scans every channel key for the message's subscription.
     */
    private HashMap<String, HashMap<String, EventHandler<ChannelReceiveArgs>>> channelReceivers = new HashMap<String, HashMap<String, EventHandler<ChannelReceiveArgs>>>();
    /**
     * Keyed by buildChannelKey(subscription, channelKey), so each channel and subscription pair
     * keeps the request keys given at subscribe time.
     */
    private HashMap<String, HashMap<String, Object>> channelRequestKeys = new HashMap<String, HashMap<String, Object>>();
    /**
     * Messages whose subscription has no receiver yet, keyed by subscription string;
     * processPendingMessages replays them once subscribeChannel registers a handler.
     */
    private HashMap<String, ArrayList<Message>> pendingMessages = new HashMap<String, ArrayList<Message>>();
    /**
     * Queued requests grouped by the key enqueueRequest builds. flushQueuedRequests replaces the
     * whole map when it sends.
     */
    private HashMap<String, ArrayList<PendingRequest>> pendingSends = new HashMap<String, ArrayList<PendingRequest>>();
    /**
     * Transports offered in the last connect, in order of preference; the index chosen during
     * negotiation refers into this array.
     */
    private ConnectionType[] transportTypes = new ConnectionType[0];
    private ConnectionType transportType = ConnectionType.LongPolling;
    private boolean useWebSocket;
    /**
     * Copied into each poll message. scheduleNextPoll sets it true after a poll that brought
     * messages and false otherwise, and a successful connect resets it to false.
     */
    private volatile boolean streamRequested;
    private int pendingRequestCount;
    private Object pendingRequestLock = new Object();
    private Exception lastException;
    /**
     * Created only for Low priority polls with a positive delay; the disconnect reply handler
     * cancels the most recent one.
     */
    private TimeoutTimer pollingTimer;
    /**
     * Gate for the send queue. flushQueuedRequests(true) after a successful connect opens it and
     * entering Disconnected closes it, so until then queued requests only accumulate.
     */
    private boolean queuedFlushRequested;
    private String defaultClientNameValue = StringUtil.EMPTY;
    private String defaultClientName = defaultClientNameValue;
    /**
     * Time of the last transport drop in System.currentTimeMillis terms. It is -1 at start and
     * while the transport is connected, and checkConnectionTimeout does nothing at -1.
     */
    private long lastReceiveTime = -1;

    /**
     * Uses the client name as the stream URL as well.
     */
    public SignallingClient(String clientName, Object stateLock) {
        this(clientName, clientName, stateLock);
    }

    /**
     * The private constructor runs first and sets the lock, options, token and WebSocket choice;
     * then the name and stream URL are set, and a null streamUrl throws from setStreamUrl.
     */
    public SignallingClient(String clientName, String streamUrl, Object stateLock) {
        this(stateLock);
        super.setClientName(clientName);
        setStreamUrl(streamUrl);
    }

    /**
     * A null stateLock gets a private monitor. Request options default to false, so sends are
     * asynchronous unless a call says otherwise. Each instance gets a fresh random token, and
     * WebSocket is enabled on every platform language except TypeScript.
     */
    private SignallingClient(Object stateLock) {
        this.stateLock = stateLock != null ? stateLock : new Object();


        setRequestOptions(new fm.lanvozo.NullableBoolean(false));
        setAntiForgeryToken(SignallingClient.createRandomToken());

        if (!ObjectUtil.areEqual(Platform.getInstance().getLanguage(), ScriptLanguage.TypeScript)) {
            setUseWebSocket(true);
        }
    }

    private void setLastException(Exception value) {
        lastException = value;
    }

    /**
     * Acts only on a real change. Entering Connecting fetches the ordinary transport before any
     * connect request is built. Entering Disconnected clears the subscription set, closes both
     * transports and closes the queue gate. The new state is stored after those steps, and
     * listeners run while stateLock is still held, so a listener already sees the transports
     * closed.
     */
    private void setConnectionState(ConnectionStatus value) {
        synchronized (stateLock) {
            if (!ObjectUtil.areEqual(value, connectionState)) {
                if (ObjectUtil.areEqual(value, ConnectionStatus.Connecting)) {
                    httpTransport = ServiceLocator.getInstance();
                }
                else if (ObjectUtil.areEqual(value, ConnectionStatus.Disconnected)) {
                    clearSubscriptions();

                    try {
                        if (httpTransport != null) {
                            httpTransport.close();
                            httpTransport = null;
                        }

                        if (currentTransport != null) {
                            currentTransport.close();
                            currentTransport = null;
                        }
                    }
                    catch (Exception ex) {
                        // failures while closing are ignored
                    }

                    // With the gate closed, requests queued from here on wait for the next
                    // successful connect.
                    queuedFlushRequested = false;
                }

                connectionState = value;

                if (onStateChange != null) {
                    onStateChange.invoke(this);
                }
            }
        }
    }

    /**
     * Acts only on a change. Disconnected stamps the current time, which starts the window
     * checkConnectionTimeout measures; if the state is already Disconnected the stamp is kept, so
     * repeated failures are measured from the first drop. Connected resets the stamp to -1.
     * Listeners receive the new state while stateLock is held.
     */
    private void setTransportState(TransportState value) {
        synchronized (stateLock) {
            if (!ObjectUtil.areEqual(value, transportState)) {
                transportState = value;

                if (ObjectUtil.areEqual(value, TransportState.Disconnected)) {
                    lastReceiveTime = System.currentTimeMillis();
                }
                else if (ObjectUtil.areEqual(value, TransportState.Connected)) {
                    lastReceiveTime = -1;
                }

                if (onTransportStateChange != null) {
                    onTransportStateChange.invoke(transportState);
                }
            }
        }
    }

    /**
     * Rejects null by throwing a RuntimeException that wraps the message; any other value is
     * stored in the form AddressUtil.normalize returns. A stream URL redirect in a connect reply
     * also comes through here.
     */
    public void setStreamUrl(String value) {
        if (value == null) {
            throw new RuntimeException(new Exception("Stream request URL cannot be null."));
        }

        streamUrl = AddressUtil.normalize(value);
    }

    public void setRequestOptions(fm.lanvozo.NullableBoolean value) {
        requestOptions = value;
    }

    // ENQUEUE AND FLUSH

    private void enqueueRequest(PendingRequest pendingRequest, String data, boolean flag, int retryCount, int requestTimeout) {
        String clientName = data == null ? super.getDefaultClientName() : data;
        // key layout: "<retryCount>+<requestTimeout>|<flag><url>", parsed again in flushQueuedRequests
        String key = StringUtil.format("{0}+{1}|{2}{3}", new Object[] { IntegerStrings.toDecimalString(retryCount), IntegerStrings.toDecimalString(requestTimeout), flag ? "1" : "0", clientName });

        // Guarded by stateLock because flushQueuedRequests swaps the map under the same lock.
        synchronized (stateLock) {
            if (!pendingSends.containsKey(key)) {
                MapUtil.put(MapUtil.asMap(pendingSends), key, new ArrayList<PendingRequest>());
            }

            MapUtil.asMap(pendingSends).get(key).add(pendingRequest);
        }
    }

    /**
     * Passing true opens the gate. In either case nothing is sent until the gate is open and no
     * beginPendingRequest bracket is active. The map is swapped out before sending, so anything
     * enqueued while handlers run during the send lands in the new map, not in the one being
     * iterated.
     */
    private void flushQueuedRequests(boolean queue) {
        synchronized (stateLock) {
            if (queue) {
                queuedFlushRequested = true;
            }

            if (queuedFlushRequested && !hasPendingRequests()) {
                HashMap<String, ArrayList<PendingRequest>> priv_pendingSends = pendingSends;
                pendingSends = new HashMap<String, ArrayList<PendingRequest>>();

                for (String key : MapUtil.keys(priv_pendingSends)) {
                    int pipeIndex = StringUtil.indexOf(key, "|");
                    String timeAndRetry = StringUtil.substring(key, 0, pipeIndex);
                    String flag = key.substring(pipeIndex + 1);

                    int plusIndex = StringUtil.indexOf(timeAndRetry, "+");
                    String retryCountStr = StringUtil.substring(timeAndRetry, 0, plusIndex);
                    String requestTimeoutStr = timeAndRetry.substring(plusIndex + 1);

                    // The first number becomes the requestTimeout argument of sendRequests and the
                    // second its streamTimeout, in the order enqueueRequest wrote them.
                    int retryCount = IntParser2.parseInt(retryCountStr);
                    int requestTimeout = IntParser2.parseInt(requestTimeoutStr);

                    // This flag digit becomes the synchronous argument of sendRequests.
                    boolean pollingAllowed = ObjectUtil.areEqual(StringUtil.substring(flag, 0, 1), "1");
                    String data = flag.substring(1);

                    ArrayList<PendingRequest> pending = MapUtil.asMap(priv_pendingSends).get(key);
                    PendingRequest[] pendingRequests = pending.toArray(new PendingRequest[0]);

                    sendRequests(pendingRequests, data, pollingAllowed, retryCount, requestTimeout);
                }
            }
        }
    }

    /**
     * Opens a bracket. While any bracket is open, flushQueuedRequests holds queued requests, so
     * calls made inside the bracket go out together once it closes.
     */
    public SignallingClient beginPendingRequest() {
        synchronized (pendingRequestLock) {
            pendingRequestCount++;
        }

        return this;
    }

    /**
     * Closes a bracket. When the count reaches zero it is clamped there, so extra end calls cannot
     * drive it negative, and the queue is then flushed outside pendingRequestLock without opening
     * the gate.
     */
    public SignallingClient endPendingRequest() {
        boolean flush;
        synchronized (pendingRequestLock) {
            flush = --pendingRequestCount <= 0;

            if (flush) {
                pendingRequestCount = 0;
            }
        }

        if (flush) {
            flushQueuedRequests(false);
        }

        return this;
    }

    public boolean hasPendingRequests() {
        synchronized (pendingRequestLock) {
            return pendingRequestCount > 0;
        }
    }

    // POLL

    private String buildStreamUrl(String url) {
        // A null or empty url falls back to the base default client name. At High priority the
        // result is read from and stored in the static tokenCache; at any other priority it is
        // rebuilt on every call and never cached. The built URL carries token, src and
        // AspxAutoDetectCookieSupport=1 query parameters.
        if (StringUtil.isNullOrEmpty(url)) {
            url = super.getDefaultClientName();
        }

        boolean flag;
        String streamUrl;

        if (ObjectUtil.areEqual(super.getPriorityLevel(), PriorityLevel.High)) {
            synchronized (tokenCacheLock) {
                ValueHolder holder = new ValueHolder(null);
                flag = MapUtil.tryGet(tokenCache, url, holder);
                streamUrl = (String)holder.getValue();
            }
        }
        else {
            streamUrl = null;
            flag = false;
        }

        // Reached on a cache miss, or at any priority other than High, where nothing is looked up.
        if (!flag) {
            streamUrl = UrlUtil.addQueryParam(UrlUtil.addQueryParam(UrlUtil.addQueryParam(url, "token", getAntiForgeryToken()), "src", HttpTransport.getPlatformName()), "AspxAutoDetectCookieSupport", "1");

            if (!ObjectUtil.areEqual(super.getPriorityLevel(), PriorityLevel.High)) {
                return streamUrl;
            }

            synchronized (tokenCacheLock) {
                MapUtil.put(MapUtil.asMap(tokenCache), url, streamUrl);
            }
        }

        return streamUrl;
    }

    /**
     * Each poll is a new PendingRequest on the poll channel that carries the negotiated transport
     * and streamRequested. Its reply goes to handleStreamCallback, which schedules the next poll,
     * so only one poll is in flight per loop. It is sent to the stream URL with flag false and
     * zero timeouts, so it is asynchronous and, as a lone poll, uses currentTransport and the poll
     * timeout.
     */
    private void sendPollRequest() {
        PendingRequest pendingRequest = new PendingRequest();

        Message message = new Message(BayeuxChannel.poll());
        message.setConnectionType(transportType);
        message.setStreamRequested(new fm.lanvozo.NullableBoolean(streamRequested));

        pendingRequest.setMessage(message);
        pendingRequest.setHandler(new IdentifiedCallback<ResponseArgs>() {
            public void invoke(ResponseArgs args) {
                handleStreamCallback(args);
            }

            public String getId() {
                return "fm.lanvozo.SignallingClient.streamCallback";
            }
        });

        sendRequest(pendingRequest, getStreamUrl(), false, 0, 0);
    }

    /**
     * Never waits less than the advised reconnectDelay: a requested 24 with reconnectDelay 1000
     * becomes 1000. Only Low priority with a positive delay defers through a TimeoutTimer;
     * otherwise the next poll is sent at once and the delay is not used.
     */
    private void scheduleNextPoll(final boolean streamRequested, int reconnectDelay) {
        if (reconnectDelay < this.reconnectDelay) {
            reconnectDelay = this.reconnectDelay;
        }

        // Stored before sending, because sendPollRequest reads the field when it builds the
        // message.
        this.streamRequested = streamRequested;

        if (ObjectUtil.areEqual(super.getPriorityLevel(), PriorityLevel.Low) && reconnectDelay > 0) {
            pollingTimer = new TimeoutTimer(new EventHandler<Object>() {
                public void invoke(Object args) {
                    sendPollRequest();
                }
            }, null);

            pollingTimer.start(reconnectDelay);
        }
        else {
            sendPollRequest();
        }
    }

    // SENDS

    private void sendRequest(PendingRequest request, String requestUrl, boolean pollingAllowed, int requestTimeout, int streamTimeout) {
        // Wraps one request so that it follows the same path as a group; a lone poll sent this way
        // is then treated as batched.
        this.sendRequests(new PendingRequest[] { request }, requestUrl, pollingAllowed, requestTimeout, streamTimeout);
    }

    /**
     * Here batched marks the lone-poll case, and it chooses both the transport and the timeout
     * rules. Every message except connect gets the session values copied in. Ids come from the
     * shared counter and key requestKeyLookup, which handleResponse uses to match each reply. When
     * the chosen transport is null (before Connecting, after Disconnected, or before any poll
     * transport exists) nothing is sent and no handler runs.
     */
    private void sendRequests(PendingRequest[] requests, String requestUrl, boolean synchronous, int requestTimeout, int streamTimeout) {
        // a single poll request goes over the stream transport, everything else over http
        boolean batched;
        if (ArrayUtil2.length(requests) == 1) {
            batched = ObjectUtil.areEqual(requests[0].getMessage().getChannel(), BayeuxChannel.poll());
        }
        else {
            batched = false;
        }

        HashMap<String, PendingRequest> requestKeyLookup = new HashMap<String, PendingRequest>();
        ArrayList<Message> messages = new ArrayList<Message>();

        for (PendingRequest request : requests) {
            if (!request.getMessage().isConnect()) {
                // Connect messages carry their own session values, which connectInternal sets.
                request.getMessage().setClientId(getSessionId());
                request.getMessage().setError(getServerSessionId());
                request.getMessage().setRawData(getSessionTag());
            }

            if (super.isTimestampEnabled()) {
                request.getMessage().setTimestampEnabled(new fm.lanvozo.NullableBoolean(super.isTimestampEnabled()));
            }

            // A separate lock keeps id assignment independent of stateLock while keeping the
            // increment and the id it produces paired under concurrent sends.
            synchronized (sequenceLock) {
                messageSequence++;
                request.getMessage().setId(IntegerStrings.toDecimalString(messageSequence));
            }

            messages.add(request.getMessage());

            MapUtil.put(MapUtil.asMap(requestKeyLookup), request.getMessage().getId(), request);
        }

        // Both URLs come from the same builder with the same input; at High priority the second
        // call is a cache hit.
        String frameUrl = buildStreamUrl(requestUrl);
        String streamUrl = buildStreamUrl(requestUrl);

        RequestTransport httpTransport = batched ? currentTransport : this.httpTransport;

        if (httpTransport != null) {
            RequestBuilder requestBuilder = new RequestBuilder(super.getApplicationId());
            requestBuilder.setMessages(messages.toArray(new Message[0]));
            requestBuilder.setOnRequestCreated(new IdentifiedCallback<RequestNotification>() {
                public void invoke(RequestNotification args) {
                    internalOnRequestCreated(args);
                }

                public String getId() {
                    return "fm.lanvozo.SignallingClientBase.internalOnRequestCreated";
                }
            });
            requestBuilder.setOnCreateHeaders(new IdentifiedCallback<RequestBuilder>() {
                public void invoke(RequestBuilder args) {
                    internalOnCreateHeaders(args);
                }

                public String getId() {
                    return "fm.lanvozo.SignallingClientBase.internalOnCreateHeaders";
                }
            });
            requestBuilder.setOnResponseReceived(new IdentifiedCallback<ResponseNotification>() {
                public void invoke(ResponseNotification args) {
                    internalOnResponseReceived(args);
                }

                public String getId() {
                    return "fm.lanvozo.SignallingClientBase.internalOnResponseReceived";
                }
            });
            requestBuilder.setOnHttpRequestCreated(new IdentifiedCallback<ConnectionBinding>() {
                public void invoke(ConnectionBinding args) {
                    internalOnHttpRequestCreated(args);
                }

                public String getId() {
                    return "fm.lanvozo.SignallingClientBase.internalOnHttpRequestCreated";
                }
            });
            requestBuilder.setOnHttpResponseReceived(new IdentifiedCallback<ErrorArgs>() {
                public void invoke(ErrorArgs args) {
                    internalOnHttpResponseReceived(args);
                }

                public String getId() {
                    return "fm.lanvozo.SignallingClientBase.internalOnHttpResponseReceived";
                }
            });
            requestBuilder.setSignallingClient(this);
            requestBuilder.setRequestTimeout(resolveRequestTimeout(requestTimeout, batched));
            requestBuilder.setStreamTimeout(resolveStreamTimeout(streamTimeout, batched));
            requestBuilder.setStreamUrl(streamUrl);
            requestBuilder.setDynamicValue("frameUrl", frameUrl);

            // This context travels with the send, and handleResponse and fireRequestFailure read
            // it.
            RequestBatch requestContext = new RequestBatch();
            requestContext.setRequests(requests);
            requestContext.setRequestMap(requestKeyLookup);
            requestContext.setBatched(batched);

            sendMessages(synchronous, httpTransport, requestBuilder, requestContext);
        }
    }

    /**
     * A poll waits for the poll timeout, which is the default stream timeout plus the poll delay
     * offset; for other requests 0 means the base default stream timeout. Example: a default of
     * 10000 and an offset of 25000 give a poll timeout of 35000.
     */
    private int resolveRequestTimeout(int requestTimeout, boolean batched) {
        if (batched) {
            return getPollTimeout();
        }

        return requestTimeout == 0 ? super.getDefaultStreamTimeout() : requestTimeout;
    }

    /**
     * A poll gets 0 here; for other requests 0 means the base default timeout.
     */
    private int resolveStreamTimeout(int streamTimeout, boolean batched) {
        if (batched) {
            return 0;
        }

        return streamTimeout == 0 ? super.getDefaultTimeout() : streamTimeout;
    }

    /**
     * A synchronous send blocks the caller on send and then handles the response on the caller's
     * thread, which may be holding stateLock. An asynchronous send handles it in the transport's
     * callback. Either way handleResponse gets the same batch context.
     */
    private void sendMessages(final boolean synchronous, final RequestTransport httpTransport, final RequestBuilder builder, final RequestBatch context) {
        if (synchronous) {
            if (Log.isInfoEnabled()) {
                int messageCount = ArrayUtil2.length(builder.getMessages());
                Log.warn(StringUtil.format("Starting synchronous send for {0} messages...", IntegerStrings.toDecimalString(messageCount)));
            }

            HttpResponse response = httpTransport.send(builder);

            if (Log.isInfoEnabled()) {
                int messageCount = ArrayUtil2.length(builder.getMessages());
                Log.warn(StringUtil.format("Finished synchronous send for {0} messages.", IntegerStrings.toDecimalString(messageCount)));
            }

            handleResponse(context, response);
        }
        else {
            if (Log.isInfoEnabled()) {
                int messageCount = ArrayUtil2.length(builder.getMessages());
                Log.warn(StringUtil.format("Starting asynchronous send on {0} for {1} messages...", httpTransport instanceof WebSocketTransport ? "websocket" : "http", IntegerStrings.toDecimalString(messageCount)));
            }

            httpTransport.sendAsync(builder, new EventHandler<HttpResponse>() {
                public void invoke(HttpResponse response) {
                    if (Log.isInfoEnabled()) {
                        int messageCount = ArrayUtil2.length(builder.getMessages());
                        int receivedCount = response.getChunks() != null ? ArrayUtil2.length(response.getChunks()) : 0;
                        Log.warn(StringUtil.format("Finished asynchronous send on {0} for {1} messages. Received {2} messages.", httpTransport instanceof WebSocketTransport ? "websocket" : "http", IntegerStrings.toDecimalString(messageCount), IntegerStrings.toDecimalString(receivedCount)));
                    }

                    handleResponse(context, response);
                }
            });
        }
    }

    // RECEIVE

    private void handleStreamCallback(ResponseArgs args) {
        // Ignored unless Connected, so a reply that arrives after a disconnect began schedules
        // nothing more. A network failure under Retry advice polls again after calculateRetryDelay
        // of the running attempt count. Other failures poll again only if the reply carried
        // messages and advice is Retry; otherwise they record the error and disconnect.
        if (ObjectUtil.areEqual(getConnectionState(), ConnectionStatus.Connected)) {
            Exception exception = args.getException();
            if (exception != null) {
                if (ObjectUtil.areEqual(args.getDeliveryScope(), DeliveryScope.Network) && ObjectUtil.areEqual(networkRetryMode, NetworkRetryMode.Retry)) {
                    Log.warnWithException("Temporary network failure in transport.", args.getException());
                    // Post-increment means the first retry uses attempt 0, which gives delay 0,
                    // and scheduleNextPoll then raises that to reconnectDelay.
                    scheduleNextPoll(false, calculateRetryDelay(reconnectAttempts++));
                }
                else {
                    if (args.getMessages() != null) {
                        if (ObjectUtil.areEqual(networkRetryMode, NetworkRetryMode.Retry)) {
                            scheduleNextPoll(false, reconnectDelay);
                        }
                        else {
                            setLastException(args.getException());
                            setConnectionState(ConnectionStatus.Disconnected);
                        }
                    }
                    else {
                        setLastException(args.getException());
                        setConnectionState(ConnectionStatus.Disconnected);
                    }
                }
            }
            else {
                // A reply that holds only the poll itself means nothing arrived: the failure count
                // resets and the loop continues with the advised delay.
                if (ArrayUtil2.length(args.getMessages()) == 1 && ObjectUtil.areEqual(args.getMessages()[0].getChannel(), BayeuxChannel.poll())) {
                    reconnectAttempts = 0;
                    scheduleNextPoll(false, reconnectDelay);
                }
                else {
                    // The delay starts at reconnectDelay, and each processed message's receive
                    // args may change it. The final value becomes the next poll's delay, still
                    // raised to at least reconnectDelay. A message that throws is logged and
                    // skipped, and the rest are still processed.
                    int sequence = reconnectDelay;

                    for (Message m : args.getMessages()) {
                        try {
                            sequence = processMessage(m, sequence);
                        }
                        catch (Exception ex) {
                            Log.debugWithException("Could not receive message.", ex);
                        }
                    }

                    scheduleNextPoll(true, sequence);
                }
            }
        }
    }

    /**
     * Copies only the values the advice actually sets, so a later, more specific advice overrides
     * just those fields.
     */
    private void applyResponseDirectives(AdviceSettings advice) {
        if (advice.getReconnectDelay().hasValue()) {
            reconnectDelay = advice.getReconnectDelay().getValue();
        }

        if (!ObjectUtil.areEqual(advice.getRetryMode(), NetworkRetryMode.NotSet)) {
            networkRetryMode = advice.getRetryMode();
        }
    }

    /**
     * Failures go to every request in the batch: a transport error with Network scope, and a
     * missing or empty chunk array with Message scope. Otherwise each chunk first applies its
     * general advice and then the advice for the current transport type, so the transport-specific
     * values win.
     */
    private void handleResponse(RequestBatch requestContext, HttpResponse httpResponse) {
        // handle errors
        if (httpResponse.getError() != null) {
            fireRequestFailure(requestContext, httpResponse.getError(), DeliveryScope.Network);
        }
        else if (httpResponse.getChunks() == null) {
            fireRequestFailure(requestContext, new Exception(super.getNoResponseMessage(httpResponse)), DeliveryScope.Message);
        }
        else if (ArrayUtil2.length(httpResponse.getChunks()) == 0) {
            fireRequestFailure(requestContext, new Exception(super.getEmptyResponseMessage(httpResponse)), DeliveryScope.Message);
        }
        else {
            ArrayList<Message> nonBatchChunks = new ArrayList<Message>();

            for (Message message : httpResponse.getChunks()) {
                Advice advice = message.getAdvice();
                if (advice != null) {
                    applyResponseDirectives(advice);

                    if (ObjectUtil.areEqual(transportType, ConnectionType.WebSocket) && advice.getWebSocketAdvice() != null) {
                        applyResponseDirectives(advice.getWebSocketAdvice());
                    }

                    if (ObjectUtil.areEqual(transportType, ConnectionType.LongPolling) && advice.getLongPollingAdvice() != null) {
                        applyResponseDirectives(advice.getLongPollingAdvice());
                    }

                    if (ObjectUtil.areEqual(transportType, ConnectionType.CallbackPolling) && advice.getCallbackPollingAdvice() != null) {
                        applyResponseDirectives(advice.getCallbackPollingAdvice());
                    }
                }

                // In a poll batch, chunks other than the poll reply are server pushes with no
                // request of their own, so they are collected for the poll's handler.
                if (requestContext.isBatched() && !ObjectUtil.areEqual(message.getChannel(), BayeuxChannel.poll())) {
                    nonBatchChunks.add(message);
                }
                else {
                    // A reply without an id, or with an id not in this batch, fails the whole
                    // batch and returns at once; later chunks and the dispatch of embedded
                    // messages below are then skipped.
                    if (StringUtil.isNullOrEmpty(message.getId())) {
                        fireRequestFailure(requestContext, new Exception(message.getKey()), DeliveryScope.Message);
                        return;
                    }

                    Exception error = null;

                    ValueHolder holder = new ValueHolder(null);
                    boolean found = MapUtil.tryGet(requestContext.getRequestMap(), message.getId(), holder);
                    PendingRequest pendingRequest = (PendingRequest)(holder.getValue());
                    if (!found) {
                        Log.debug("Unknown response message id.");
                        fireRequestFailure(requestContext, new Exception(message.getKey()), DeliveryScope.Message);
                        return;
                    }

                    ResponseArgs args = new ResponseArgs();
                    args.setDynamicProperties(pendingRequest.getDynamicProperties());

                    args.setMessage(message);
                    // isReadOnly true marks a successful reply, with no exception and scope None.
                    // Otherwise the message key becomes the error text, and the group and label
                    // are passed on as redirect data and error details, which connectInternal
                    // reads as a new client name and a new stream URL.
                    args.setRedirectData(message.isReadOnly() ? null : message.getGroup());
                    args.setErrorDetails(message.isReadOnly() ? null : message.getLabel());
                    if (!message.isReadOnly()) {
                        error = new Exception(message.getKey());
                    }
                    args.setException(error);
                    args.setDeliveryScope(message.isReadOnly() ? DeliveryScope.None : DeliveryScope.Message);

                    // A batched poll's handler gets its reply together with what the poll brought
                    // before it, in one call, as handleStreamCallback reads them.
                    if (requestContext.isBatched()) {
                        nonBatchChunks.add(message);
                        args.setMessages(nonBatchChunks.toArray(new Message[0]));
                        nonBatchChunks.clear();
                    }

                    pendingRequest.getHandler().invoke(args);
                }
            }

            // Chunks collected after the poll reply, or in a batch where no poll reply came, go to
            // the first request's handler as one array.
            if (ListUtil.size(nonBatchChunks) > 0) {
                ResponseArgs args = new ResponseArgs();
                args.setDynamicProperties(requestContext.getRequests()[0].getDynamicProperties());
                args.setMessages(nonBatchChunks.toArray(new Message[0]));

                requestContext.getRequests()[0].getHandler().invoke(args);
            }

            // Server subscribe and unsubscribe messages embedded in each chunk are dispatched
            // last, after every request handler has run, and the sequence values they return are
            // discarded.
            for (Message chunk : httpResponse.getChunks()) {
                Message[] batch = chunk.getMessages();
                if (batch != null) {
                    for (Message message : batch) {
                        try {
                            dispatchMessage(message, reconnectDelay);
                        }
                        catch (Exception ex) {
                            Log.debugWithException("Could not receive message.", ex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the sequence value threaded through receive handlers. A null message throws, and so
     * does a message without a channel; the second error includes the raw JSON, or else the string
     * payload, or else nothing.
     */
    private int processMessage(Message message, int sequence) {
        if (message == null) {
            throw new RuntimeException(new Exception("Signalling client could not process received message. Message was null."));
        }

        String subscriptionString = message.getChannel();
        if (subscriptionString == null) {
            String messageTag = message.json;

            if (messageTag == null) {
                messageTag = message.getString() != null ? message.getString() : "";
            }

            throw new RuntimeException(new Exception(StringUtil.format("Signalling client could not process received message. BayeuxChannel was null. Message: {0}.", messageTag)));
        }

        // Channels under the ChannelPrefixes prefix are client-level. An envelope carries another
        // message as JSON in its string payload, which is parsed and passed to dispatchMessage, so
        // only a server subscribe or unsubscribe inside it has an effect. Any other message here
        // goes to onChannelReceive when that is set.
        if (subscriptionString.startsWith(ChannelPrefixes.getPrefix())) {
            if (ObjectUtil.areEqual(message.getTag(), Envelope.getEnvelopeTag())) {
                String payload = message.getString();

                if (payload == null) {
                    throw new RuntimeException(new Exception("Signalling client could not process received message. Payload was null."));
                }

                return dispatchMessage(Message.fromJson(payload), sequence);
            }
            else {
                EventHandler<ChannelReceiveArgs> onReceive = onChannelReceive;

                if (onReceive != null) {
                    sequence = deliverChannelReceive(onReceive, message, sequence);
                }

                return sequence;
            }
        }

        // Every channel key is scanned, so a subscription registered under two channel keys gets
        // both handlers, each with its own request keys; a subscription with no stored request
        // keys gets an empty map.
        ArrayList<EventHandler<ChannelReceiveArgs>> receivers = new ArrayList<EventHandler<ChannelReceiveArgs>>();
        ArrayList<HashMap<String, Object>> requestKeys = new ArrayList<HashMap<String, Object>>();

        synchronized (channelHandlersLock) {
            for (String channel : MapUtil.keys(channelReceivers)) {
                HashMap<String, EventHandler<ChannelReceiveArgs>> subscriptionReceivers = MapUtil.asMap(channelReceivers).get(channel);
                for (String subscription : MapUtil.keys(subscriptionReceivers))
                {
                    if (ObjectUtil.areEqual(subscription, message.getSubscriptionString())) {
                        receivers.add(MapUtil.asMap(subscriptionReceivers).get(subscription));

                        ValueHolder holder = new ValueHolder(null);
                        boolean found = MapUtil.tryGet(channelRequestKeys, buildChannelKey(subscription, channel), holder);
                        HashMap<String, Object> channelRequestKeysForSubscription = (HashMap<String, Object>)(holder.getValue());
                        if (!found) {
                            channelRequestKeysForSubscription = new HashMap<String, Object>();
                        }
                        requestKeys.add(channelRequestKeysForSubscription);
                    }
                }
            }

            // The message is held inside channelHandlersLock, the lock subscribeChannel also
            // takes, so a message cannot be stored after its handler has been registered and then
            // never replayed.
            if (ListUtil.size(receivers) == 0) {
                // nobody is subscribed yet; keep the message until a subscription arrives
                ValueHolder holder = new ValueHolder(null);
                boolean found = MapUtil.tryGet(pendingMessages, message.getSubscriptionString(), holder);
                ArrayList<Message> pendingMessageList = (ArrayList<Message>)(holder.getValue());
                if (!found) {
                    pendingMessageList = new ArrayList<Message>();

                    MapUtil.put(MapUtil.asMap(pendingMessages), message.getSubscriptionString(), pendingMessageList);
                }

                pendingMessageList.add(message);

                return sequence;
            }
        }

        // Handlers run outside the lock, in the order they were found, and each receives the
        // sequence the previous one returned.
        for (int i = 0; i < ListUtil.size(receivers); i++) {
            HashMap<String, Object> requestKeysForSubscription = i < ListUtil.size(requestKeys) ? (HashMap<String, Object>)(ListUtil.asList(requestKeys).get(i)) : null;
            sequence = deliverReceive(ListUtil.asList(receivers).get(i), requestKeysForSubscription, message, sequence);
        }

        return sequence;
    }

    /**
     * Below the threshold the delay grows with the square of the attempt number, truncated to an
     * int; at or above it the delay is a flat 250. Example: attempt 4 gives 4 * 4 * 1.5 = 24, and
     * attempt 0 gives 0.
     */
    private int calculateRetryDelay(int attemptNumber) {
        double _attemptNumber = attemptNumber;
        return _attemptNumber < MathUtil.thresholdOf(166.666666666667) ? (int)(MathUtil.pow(_attemptNumber, 2.0) * 1.5) : 250;
    }

    /**
     * Returns true once the socket has been created and told to open, and false if setup threw;
     * callers then fall back to long polling. The socket gets the default stream timeout and the
     * poll timeout, and it reports HTTP-level events through the same base hooks as ordinary
     * requests.
     */
    private boolean startWebSocketTransport() {
        Log.fatal("Starting WebSocket transport...");

        try {
            String url = buildStreamUrl(getStreamUrl());
            WebSocketTransport priv_currentTransport = new WebSocketTransport(url);
            priv_currentTransport.setRequestTimeout(super.getDefaultStreamTimeout());
            priv_currentTransport.setSignallingClient(this);
            priv_currentTransport.setPollTimeout(getPollTimeout());

            priv_currentTransport.setOnHttpRequestCreated(new IdentifiedCallback<ConnectionBinding>() {
                public void invoke(ConnectionBinding args) {
                    internalOnHttpRequestCreated(args);
                }

                public String getId() {
                    return "fm.lanvozo.SignallingClientBase.internalOnHttpRequestCreated";
                }
            });
            priv_currentTransport.setOnHttpResponseReceived(new IdentifiedCallback<ErrorArgs>() {
                public void invoke(ErrorArgs args) {
                    internalOnHttpResponseReceived(args);
                }

                public String getId() {
                    return "fm.lanvozo.SignallingClientBase.internalOnHttpResponseReceived";
                }
            });

            priv_currentTransport.setOnOpen(new EventHandler<WebSocketOpenArgs>() {
                // Opening marks the transport Connected, which resets lastReceiveTime to -1, and
                // starts the poll loop.
                public void invoke(WebSocketOpenArgs args) {
                    setTransportState(TransportState.Connected);
                    webSocketOpened = true;

                    sendPollRequest();
                }
            });
            priv_currentTransport.setOnOpenFailed(new EventHandler<ConnectFailedEvent>() {
                public void invoke(ConnectFailedEvent args) {
                    // Ignored while disconnecting or disconnected. A socket that has opened before
                    // is retried: the transport is first marked Disconnected so the 5000 ms window
                    // starts, checkConnectionTimeout disconnects instead once the window has
                    // passed, and long polling takes over only if the new socket cannot even be
                    // set up. A socket that never opened goes straight to long polling.
                    if (!ObjectUtil.areEqual(getConnectionState(), ConnectionStatus.Disconnecting) && !ObjectUtil.areEqual(getConnectionState(), ConnectionStatus.Disconnected)) {
                        if (webSocketOpened) {
                            Log.warnWithException("Could not open WebSocket stream, but trying again due to previous success.", args.getException());

                            setTransportState(TransportState.Disconnected);

                            if (checkConnectionTimeout() && !startWebSocketTransport()) {
                                startLongPollingTransport();
                            }
                        }
                        else {
                            Log.fatalWithException("Could not open WebSocket stream.", args.getException());

                            startLongPollingTransport();
                        }
                    }
                }
            });
            priv_currentTransport.setOnFailure(new EventHandler<BinaryArgs>() {
                // A failure on an open socket restarts WebSocket without changing transport state,
                // and startWebSocketTransport's result is not checked on this path. The 5000 ms
                // check trips here only if an earlier open failure stamped lastReceiveTime,
                // because Connected resets it to -1.
                public void invoke(final BinaryArgs args) {
                    if (!ObjectUtil.areEqual(getConnectionState(), ConnectionStatus.Disconnecting) && !ObjectUtil.areEqual(getConnectionState(), ConnectionStatus.Disconnected)) {
                        Log.warnWithException("Temporary network failure in WebSocket transport.", args.getException());

                        if (checkConnectionTimeout()) {
                            startWebSocketTransport();
                        }
                    }
                }
            });

            // Set before open, so the first poll, which the open handler sends, already reports
            // WebSocket.
            transportType = ConnectionType.WebSocket;

            currentTransport = priv_currentTransport;

            priv_currentTransport.setApplicationId(super.getApplicationId());
            // Nothing else opens the socket: it opens on a thread of its own, and its open handler
            // sends the first poll.
            priv_currentTransport.open();

            return true;
        }
        catch (Exception ex) {
            Log.debugWithException("Could not start WebSocket transport.", ex);
            return false;
        }
    }

    /**
     * Returns false, after setting the state to Disconnected, once the transport has been down for
     * at least 5000 ms since the last Disconnected stamp; otherwise returns true. Example: dropped
     * at 10000 and checked at 16000 gives 6000 >= 5000, so the client disconnects. A stamp of -1
     * never trips it.
     */
    private boolean checkConnectionTimeout() {
        long currentTime = System.currentTimeMillis();
        if (lastReceiveTime > 0 && ((currentTime - lastReceiveTime) >= 5000L)) {
            Log.verbose(StringUtil.format("Signalling client has not been able to reach server for at least {0} ms.", HexFormatter.format(5000L)));
            setConnectionState(ConnectionStatus.Disconnected);
            return false;
        }

        return true;
    }

    /**
     * Points currentTransport at a transport from ServiceLocator and sends the first poll at once,
     * with no delay.
     */
    private void startLongPollingTransport() {
        Log.fatal("Starting long-polling transport...");

        transportType = ConnectionType.LongPolling;

        currentTransport = ServiceLocator.getInstance();

        sendPollRequest();
    }

    /**
     * The client-wide handler runs before the per-call one, each through invokeHandler, so one
     * that throws does not stop the other. Data and timestamp come from the reply message, or from
     * the call's own extensions and an empty timestamp when there is no message.
     */
    private void fireConnectFailure(ConnectionEvents events, ResponseArgs response) {
        {
            ConnectFailureArgs args = new ConnectFailureArgs();
            args.setException(response.getException());
            args.setData(SignallingClient.getRequestContext(response.getMessage(), events));
            args.setTimestamp(SignallingClient.getMessageOptions(response.getMessage()));

            args.setSender(this);
            args.setDynamicProperties(events.getDynamicProperties());

            if (onConnectFailure != null) {
                invokeHandler(onConnectFailure, args, "Client -> OnConnectFailure");
            }

            if (events.getConnectHandler() != null) {
                invokeHandler(events.getConnectHandler(), args, "Client -> Connect -> OnFailure");
            }
        }
    }

    /**
     * Reports the negotiated transport type. It is built like fireConnectFailure, and the per-call
     * handler here is the one getDisconnectHandler returns.
     */
    private void fireConnectSuccess(ConnectionEvents events, ResponseArgs response) {
        {
            ConnectSuccessArgs args = new ConnectSuccessArgs();
            args.setData(SignallingClient.getRequestContext(response.getMessage(), events));
            args.setConnectionType(transportType);
            args.setTimestamp(SignallingClient.getMessageOptions(response.getMessage()));

            args.setSender(this);
            args.setDynamicProperties(events.getDynamicProperties());

            if (onConnectSuccess != null) {
                invokeHandler(onConnectSuccess, args, "Client -> OnConnectSuccess");
            }

            if (events.getDisconnectHandler() != null) {
                invokeHandler(events.getDisconnectHandler(), args, "Client -> Connect -> OnSuccess");
            }
        }
    }

    /**
     * Same shape for disconnect: the client-wide handler first, then the handler the call
     * supplied.
     */
    private void fireDisconnectComplete(HandlerHolder events, ResponseArgs response) {
        {
            ErrorHolder args = new ErrorHolder();
            args.setException(response.getException());
            args.setData(SignallingClient.getRequestContext(response.getMessage(), events));
            args.setTimestamp(SignallingClient.getMessageOptions(response.getMessage()));

            args.setSender(this);
            args.setDynamicProperties(events.getDynamicProperties());

            if (onDisconnectComplete != null) {
                invokeHandler(onDisconnectComplete, args, "Client -> OnDisconnectComplete");
            }

            if (events.getHandler() != null) {
                invokeHandler(events.getHandler(), args, "Client -> Disconnect -> OnComplete");
            }
        }
    }

    /**
     * Prefers the message's subscription string and falls back to the requested channel id when
     * the message or its subscription string is null.
     */
    private static String getChannelName(Message message, ChannelInfo channelInfo) {
        if (message == null) {
            return channelInfo.channelId;
        }

        if (message.getSubscriptionString() == null) {
            return channelInfo.channelId;
        }

        return message.getSubscriptionString();
    }

    /**
     * Gives null when the message or its string payload is null.
     */
    private static String getPayloadText(Message message) {
        return message != null && message.getString() != null ? message.getString() : null;
    }

    /**
     * Gives null when the message or its byte payload is null.
     */
    private static byte[] getBinaryPayload(Message message) {
        return message != null && message.getBytes() != null ? message.getBytes() : null;
    }

    /**
     * With no reply message, the extensions the caller sent are used instead.
     */
    private static JsonObject getRequestContext(Message message, Envelope messageOptions) {
        return message != null ? message.getExtensions() : messageOptions.getExtensions();
    }

    /**
     * A null message gets an empty timestamp rather than null.
     */
    private static DateTimeValue getMessageOptions(Message message) {
        return message != null ? message.getTimestamp() : new DateTimeValue(null);
    }

    /**
     * Each request in the batch gets its own args with the same exception and scope. Handlers are
     * called directly, not through invokeHandler, so an exception from one stops the rest.
     */
    private void fireRequestFailure(RequestBatch requestContext, Exception error, DeliveryScope deliveryScope) {
        for (PendingRequest request : requestContext.getRequests()) {
            ResponseArgs responseArgs = new ResponseArgs();

            responseArgs.setDynamicProperties(request.getDynamicProperties());
            responseArgs.setException(error);
            responseArgs.setDeliveryScope(deliveryScope);

            request.getHandler().invoke(responseArgs);
        }
    }

    /**
     * Wraps the reply in the failure args type with the channel name, text and binary payloads,
     * and passes the delivery scope as the endpoint; the client-wide handler runs first, then the
     * per-call primary handler.
     */
    private void fireServiceFailure(ChannelInfo channelInfo, ResponseArgs response) {
        {
            IceCredentialsMessage args = new IceCredentialsMessage(SignallingClient.getChannelName(response.getMessage(), channelInfo), SignallingClient.getPayloadText(response.getMessage()), SignallingClient.getBinaryPayload(response.getMessage()));
            args.setException(response.getException());
            args.setData(SignallingClient.getRequestContext(response.getMessage(), channelInfo));
            args.setTimestamp(SignallingClient.getMessageOptions(response.getMessage()));

            args.setSender(this);
            args.setDynamicProperties(channelInfo.getDynamicProperties());
            args.setEndpoint(response.getDeliveryScope());

            if (onServiceFailure != null) {
                invokeHandler(onServiceFailure, args, "Client -> OnServiceFailure");
            }

            if (channelInfo.getPrimaryHandler() != null) {
                invokeHandler(channelInfo.getPrimaryHandler(), args, "Client -> Service -> OnFailure");
            }
        }
    }

    /**
     * Success counterpart of fireServiceFailure: the same payload fields, no exception, and the
     * per-call secondary handler after the client-wide one.
     */
    private void fireServiceSuccess(ChannelInfo channelInfo, ResponseArgs response) {
        {
            EncodedStringValue args = new EncodedStringValue(SignallingClient.getChannelName(response.getMessage(), channelInfo), SignallingClient.getPayloadText(response.getMessage()), SignallingClient.getBinaryPayload(response.getMessage()));
            args.setData(SignallingClient.getRequestContext(response.getMessage(), channelInfo));
            args.setTimestamp(SignallingClient.getMessageOptions(response.getMessage()));

            args.setSender(this);
            args.setDynamicProperties(channelInfo.getDynamicProperties());

            if (onServiceSuccess != null) {
                invokeHandler(onServiceSuccess, args, "Client -> OnServiceSuccess");
            }

            if (channelInfo.getSecondaryHandler() != null) {
                invokeHandler(channelInfo.getSecondaryHandler(), args, "Client -> Service -> OnSuccess");
            }
        }
    }

    /**
     * The sequence goes in with the args and is read back after the handler has run, so a handler
     * can change the value its caller continues with, including the next poll delay. With a null
     * handler the input comes back unchanged.
     */
    private int deliverChannelReceive(EventHandler<ChannelReceiveArgs> handler, Message message, int sequence) {
        {
            ChannelReceiveArgs args = new ChannelReceiveArgs(message.getChannel(), message.json, message.bytes, transportType, sequence);
            args.setData(message.getExtensions());
            args.setTimestamp(SignallingClient.getMessageOptions(message));

            args.setSender(this);

            if (handler != null) {
                invokeHandler(handler, args, "Client -> OnClientChannelReceive");
            }

            return args.getSequence();
        }
    }

    /**
     * Works like deliverChannelReceive, but the args also carry the request keys stored for this
     * subscription.
     */
    private int deliverReceive(EventHandler<ChannelReceiveArgs> handler, HashMap<String, Object> requestKeys, Message message, int sequence) {
        {
            ChannelReceiveArgs args = new ChannelReceiveArgs(message.getChannel(), message.json, message.bytes, transportType, sequence);
            args.setData(message.getExtensions());
            args.setTimestamp(SignallingClient.getMessageOptions(message));

            args.setSender(this);
            args.setDynamicProperties(requestKeys);

            if (handler != null) {
                invokeHandler(handler, args, "Client -> Subscribe -> OnReceive");
            }

            return args.getSequence();
        }
    }

    /**
     * A server subscribe records the subscriptions, asks onServerSubscribe for a receive handler,
     * throws if none was set, then registers it and replays held messages, returning the sequence
     * after the replay. A server unsubscribe removes the subscriptions, notifies listeners and
     * drops the handlers. Any other channel returns the sequence unchanged.
     */
    private int dispatchMessage(final Message message, int sequence) {
        if (ObjectUtil.areEqual(message.getChannel(), BayeuxChannel.serverSubscribe())) {
            addSubscriptions(message.getTag(), message.getSubscriptions());

            {
                ValueHolder<EventHandler<ChannelReceiveArgs>> onReceive = new ValueHolder<EventHandler<ChannelReceiveArgs>>(null);
                serverSubscribe(message, onReceive);

                // The subscription set was already updated above, so a throw here leaves those
                // subscriptions recorded without a receiver, and their messages are then held in
                // pendingMessages.
                if (onReceive.getValue() == null) {
                    throw new RuntimeException(new Exception(StringUtil.format("The server subscribed the client to [{0}], but the client did not set ServerSubscribeArgs.OnReceive to handle incoming messages or ServerSubscribeArgs.OnPresence to handle incoming presence notifications.", StringUtil.join(", ", message.getSubscriptions()))));
                }

                sequence = subscribeChannel(message.getTag(), message.getSubscriptions(), onReceive.getValue(), message.getDynamicProperties(), sequence);
            }
        }
        else {
            if (ObjectUtil.areEqual(message.getChannel(), BayeuxChannel.serverUnsubscribe())) {
                removeSubscriptions(message.getTag(), message.getSubscriptions());

                serverUnsubscribe(message);
                unsubscribeChannel(message.getTag(), message.getSubscriptions());
            }
        }

        return sequence;
    }

    /**
     * Prefixing the channel key's length keeps pairs apart: channel key ab with subscription c
     * gives 2|abc, while a with bc gives 1|abc. A null channel key gives -1|c.
     */
    private static String buildChannelKey(String subscription, String channelKey) {
        return channelKey == null ? StringUtil.format("-1|{0}", subscription) : StringUtil.format("{0}|{1}{2}", IntegerStrings.toDecimalString(StringUtil.length(channelKey)), channelKey, subscription);
    }

    /**
     * The handler is read back from the args after all listeners have run, so the last listener to
     * set it wins. With no listener the holder is set to null, which makes dispatchMessage throw.
     */
    private void serverSubscribe(Message message, ValueHolder<EventHandler<ChannelReceiveArgs>> onReceive) {
        if (onServerSubscribe != null) {
            ServerSubscribeArgs args = new ServerSubscribeArgs();
            args.subscriptions = message.getSubscriptions();
            args.setData(message.getExtensions());
            args.setTimestamp(message.getTimestamp());
            args.setSender(this);

            invokeHandler(onServerSubscribe, args, "Client -> OnServerSubscribe");

            onReceive.setValue(args.getHandler());
        }
        else {
            onReceive.setValue(null);
        }
    }

    /**
     * Only notifies listeners; dispatchMessage updates the state itself.
     */
    private void serverUnsubscribe(Message message) {
        if (onServerUnsubscribe != null) {
            ServerUnsubscribeArgs args = new ServerUnsubscribeArgs();
            args.subscriptions = message.getSubscriptions();
            args.setData(message.getExtensions());
            args.setTimestamp(message.getTimestamp());

            args.setSender(this);

            invokeHandler(onServerUnsubscribe, args, "Client -> OnServerUnsubscribe");
        }
    }

    /**
     * Creates the inner set on first use for a channel key; subscriptions already present are left
     * as they are.
     */
    private void addSubscriptions(String channelKey, String[] subscriptions) {
        synchronized (subscriptionLock) {
            ValueHolder holder = new ValueHolder(null);
            boolean found = MapUtil.tryGet(subscribedChannels, channelKey, holder);
            HashMap<String, Object> channelSubscriptions = (HashMap<String, Object>)(holder.getValue());
            if (!found) {
                channelSubscriptions = new HashMap<String, Object>();
                MapUtil.put(MapUtil.asMap(subscribedChannels), channelKey, channelSubscriptions);
            }

            for (String subscription : subscriptions) {
                if (!channelSubscriptions.containsKey(subscription)) {
                    MapUtil.put(MapUtil.asMap(channelSubscriptions), subscription, new Object());
                }
            }
        }
    }

    /**
     * Unknown channel keys are ignored, and a channel whose set becomes empty is removed.
     */
    private void removeSubscriptions(String channelKey, String[] subscriptions) {
        synchronized (subscriptionLock) {
            ValueHolder holder = new ValueHolder(null);
            boolean found = MapUtil.tryGet(subscribedChannels, channelKey, holder);
            HashMap<String, Object> channelSubscriptions = (HashMap<String, Object>)(holder.getValue());
            if (found) {
                for (String subscription : subscriptions)  {
                    MapUtil.remove(channelSubscriptions, subscription);
                }

                if (channelSubscriptions.size() == 0) {
                    MapUtil.remove(subscribedChannels, channelKey);
                }
            }
        }
    }

    /**
     * Called when the state becomes Disconnected; receivers, request keys and held messages are
     * left in place.
     */
    private void clearSubscriptions() {
        synchronized (subscriptionLock) {
            subscribedChannels.clear();
        }
    }

    /**
     * A later subscribe for the same subscription replaces its handler and request keys. Held
     * messages are replayed while channelHandlersLock is still held, so their handlers run under
     * that lock; Java monitors are reentrant, so processMessage can take it again.
     */
    private int subscribeChannel(String channelKey, String[] subscriptions, EventHandler<ChannelReceiveArgs> receiveHandler, HashMap<String, Object> requestKeys, int sequence) {
        synchronized (channelHandlersLock) {
            ValueHolder channelReceiversHolder = new ValueHolder(null);
            boolean found = MapUtil.tryGet(channelReceivers, channelKey, channelReceiversHolder);
            HashMap<String, EventHandler<ChannelReceiveArgs>> subscriptionReceivers = (HashMap<String, EventHandler<ChannelReceiveArgs>>)(channelReceiversHolder.getValue());
            if (!found) {
                subscriptionReceivers = new HashMap<String, EventHandler<ChannelReceiveArgs>>();
                MapUtil.put(MapUtil.asMap(channelReceivers), channelKey, subscriptionReceivers);
            }

            for (String subscription : subscriptions) {
                MapUtil.put(MapUtil.asMap(subscriptionReceivers), subscription, receiveHandler);
                MapUtil.put(MapUtil.asMap(channelRequestKeys), SignallingClient.buildChannelKey(subscription, channelKey), requestKeys);
            }

            return processPendingMessages(subscriptions, sequence);
        }
    }

    /**
     * Removes the handler and request keys for each subscription; the channel entry goes once no
     * subscription is left.
     */
    private void unsubscribeChannel(String channelKey, String[] subscriptions) {
        synchronized (channelHandlersLock) {
            ValueHolder holder = new ValueHolder(null);
            boolean found = MapUtil.tryGet(channelReceivers, channelKey, holder);
            HashMap<String, EventHandler<ChannelReceiveArgs>> subscriptionReceivers = (HashMap<String, EventHandler<ChannelReceiveArgs>>)(holder.getValue());
            if (found) {
                for (String subscription : subscriptions) {
                    MapUtil.remove(subscriptionReceivers, subscription);
                    MapUtil.remove(channelRequestKeys, SignallingClient.buildChannelKey(subscription, channelKey));
                }

                if (subscriptionReceivers.size() == 0) {
                    MapUtil.remove(channelReceivers, channelKey);
                }
            }
        }
    }

    /**
     * Each list is removed before replay, so a message that processMessage holds again because no
     * receiver matched lands in a new list, not the one being iterated. A message that throws is
     * logged and the rest continue.
     */
    private int processPendingMessages(String[] subscriptions, int sequence)
    {
        synchronized (channelHandlersLock) {
            for (String subscription : subscriptions) {
                ValueHolder holder = new ValueHolder(null);
                boolean found = MapUtil.tryGet(pendingMessages, subscription, holder);
                ArrayList<Message> messagesForSubscription = (ArrayList<Message>)(holder.getValue());
                if (found) {
                    MapUtil.remove(pendingMessages, subscription);
                }

                if (messagesForSubscription != null) {
                    for (Message receivedMessage : messagesForSubscription) {
                        try {
                            sequence = processMessage(receivedMessage, sequence);
                        }
                        catch (Exception ex) {
                            Log.debugWithException("Could not receive message.", ex);
                        }
                    }
                }
            }
        }

        return sequence;
    }

    /**
     * Declared down here but initialised with the other instance fields before any constructor
     * body runs, so it is ready before the first send.
     */
    private Object sequenceLock = new Object();

    /**
     * Builds the reply a server failure would produce: a connect-channel message that is not
     * read-only, with the text as key, the caller's extensions and the current UTC time, plus
     * Message scope and an exception with the same text.
     */
    private ResponseArgs createErrorResponse(Envelope arguments, String errorText) {
        ResponseArgs response = new ResponseArgs();
        response.setDynamicProperties(arguments.getDynamicProperties());

        Message message = new Message(BayeuxChannel.connect());
        message.setExtensions(arguments.getExtensions());
        message.setTimestamp(new DateTimeValue(DateParts.utcNow()));
        message.setReadOnly(false);
        message.setKey(errorText);

        response.setMessage(message);
        response.setDeliveryScope(DeliveryScope.Message);
        response.setException(new Exception(errorText));
        return response;
    }

    /**
     * Accepted from any state except Connected and Connecting, including Disconnecting. A refused
     * call reports through the failure handlers with an explanatory error and does not throw. The
     * connect request is sent directly, not queued, because the queue only opens after a connect
     * succeeds.
     */
    public SignallingClient connect(ConnectionEvents arguments) {
        synchronized (stateLock) {
            if (!ObjectUtil.areEqual(getConnectionState(), ConnectionStatus.Connected) && !ObjectUtil.areEqual(getConnectionState(), ConnectionStatus.Connecting)) {
                setLastException(null);
                setConnectionState(ConnectionStatus.Connecting);

                return connectInternal(arguments, 0);
            }

            String errorText = ObjectUtil.areEqual(getConnectionState(), ConnectionStatus.Connecting) ? "Client is already connecting." : "Client is already connected.";
            fireConnectFailure(arguments, createErrorResponse(arguments, errorText));

            return this;
        }
    }

    /**
     * Attempts 0 through 10 are allowed, so one connect follows at most ten redirects, and the
     * next redirect fails with Too many redirects. The reply handler does the rest: session
     * values, poll offset, transport negotiation and redirects, then either failure and
     * disconnect, or opening the queue and starting the transport.
     */
    private SignallingClient connectInternal(final ConnectionEvents connectionEvents, final int attemptNumber) {
        synchronized (stateLock) {
            if (attemptNumber <= 10) {
                // offered transports, in order of preference
                ArrayList<ConnectionType> offeredTypes = new ArrayList<ConnectionType>();
                if (isWebSocketEnabled()) {
                    offeredTypes.add(ConnectionType.WebSocket);
                }
                offeredTypes.add(ConnectionType.LongPolling);

                transportTypes = offeredTypes.toArray(new ConnectionType[0]);

                PendingRequest pendingRequest = new PendingRequest();

                Message message = new Message(BayeuxChannel.connect());
                message.setClientId(getSessionId());
                message.setError(getServerSessionId());
                message.setRawData(getSessionTag());
                message.setClientName(defaultClientNameValue);
                message.setDefaultClientName(defaultClientName);
                message.setVersion(SupportedVersion);
                message.setMinimumVersion(MinimumVersion);
                message.setSupportedConnectionTypes(transportTypes);
                message.setExtensions(connectionEvents.getExtensions());
                pendingRequest.setMessage(message);

                pendingRequest.setHandler(new EventHandler<ResponseArgs>() {
                    public void invoke(ResponseArgs args) {
                        synchronized (stateLock) {
                            if (args.getException() == null) {
                                setSessionId(args.getMessage().getClientId());
                                setServerSessionId(args.getMessage().getError());
                                setSessionTag(args.getMessage().getRawData());

                                // A missing offset defaults to 25000, which getPollTimeout adds to
                                // the default stream timeout.
                                OptionalInt offset = args.getMessage().getExt();
                                if (offset.hasValue()) {
                                    setPollDelayOffset(offset.getValue());
                                }
                                else {
                                    setPollDelayOffset(25000);
                                }

                                // pick the most preferred transport that the server also supports
                                ConnectionType[] serverTypes = args.getMessage().getSupportedConnectionTypes();
                                // Each server type contributes its position in the offered list,
                                // and the smallest position wins. Example: offered WebSocket,
                                // LongPolling and server LongPolling, WebSocket give positions 1
                                // and 0, so WebSocket is chosen. With no common type the index
                                // stays at Integer.MAX_VALUE and the error branch runs.
                                int index = Integer.MAX_VALUE;
                                for (ConnectionType serverType : serverTypes) {
                                    int i = 0;
                                    while (i < ArrayUtil2.length(transportTypes)) {
                                        if (!ObjectUtil.areEqual(transportTypes[i], serverType)) {
                                            i++;
                                            continue;
                                        }

                                        if (i < index) {
                                            index = i;
                                        }
                                        break;
                                    }
                                }

                                if (index >= 0 && index <= ArrayUtil2.length(transportTypes)) {
                                    transportType = transportTypes[index];
                                }
                                else {
                                    args.setDeliveryScope(DeliveryScope.Message);
                                    args.setException(new Exception("Could not negotiate a connection type with the server."));
                                }
                            }

                            // Redirects are applied even when the reply carried an error: a new
                            // client name, a new stream URL or both start another attempt with the
                            // same events.
                            boolean redirected;
                            if (args.getRedirectData() != null) {
                                setClientName(args.getRedirectData());
                                redirected = true;
                            }
                            else {
                                redirected = false;
                            }

                            if (args.getErrorDetails() != null) {
                                setStreamUrl(args.getErrorDetails());
                                redirected = true;
                            }

                            if (redirected) {
                                if (ObjectUtil.areEqual(getDefaultClientName(), getStreamUrl())) {
                                    Log.fatal(StringUtil.format("Client has been redirected to {0}.", getDefaultClientName()));
                                }
                                else {
                                    Log.fatal(StringUtil.format("Client has been redirected to {0} ({1})).", getDefaultClientName(), getStreamUrl()));
                                }

                                connectInternal(connectionEvents, attemptNumber + 1);
                            }
                            else if (args.getException() != null) {
                                setLastException(args.getException());
                                setConnectionState(ConnectionStatus.Disconnected);
                                fireConnectFailure(connectionEvents, args);
                            }
                            else {
                                // The queue is opened and flushed first, then the transport starts
                                // and sends its first poll, and only then does the state become
                                // Connected and success get reported.
                                flushQueuedRequests(true);
                                streamRequested = false;

                                // WebSocket is used only when it was negotiated and is still
                                // enabled; if the socket cannot even be set up, long polling is
                                // used instead.
                                if (ObjectUtil.areEqual(transportType, ConnectionType.WebSocket) && isWebSocketEnabled()) {
                                    if (!startWebSocketTransport()) {
                                        startLongPollingTransport();
                                    }
                                }
                                else {
                                    startLongPollingTransport();
                                }

                                setConnectionState(ConnectionStatus.Connected);
                                fireConnectSuccess(connectionEvents, args);
                            }
                        }
                    }
                });

                // Absent header values become 0, which the timeout resolvers turn into the base
                // defaults. resolveFlag decides whether the send is synchronous; a synchronous
                // reply runs the handler above on the calling thread, under the same reentrant
                // stateLock.
                sendRequest(pendingRequest, connectionEvents.getName(), resolveFlag(connectionEvents.getMetadata()), connectionEvents.getRequestHeaders().hasValue() ? connectionEvents.getRequestHeaders().getValue() : 0, connectionEvents.getResponseHeaders().hasValue() ? connectionEvents.getResponseHeaders().getValue() : 0);

                return this;
            }

            fireConnectFailure(connectionEvents, createErrorResponse(connectionEvents, "Too many redirects."));
        }

        return this;
    }

    /**
     * Refused when already disconnecting or disconnected, and reported as a synthetic failure
     * through fireDisconnectComplete. Otherwise the state becomes Disconnecting and the disconnect
     * request joins the queue, so it goes out only while the queue is open and no bracket is
     * active.
     */
    public SignallingClient disconnect(final HandlerHolder handlerHolder) {
        synchronized (stateLock) {
            if (ObjectUtil.areEqual(getConnectionState(), ConnectionStatus.Disconnecting) || ObjectUtil.areEqual(getConnectionState(), ConnectionStatus.Disconnected)) {
                String errorText = ObjectUtil.areEqual(getConnectionState(), ConnectionStatus.Disconnecting) ? "Client is already disconnecting." : "Client is already disconnected.";

                ResponseArgs securityResponse = new ResponseArgs();
                securityResponse.setDynamicProperties(handlerHolder.getDynamicProperties());

                Message message = new Message(BayeuxChannel.connect());
                message.setExtensions(handlerHolder.getExtensions());
                message.setTimestamp(new DateTimeValue(DateParts.utcNow()));
                message.setReadOnly(false);
                message.setKey(errorText);

                securityResponse.setMessage(message);
                securityResponse.setDeliveryScope(DeliveryScope.Message);
                securityResponse.setException(new Exception(errorText));
                fireDisconnectComplete(handlerHolder, securityResponse);

                return this;
            }

            setConnectionState(ConnectionStatus.Disconnecting);

            PendingRequest pendingRequest = new PendingRequest();

            Message message = new Message(BayeuxChannel.disconnect());
            message.setExtensions(handlerHolder.getExtensions());
            pendingRequest.setMessage(message);

            // Runs whether the server succeeded or failed. The poll timer is cancelled outside
            // stateLock; then the client becomes Disconnected, which closes both transports, and
            // the completion handlers receive the reply.
            pendingRequest.setHandler(new EventHandler<ResponseArgs>() {
                public void invoke(ResponseArgs args) {
                    TimeoutTimer timer = pollingTimer;
                    if (timer != null) {
                        timer.cancel();
                    }

                    synchronized (stateLock) {
                        webSocketOpened = false;
                        setLastException(null);
                        setConnectionState(ConnectionStatus.Disconnected);
                        fireDisconnectComplete(handlerHolder, args);
                    }
                }
            });

            enqueueRequest(pendingRequest, handlerHolder.getName(), resolveFlag(handlerHolder.getMetadata()), handlerHolder.getRequestHeaders().hasValue() ? handlerHolder.getRequestHeaders().getValue() : 0, handlerHolder.getResponseHeaders().hasValue() ? handlerHolder.getResponseHeaders().getValue() : 0);
            flushQueuedRequests(false);
        }

        return this;
    }

    /**
     * A null or empty channel id is reported as a failure and nothing is sent. Otherwise a
     * subscribe message for that channel is queued, and its reply goes to the service success or
     * failure handlers under stateLock.
     */
    public SignallingClient subscribe(final ChannelInfo channelInfo) {
        synchronized (stateLock) {
            if (StringUtil.isNullOrEmpty(channelInfo.getChannelId())) {
                fireServiceFailure(channelInfo, createErrorResponse(channelInfo, "Channel cannot be null."));
            }
            else {
                PendingRequest pendingRequest = new PendingRequest();

                Message message = new Message(BayeuxChannel.subscribe(channelInfo.getChannelId()));
                message.setAllowRetry(false);
                message.setSubscriptionString(channelInfo.getChannelId());
                message.setJson(channelInfo.getJson());
                message.setExtensions(channelInfo.getExtensions());
                pendingRequest.setMessage(message);

                pendingRequest.setHandler(new EventHandler<ResponseArgs>() {
                    public void invoke(ResponseArgs args) {
                        synchronized (stateLock) {
                            if (args.getException() != null) {
                                fireServiceFailure(channelInfo, args);
                            }
                            else {
                                fireServiceSuccess(channelInfo, args);
                            }
                        }
                    }
                });

                enqueueRequest(pendingRequest, channelInfo.getName(), resolveFlag(channelInfo.getMetadata()), channelInfo.getRequestHeaders().hasValue() ? channelInfo.getRequestHeaders().getValue() : 0, channelInfo.getResponseHeaders().hasValue() ? channelInfo.getResponseHeaders().getValue() : 0);
                flushQueuedRequests(false);
            }
        }
        return this;
    }

    private EventHandler<ChannelReceiveArgs> onChannelReceive = null;
    
    /**
     * Fire sites call these only when they are non-null. addOnStateChange,
     * addOnTransportStateChange and addOnServerSubscribe fill theirs with a composite over the
     * matching listener list.
     */
    private EventHandler<ConnectFailureArgs> onConnectFailure = null;
    private EventHandler<ConnectSuccessArgs> onConnectSuccess = null;
    private EventHandler<ErrorHolder> onDisconnectComplete = null;
    private EventHandler<ServerSubscribeArgs> onServerSubscribe = null;
    private EventHandler<ServerUnsubscribeArgs> onServerUnsubscribe = null;
    private EventHandler<IceCredentialsMessage> onServiceFailure = null;
    private EventHandler<EncodedStringValue> onServiceSuccess = null;
    private EventHandler<SignallingClient> onStateChange = null;
    private EventHandler<TransportState> onTransportStateChange = null;

    private List<EventHandler<ChannelReceiveArgs>> onReceiveHandlers = new ArrayList<EventHandler<ChannelReceiveArgs>>();

    private List<EventHandler<ConnectFailureArgs>> connectFailureListeners = new ArrayList<EventHandler<ConnectFailureArgs>>();
    private List<EventHandler<ConnectSuccessArgs>> connectSuccessListeners = new ArrayList<EventHandler<ConnectSuccessArgs>>();
    private List<EventHandler<ErrorHolder>> disconnectCompleteListeners = new ArrayList<EventHandler<ErrorHolder>>();
    private List<EventHandler<ServerSubscribeArgs>> serverSubscribeListeners = new ArrayList<EventHandler<ServerSubscribeArgs>>();
    private List<EventHandler<ServerUnsubscribeArgs>> serverUnsubscribeListeners = new ArrayList<EventHandler<ServerUnsubscribeArgs>>();
    private List<EventHandler<IceCredentialsMessage>> serviceFailureListeners = new ArrayList<EventHandler<IceCredentialsMessage>>();
    private List<EventHandler<EncodedStringValue>> serviceSuccessListeners = new ArrayList<EventHandler<EncodedStringValue>>();
    private List<EventHandler<SignallingClient>> stateChangeListeners = new ArrayList<EventHandler<SignallingClient>>();
    private List<EventHandler<TransportState>> transportStateListeners = new ArrayList<EventHandler<TransportState>>();

    /**
     * A null handler is ignored. The composite is created on the first add and iterates a copy of
     * the list, so a listener that adds or removes listeners during a call does not disturb the
     * current pass.
     */
    public void addOnStateChange(EventHandler<SignallingClient> handler) {
        if (handler != null) {
            if (onStateChange == null) {
                onStateChange = new EventHandler<SignallingClient>() {
                    public void invoke(SignallingClient args) {
                        for (EventHandler<SignallingClient> localHandler : new ArrayList<EventHandler<SignallingClient>>(stateChangeListeners)) {
                            localHandler.invoke(args);
                        }
                    }
                };
            }

            try {
                stateChangeListeners.add(handler);
            }
            catch (Exception ex) {
                Log.error("Could not attach event listener.", ex);
            }
        }
    }

    public void removeOnStateChange(EventHandler<SignallingClient> handler) {
        // An IdentifiedCallback is matched by id, so a fresh wrapper with the same id removes the
        // registered one. Once the list is empty the composite is dropped, and fire sites see null
        // and skip.
        if (handler instanceof IdentifiedCallback) {
            EventHandler<SignallingClient> foundHandler = ObjectUtil.findById(stateChangeListeners, ((IdentifiedCallback)handler).getId());
            if (foundHandler != null) {
                handler = foundHandler;
            }
        }

        try {
            stateChangeListeners.remove(handler);
        }
        catch (Exception ex) {

        }

        if (stateChangeListeners.size() == 0) {
            onStateChange = null;
        }
    }

    /**
     * Same pattern as addOnStateChange; setTransportState invokes these listeners with the new
     * state while holding stateLock.
     */
    public void addOnTransportStateChange(EventHandler<TransportState> handler){
        if (handler != null) {
            if (onTransportStateChange == null) {
                onTransportStateChange = new EventHandler<TransportState>() {
                    public void invoke(TransportState args) {
                        for (EventHandler<TransportState> localHandler : new ArrayList<EventHandler<TransportState>>(transportStateListeners)) {
                            localHandler.invoke(args);
                        }
                    }
                };
            }

            try {
                transportStateListeners.add(handler);
            }
            catch (Exception ex) {
                Log.error("Could not attach event listener.", ex);
            }
        }
    }

    /**
     * Matches by id and drops the composite when the list is empty, just as removeOnStateChange
     * does.
     */
    public void removeOnTransportStateChange(EventHandler<TransportState> handler)
    {
        if (handler instanceof IdentifiedCallback) {
            EventHandler<TransportState> foundHandler = ObjectUtil.findById(transportStateListeners, ((IdentifiedCallback)handler).getId());
            if (foundHandler != null) {
                handler = foundHandler;
            }
        }

        try {
            transportStateListeners.remove(handler);
        }
        catch (Exception ex) {

        }

        if (transportStateListeners.size() == 0) {
            onTransportStateChange = null;
        }
    }

    /**
     * All listeners share one args object, so a later listener's choice of handler overwrites an
     * earlier one, and dispatchMessage uses whatever is left.
     */
    public void addOnServerSubscribe(EventHandler<ServerSubscribeArgs> handler) {
        if (handler != null) {
            if (onServerSubscribe == null) {
                onServerSubscribe = new EventHandler<ServerSubscribeArgs>() {
                    public void invoke(ServerSubscribeArgs args) {
                        for (EventHandler<ServerSubscribeArgs> localHandler : new ArrayList<EventHandler<ServerSubscribeArgs>>(serverSubscribeListeners)) {
                            localHandler.invoke(args);
                        }
                    }
                };
            }

            try {
                serverSubscribeListeners.add(handler);
            }
            catch (Exception ex) {
                Log.error("Could not attach event listener.", ex);
            }
        }
    }

    /**
     * Matches by id and drops the composite when the list is empty, just as removeOnStateChange
     * does.
     */
    public void removeOnServerSubscribe(EventHandler<ServerSubscribeArgs> handler) {
        if (handler instanceof IdentifiedCallback) {
            EventHandler<ServerSubscribeArgs> foundHandler = ObjectUtil.findById(serverSubscribeListeners, ((IdentifiedCallback)handler).getId());
            if (foundHandler != null) {
                handler = foundHandler;
            }
        }

        try {
            serverSubscribeListeners.remove(handler);
        }
        catch (Exception ex) {

        }

        if (serverSubscribeListeners.size() == 0) {
            onServerSubscribe = null;
        }
    }

    /**
     * An exception from the handler goes first to the base handleException, and is logged as
     * unhandled under methodName only if that declines it; in both cases the caller carries on.
     */
    protected <T> void invokeHandler(EventHandler<T> handler, T args, String methodName) {
        try {
            handler.invoke(args);
        }
        catch (Exception ex) {
            if (!super.handleException(ex)) {
                ExceptionLogger.logUnhandled(ex, methodName);
            }
        }
    }

    /**
     * The per-call value comes first, then the client-wide requestOptions, then false. Example: an
     * unset call value with requestOptions false gives false, so the send is asynchronous.
     */
    boolean resolveFlag(fm.lanvozo.NullableBoolean prefer) {
        if (prefer.hasValue()) {
            return prefer.getValue();
        }
        else if (!getRequestOptions().hasValue()) {
            return false;
        }
        else {
            return getRequestOptions().getValue();
        }
    }

    public ConnectionStatus getConnectionState() {
        return connectionState;
    }

    private void setSessionTag(String value) {
        sessionTag = value;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    private void setSessionId(String value) {
        sessionId = value;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Exception getLastException() {
        return lastException;
    }

    public int getPollDelayOffset() {
        return pollDelayOffset;
    }

    public String getServerSessionId() {
        return serverSessionId;
    }

    /**
     * Recomputed on each call, so an offset from a later connect reply applies to the polls that
     * follow.
     */
    public int getPollTimeout() {
        return super.getDefaultStreamTimeout() + getPollDelayOffset();
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public fm.lanvozo.NullableBoolean getRequestOptions() {
        return requestOptions;
    }

    public String getAntiForgeryToken() {
        return antiForgeryToken;
    }

    public void setAntiForgeryToken(String value) {
        antiForgeryToken = value;
    }

    public void setUseWebSocket(boolean value) {
        useWebSocket = value;
    }

    public boolean isWebSocketEnabled() {
        return useWebSocket;
    }

    private void setServerSessionId(String value) {
        serverSessionId = value;
    }

    /**
     * Eight lowercase hex digits from one random int, zero-padded: 255 becomes 000000ff and -1
     * becomes ffffffff.
     */
    public static String createRandomToken() {
        return String.format("%08x", tokenRandom.nextInt());
    }


    private void setPollDelayOffset(int value) {
        pollDelayOffset = value;
    }
}
