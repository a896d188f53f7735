/*
 * Adds media-server signalling to a managed connection: it creates and sends a local offer,
 * resends it with growing delays while the server reports no media servers, and applies the answer
 * as the remote description. Local candidates found before the answer are queued under
 * candidateLock and released when processAnswer flushes them; later ones go out at once as payload
 * messages. Session info updates the endpoints only when its sequence is not older than the last
 * one applied. Message types the server announces are recorded so that tryRouteMessage can send
 * those messages over the data-stream item.
 */
package lanvozo;

import fm.lanvozo.IdentifiedCallback;

import fm.lanvozo.Stopwatch;

import fm.lanvozo.Clock;

/**
 * Represents a Connection that has an associated Media Server session.
 */
public abstract class ServerConnection extends ManagedConnection {
    private static Logger LOG = Log.getLogger(ServerConnection.class);

    private String sessionId;
    private SessionDescription lastOffer;
    /**
     * Delay in ms before the next offer resend. It starts at 200 and doubles after each resend,
     * capped at half of retryTimeout.
     */
    private int retryDelay;
    private TimeoutTimer retryTimer;
    private int retryTimeout;
    /**
     * Stopwatch ticks at the first offer of a start. Resends do not update it, so the retry window
     * is measured from that first send.
     */
    private long offerSentTime;
    private String remoteId;
    private EventHandler<ServerConnection> onReady;
    private java.util.List<BiEventHandler<Integer, Integer>> localCandidates = new java.util.ArrayList<BiEventHandler<Integer, Integer>>();
    private java.util.List<BiEventHandler<Integer, Integer>> remoteCandidates = new java.util.ArrayList<BiEventHandler<Integer, Integer>>();
    private BiEventHandler<Integer, Integer> localCountListener = null;
    private BiEventHandler<Integer, Integer> remoteCountListener = null;
    /**
     * -1 means no count attribute has been seen yet. The audio attribute drives this count, and
     * the video attribute drives remoteCandidateCount.
     */
    private int localCandidateCount = -1;
    private int remoteCandidateCount = -1;
    /**
     * Local candidates held back until the answer arrives. Items are added only under
     * candidateLock and only while acceptingCandidates is true.
     */
    private java.util.ArrayList<PendingRequest> deferredCandidates = new java.util.ArrayList<PendingRequest>();
    private Object candidateLock = new Object();
    /**
     * True until processAnswer runs. While it is true, deferCandidate queues local candidates
     * instead of letting them be sent.
     */
    private boolean acceptingCandidates = true;
    /**
     * Used as a set of message types the server accepts over data streams. Every value is TRUE,
     * and each access synchronizes on the map itself.
     */
    private java.util.HashMap<String, Object> pendingMessages = new java.util.HashMap<String, Object>();
    /**
     * -1 means no session info has been applied yet, so the first one is always accepted.
     */
    private long lastSequence = -1L;

    /**
     * Initializes a new instance of a ServerConnection.
     */
    protected ServerConnection(Object context, String applicationId, String channelId, String deviceId, String clientId, String userId, Transform<Message, AwaitableResult<Message>> sendMiddleware, String sendTag, AudioStream localAudioStream, VideoStream localVideoStream, ApplicationStream localDataStream, String localTag, boolean isRemoteOffer) {
        super(context, applicationId, channelId, deviceId, clientId, userId, sendMiddleware, sendTag, localAudioStream, localVideoStream, localDataStream, localTag, isRemoteOffer);

        if (ObjectUtil.areEqual(super.getConnectionTransport(), ConnectionTransportType.WebRTC)) {
            super.addListener(BundlePolicy.MaxBundle);
        }

        // The ids returned here are repeated in removeInternalListeners, which builds new listener
        // instances with the same ids, so both places must change together.
        super.getInternalConnection().addLocalCandidateListener(new IdentifiedBiListener<Connection, PendingRequest>() {
            @Override
            public void invoke(Connection conn, PendingRequest request) {
                handleLocalCandidate(conn, request);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.ServerConnection.onInternalConnectionLocalCandidate";
            }
        });
        super.getInternalConnection().addRemoteCandidateListener(new IdentifiedBiListener<Connection, PendingRequest>() {
            @Override
            public void invoke(Connection conn, PendingRequest request) {
                handleRemoteCandidate(conn, request);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.ServerConnection.onInternalConnectionRemoteCandidate";
            }
        });
    }

    // +-------------------+
    // | Private Methods |
    // +-------------------+

    private void handleLocalCandidate(Connection internalConnection, PendingRequest candidateRequest) {
        // TCP candidates are never signalled. Before the answer, deferCandidate queues the
        // candidate and returns true, so nothing is sent here.
        if (internalConnection != null && !ObjectUtil.areEqual(candidateRequest.getTransportType(), TransportType.Tcp) && !deferCandidate(candidateRequest)) {
            super.sendLocalCandidate(candidateRequest);
            // A failed send is only logged at debug level, because the candidate has already been
            // passed to sendLocalCandidate.
            sendMessage(Message.createPayload(candidateRequest.getCandidate())).catchError(new EventHandler<Exception>() {
                @Override
                public void invoke(Exception ex) {
                    LOG.debugWithException("Could not send candidate message.", ex);
                }
            });
        }
    }

    private void handleRemoteCandidate(Connection internalConnection, PendingRequest candidateRequest) {
        if (internalConnection != null) {
            // Remote candidates are never deferred. They are added as soon as a connection is
            // present.
            super.addRemoteCandidate(candidateRequest);
        }
    }

    private void applyRemoteSessionInfo(Message message) {
        // Ignore older session info messages
        if (lastSequence == -1L || message.getSequence() >= lastSequence) {
            lastSequence = message.getSequence();

            ConnectionConfig connectionConfig = ConnectionConfig.fromJson(message.getPayload());
            Endpoint localEndpoint = super.getLocalEndpoint();
            Endpoint localEndpointUpdate = connectionConfig.getLocalEndpoint();

            // An endpoint is replaced only when the update is non-null, differs by areEqual and is
            // not isEquivalent to the current one. A null current endpoint always takes the
            // update.
            if (localEndpointUpdate != null && !ObjectUtil.areEqual(localEndpoint, localEndpointUpdate)) {
                if (localEndpoint == null || !localEndpoint.isEquivalent(localEndpointUpdate)) {
                    super.setLocalEndpoint(localEndpointUpdate);
                }
            }

            Endpoint remoteEndpoint = super.getRemoteEndpoint();
            Endpoint remoteEndpointUpdate = connectionConfig.getRemoteEndpoint();

            if (remoteEndpointUpdate != null && !ObjectUtil.areEqual(remoteEndpoint, remoteEndpointUpdate)) {
                if (remoteEndpoint == null || !remoteEndpoint.isEquivalent(remoteEndpointUpdate)) {
                    super.setRemoteEndpoint(remoteEndpointUpdate);
                }
            }
        }
    }

    private void flushDeferredCandidates() {
        synchronized (this.candidateLock) {
            // Clearing the flag under the lock means every later candidate bypasses the queue, so
            // the list is no longer added to while the loop below reads it.
            this.acceptingCandidates = false;
        }

        // Queued candidates only go through sendLocalCandidate. Unlike candidates handled after
        // the answer, they are not sent as payload messages.
        for (PendingRequest deferredCandidate : this.deferredCandidates) {
            super.sendLocalCandidate(deferredCandidate);
        }
    }

    private void retrySendOffer(Object item) {
        // In these states the resend chain ends here and retryDelay stays unchanged.
        if (ObjectUtil.areEqual(super.getConnectionState(), ConnectionState.Closing) || ObjectUtil.areEqual(super.getConnectionState(), ConnectionState.Closed) || ObjectUtil.areEqual(super.getConnectionState(), ConnectionState.Failing) || ObjectUtil.areEqual(super.getConnectionState(), ConnectionState.Failed)) {
            // Ignore if connection is closing or is in failing state.
        } else {
            // Doubled before the resend, so the next failure waits longer. For example, with
            // retryTimeout 10000 the waits are 200, 400, 800 and so on, up to a cap of 5000.
            this.retryDelay = MathUtil.min(this.retryDelay * 2, this.retryTimeout / 2);

            sendOffer((SessionDescription)item);
        }
    }

    private void sendOffer(SessionDescription sessionDescription) {
        // Recorded so that processRemoteFailure can resend the same offer.
        this.lastOffer = sessionDescription;

        Message offerMessage = createOfferMessage(sessionDescription);

        offerMessage.setConnectionId(super.getConnectionId());
        sendMessage(offerMessage)
                .onResult(new EventHandler<Message>() {
                    @Override
                    public void invoke(Message answerMessage) {
                        // A null result is ignored, and a non-null answer is passed to
                        // sendToHandler.
                        if (answerMessage != null) {
                            sendToHandler(answerMessage);
                        }
                    }
                }, new EventHandler<Exception>() {
                    @Override
                    public void invoke(Exception ex) {
                        LOG.warnDetailed(ServerConnection.this.getId(), "Could not send offer.", ex);
                        // A failed send is raised as a LocalDescriptionError, the same error type
                        // as a failed offer creation.
                        raiseError(new ConnectResult(ConnectionErrorType.LocalDescriptionError, ex));
                    }
                });
    }

    private void setLocalCandidateCount(int value) {
        int countBefore = this.localCandidateCount;
        this.localCandidateCount = value;

        // The listener field is copied to a local first, so the null check and the call use the
        // same reference.
        BiEventHandler<java.lang.Integer, java.lang.Integer> localCountListener = this.localCountListener;
        if (localCountListener != null) {
            // Receives the old and the new count. For example, the first attribute value 3 gives
            // (-1, 3).
            localCountListener.invoke(countBefore, value);
        }
    }

    private void setRemoteCandidateCount(int value) {
        int countBefore = this.remoteCandidateCount;
        this.remoteCandidateCount = value;

        BiEventHandler<java.lang.Integer, java.lang.Integer> remoteCountListener = this.remoteCountListener;
        if (remoteCountListener != null) {
            remoteCountListener.invoke(countBefore, value);
        }
    }

    /**
     * Sets a new remote ID.
     * @param remoteId The new remote ID.
     */
    private void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    /**
     * Returns true when the candidate was queued. Returns false once processAnswer has run, which
     * tells the caller to send the candidate now.
     */
    private boolean deferCandidate(PendingRequest candidateRequest) {
        synchronized (this.candidateLock) {
            // We're not currently waiting for remote description to be set.
            if (!this.acceptingCandidates) {
                return false;
            }

            this.deferredCandidates.add(candidateRequest);
        }

        return true;
    }

    // +--------------------+
    // | Protected Methods |
    // +--------------------+

    /**
     * Starts the connection.
     */
    @Override
    protected void startConnecting() {
        // Nothing happens while the connection is initializing.
        if (!super.isInitializing()) {
            // The offer is created, set as the local description, used to read the output formats
            // and then sent. A failure at either asynchronous step is raised as a
            // LocalDescriptionError.
            super.getInternalConnection().createOffer()
                    .onResult(new EventHandler<SessionDescription>() {
                        @Override
                        public void invoke(SessionDescription localDescription) {
                            getInternalConnection().setLocalDescription(localDescription)
                                    .onResult(new EventHandler<SessionDescription>() {
                                        @Override
                                        public void invoke(SessionDescription localDescription) {
                                            setAudioOutputFormat(OutputFormat.parse(localDescription.getSdpMessage().getAudioFormat()));
                                            setVideoOutputFormat(OutputFormat.parse(localDescription.getSdpMessage().getVideoFormat()));

                                            // Retry state is reset on each start: the first resend
                                            // waits 200 ms, and the window length comes from
                                            // getDefaultRetryTimeout, counted from offerSentTime.
                                            retryDelay = 200;
                                            retryTimeout = getDefaultRetryTimeout();

                                            offerSentTime = Stopwatch.nowTicks();

                                            sendOffer(localDescription);
                                        }
                                    }, new EventHandler<Exception>() {
                                        @Override
                                        public void invoke(Exception ex) {
                                            LOG.warnDetailed(ServerConnection.this.getId(), "Could not set local description.", ex);
                                            raiseError(new ConnectResult(ConnectionErrorType.LocalDescriptionError, ex));
                                        }
                                    });
                        }
                    }, new EventHandler<Exception>() {
                        @Override
                        public void invoke(Exception ex) {
                            LOG.warnDetailed(ServerConnection.this.getId(), "Could not create offer.", ex);
                            raiseError(new ConnectResult(ConnectionErrorType.LocalDescriptionError, ex));
                        }
                    });
        }
    }

    @Override
    protected void onSessionInfo(Message message) {
        // Messages of any other type are ignored here.
        if (ObjectUtil.areEqual(message.getMessageType(), MessageTypes.sessionInfo())) {
            applyRemoteSessionInfo(message);
        }
    }

    @Override
    protected void onSupportedMessageTypes(Message message) {
        super.onSupportedMessageTypes(message);

        SupportedMessageTypes supportedMessageTypes = SupportedMessageTypes.parse(message.getPayload());

        for (String messageType : supportedMessageTypes.getMessageTypes()) {
            synchronized (this.pendingMessages) {
                // Each announced type becomes routable through tryRouteMessage from this point on.
                this.pendingMessages.put(messageType, java.lang.Boolean.TRUE);
            }
        }

        LOG.info(super.getId(), StringUtil.format("Media Server supports RTCP Signalling over Data Streams for message types {0}. Enabling this feature.", StringUtil.join(", ", supportedMessageTypes.getMessageTypes())));

        EventHandler<ServerConnection> onReady = this.getOnReady();
        // onReady fires only after all announced types are recorded, so a handler can already rely
        // on routing.
        if (onReady != null) {
            onReady.invoke(this);
        }
    }

    @Override
    protected void onAudioAttribute(AudioStream audioStream, Attribute attribute) {
        super.onAudioAttribute(audioStream, attribute);

        int countBefore = this.getLocalCandidateCount();
        int value = attribute.getValue();

        // The setter runs only when the value changes, so the listener sees transitions only. For
        // example, 3 followed by 3 notifies once.
        if (countBefore != value) {
            this.setLocalCandidateCount(value);
        }
    }

    @Override
    protected void onVideoAttribute(VideoStream videoStream, Attribute attribute) {
        super.onVideoAttribute(videoStream, attribute);

        int countBefore = this.getRemoteCandidateCount();
        int value = attribute.getValue();

        // Same rule for the remote count, driven by the video attribute.
        if (countBefore != value) {
            this.setRemoteCandidateCount(value);
        }
    }

    @Override
    protected boolean tryRouteMessage(Message message) {
        boolean supported;
        synchronized (this.pendingMessages) {
            // The check runs under the map lock, but the send below runs outside it.
            supported = pendingMessages.containsKey(message.getMessageType());
        }
        if (!supported) {
            // Returning false lets the caller use the normal signalling path. This also happens
            // when there is no item or the item is neither connected nor connecting.
            return false;
        }

        Item item = super.getItem();

        if (item == null) {
            return false;
        }

        if (!ObjectUtil.areEqual(item.getState(), ItemState.Connected) && !ObjectUtil.areEqual(item.getState(), ItemState.Connecting)) {
            return false;
        }

        item.send(Message.serializeWith(message, true));

        return true;
    }

    @Override
    protected AwaitableResult<Message> sendMessage(Message message) {
        // Every outgoing message is stamped with the remote ID. It stays null until an answer or
        // an answer media intent supplies one.
        message.setRemoteId(getRemoteId());

        String sessionId = this.getSessionId();

        // The session ID is filled in only when one is set and the message has no media server ID
        // of its own.
        if (sessionId != null && message.getMediaServerId() == null) {
            message.setMediaServerId(sessionId);
        }

        return super.sendMessage(message);
    }

    /**
     * Subclasses build the offer message, and sendOffer then sets its connection ID.
     */
    protected abstract Message createOfferMessage(SessionDescription localDescription);

    @Override
    protected void processAnswer(Message answerMessage) {
        // The remote ID is set first, so messages sent after this point carry it.
        this.setRemoteId(answerMessage.getMediaServerId());

        // Queued candidates are released before the remote description is applied and whether or
        // not it succeeds.
        this.flushDeferredCandidates();

        super.getInternalConnection().setRemoteDescription(SessionDescription.fromJson(answerMessage.getPayload()))
                .onResult(new EventHandler<SessionDescription>() {
                    @Override
                    public void invoke(SessionDescription remoteDescription) {
                        // The input formats are set only when the remote description succeeds. A
                        // failure is raised as a RemoteDescriptionError.
                        setAudioInputFormat(OutputFormat.parse(remoteDescription.getSdpMessage().getAudioFormat()));
                        setVideoInputFormat(OutputFormat.parse(remoteDescription.getSdpMessage().getVideoFormat()));
                    }
                }, new EventHandler<Exception>() {
                    @Override
                    public void invoke(Exception ex) {
                        LOG.warnDetailed(ServerConnection.this.getId(), "Could not set remote description.", ex);
                        raiseError(new ConnectResult(ConnectionErrorType.RemoteDescriptionError, ex));
                    }
                });
    }

    // +--------------------+
    // | Public Properties |
    // +--------------------+

    /**
     * Gets the total number of trickled local candidates.
     * @return The total number of trickled local candidates.
     */
    public int getLocalCandidateCount() {
        return this.localCandidateCount;
    }

    /**
     * Gets the total number of trickled remote candidates.
     * @return The total number of trickled remote candidates.
     */
    public int getRemoteCandidateCount() {
        return this.remoteCandidateCount;
    }

    /**
     * Gets the Media Server remote ID.
     * @return The Media Server remote ID.
     */
    public String getRemoteId() {
        return this.remoteId;
    }

    EventHandler<ServerConnection> getOnReady() {
        return onReady;
    }

    @Override
    protected void processRemoteFailure(Message errorMessage) {
        SessionDescription previousOffer = this.lastOffer;
        String errorCode = JsonUtil.getErrorCode(errorMessage.getPayload());

        // A resend happens only for the no-media-servers error, only with an offer on record, and
        // only within retryTimeout ms of offerSentTime. For example, 10000 ms allows 10000 times
        // ticks-per-millisecond ticks. Any other case is logged as fatal and handed to the base
        // class.
        if (ObjectUtil.areEqual(errorCode, ErrorCodes.noMediaServers()) && previousOffer != null && (Stopwatch.nowTicks() - this.offerSentTime) < (this.retryTimeout * Clock.getTicksPerMillisecond())) {
            // Media server failure is recoverable.
            this.dispatch(new RetryEvent(this.retryDelay));
            LOG.infoDetailed(super.getId(), StringUtil.format("No Media Servers are available to process offer. Trying again in {0} milliseconds...", IntegerStrings.toDecimalString(this.retryDelay)));

            // The timer passes previousOffer back into retrySendOffer as its argument.
            this.retryTimer = new TimeoutTimer(new IdentifiedCallback<Object>() {
                @Override
                public void invoke(Object values) {
                    retrySendOffer(values);
                }

                @Override
                public String getId() {
                    return "fm.lanvozo.ServerConnection.retrySendOffer";
                }
            }, previousOffer);
            // Each failure starts a new timer in retryTimer, so removeInternalListeners can cancel
            // only the latest one.
            this.retryTimer.start(this.retryDelay);
        } else {
            LOG.fatalDetailed(super.getId(), StringUtil.format("Received an error from the Media Server: {0}.", errorCode));
            super.processRemoteFailure(errorMessage);
        }
    }

    /**
     * Gets the Media Server session ID.
     * @return The Media Server session ID.
     */
    public String getSessionId() {
        return this.sessionId;
    }

    // +--------------------+
    // | Lifecycle Methods |
    // +--------------------+

    @Override
    protected void processAnswerMediaIntent(Message answerMediaIntentMessage) {
        // The remote ID is taken from the media intent answer too, so later messages carry it even
        // before a full answer.
        this.setRemoteId(answerMediaIntentMessage.getMediaServerId());
        super.processAnswerMediaIntent(answerMediaIntentMessage);
    }

    @Override
    protected void removeInternalListeners() {
        // Removal uses new listener objects that carry the same ids as the ones added in the
        // constructor.
        super.getInternalConnection().removeLocalCandidateListener(new IdentifiedBiListener<Connection, PendingRequest>() {
            @Override
            public void invoke(Connection conn, PendingRequest request) {
                handleLocalCandidate(conn, request);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.ServerConnection.onInternalConnectionLocalCandidate";
            }
        });
        super.getInternalConnection().removeRemoteCandidateListener(new IdentifiedBiListener<Connection, PendingRequest>() {
            @Override
            public void invoke(Connection conn, PendingRequest request) {
                handleRemoteCandidate(conn, request);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.ServerConnection.onInternalConnectionRemoteCandidate";
            }
        });

        TimeoutTimer retryTimer = this.retryTimer;
        if (retryTimer != null) {
            // Cancelling stops a pending offer resend from firing after teardown.
            retryTimer.cancel();
        }

        super.removeInternalListeners();
    }

    @Override
    protected Message createCandidateMessage(PendingRequest localCandidateRequest) {
        // Builds the same candidate payload message that handleLocalCandidate sends directly.
        return Message.createPayload(localCandidateRequest.getCandidate());
    }

    @Override
    protected Message createBareMessage() {
        return Message.createBare();
    }
}
