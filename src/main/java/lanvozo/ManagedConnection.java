/*
 * Drives an internal connection through signalling for one media connection, with subclasses
 * supplying answers, candidate and close messages, direction rules and open completion. open()
 * either checks WebSocket support and hands a pending request to the internal connection, or sends
 * a MediaIntent; a MediaIntent reply may fall back to an ICE-servers request. The open promise is
 * then settled by the internal connection's state changes. Incoming signalling messages pass
 * through one queue and are dispatched by type to answer, candidate, key-frame, bitrate, mute,
 * recording and failure handling. While connected, two self-rescheduling timers raise local stats
 * and send stats events until the connection starts closing or failing, and config updates may
 * renegotiate through the u9_2 built in the constructor.
 */
package lanvozo;

import fm.lanvozo.IdentifiedCallback;

import fm.lanvozo.Guid;

import fm.lanvozo.ErrorCode;

import fm.lanvozo.ResponseError;

import fm.lanvozo.Stopwatch;

import fm.lanvozo.Clock;

import dtmf.DtmfTone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

abstract public class ManagedConnection extends S2_2
{
    /**
     * Class-wide defaults set once in the static block. Each new connection copies the max into
     * maxRetryDelay, the min into statsDelay and the initial value into reportDelay. Changing them
     * later affects only connections built afterwards, because nothing reads them again.
     */
    private static int maxRetryInterval;
    private static int minRetryInterval;
    private static int initialRetryInterval;
    private static Logger logger = Log2.getLogger(ManagedConnection.class);
    /**
     * Current wait before the next ICE-servers retry. retryOpen sets it to 200, and each retry
     * doubles it before resending, capped at half of retryDelayMax.
     */
    private int retryDelay;
    /**
     * Kept so closeConnection can cancel a pending ICE-servers retry with c().
     */
    private TimeoutTimer iceServersRetryTimer;
    /**
     * Copied from maxRetryDelay in retryOpen. It sets both the length of the retry window and the
     * cap of retryDelay, which is half of it.
     */
    private int retryDelayMax;
    /**
     * Start time of the ICE-servers retry window. Retries only continue while the time since this
     * start stays under retryDelayMax * Clock.getTicksPerMillisecond().
     */
    private long retryStart;
    /**
     * Kept so removeInternalListeners can cancel a pending MediaIntent retry when the connection
     * reaches Closed or Failed.
     */
    private TimeoutTimer mediaIntentRetryTimer;
    /**
     * Set under the shared lock by open() and cleared by whichever path settles it first. Clearing
     * happens before the promise is settled, so a later state change or failOpen finds null and
     * does nothing. A second open() throws while this is non-null.
     */
    private Promise<Object> openPromise;
    /**
     * Wait before the next MediaIntent retry. open() sets it to 200, and each retry doubles it
     * before resending, capped at half of mediaIntentRetryMax.
     */
    private int mediaIntentRetryDelay;
    private boolean recording;
    /**
     * Length of the MediaIntent retry window, copied from maxRetryDelay in open().
     */
    private int mediaIntentRetryMax;
    private C3_2[] audioSourceTypes;
    /**
     * Stopwatch ticks at open(). Retries continue only while the ticks since then stay under
     * mediaIntentRetryMax times Clock.getTicksPerMillisecond().
     */
    private long mediaIntentRetryStart;
    private boolean remoteClosed;
    /**
     * Volatile so the unlocked first checks in scheduleStatsEvent, stopStatsTimer and
     * raiseStatsEvent see a stop made under statsLock on another thread.
     */
    private volatile boolean statsStopped;
    private String audioDirection;
    private boolean failedLocally;
    /**
     * Replaced by each scheduleStatsEvent call, and cancelled and cleared by stopStatsTimer.
     */
    private TimeoutTimer statsTimer;
    private String audioTrackId;
    /**
     * Volatile for the same unlocked first check as statsStopped, paired with reportLock. Once
     * true it stays true.
     */
    private volatile boolean reportStopped;
    private boolean upstreamLimitExceeded;
    private String videoTrackId;
    private TimeoutTimer reportTimer;
    private C3_2[] videoSourceTypes;
    private String signallingId;
    private int statsDelay;
    private AudioStream localAudioStream;
    private int reportDelay;
    /**
     * Local mute imposed by the server through processMuteRequest. While it is set, a
     * client-initiated standard update cannot unmute audio, because applyStandardConfigUpdate
     * rewrites the request to muted.
     */
    private boolean localAudioMuted;
    private String tag;
    private String applicationId;
    private String connectionRole;
    private String mediaId;
    private String sessionMediaId;
    private ApplicationStream applicationStream;
    private boolean webSocketsEnabled;
    private String appTag;
    private VideoStream localVideoStream;
    private boolean retryEnabled;
    /**
     * Video counterpart of localAudioMuted, set by processMuteRequest and enforced in
     * applyStandardConfigUpdate.
     */
    private boolean localVideoMuted;
    private t1_2 internalConnection;
    private String webSocketAccessToken;
    private boolean hostCandidateOverride;
    private S1_2 rtcpItem;
    private String webSocketMediaServerId;
    /**
     * Previous stats result. prepareMessage passes it with each new result to b0 and then replaces
     * it, under localDescriptionLock.
     */
    private A1_2 lastStats;
    private String localFrameId;
    private C3_2[] audioConnectionTypes;
    private C3_2[] videoConnectionTypes;
    private String clientId;
    private String[] intentIds;
    /**
     * Starts at 1.0 in the constructor and is replaced by j() of each stats result in
     * raiseStatsEvent.
     */
    private double bitrateValue;
    /**
     * Starts at 1.0 and is replaced by l() of each stats result in raiseStatsEvent.
     */
    private double framerateValue;
    private int maxRetryDelay;
    private List<Action> openListeners = new ArrayList<Action>();
    private List<Action> closeListeners = new ArrayList<Action>();
    private List<BiEventHandler<ManagedConnection, I5_2>> mediaInputListeners = new ArrayList<BiEventHandler<ManagedConnection, I5_2>>();
    private List<EventHandler<ManagedConnection>> connectedListeners = new ArrayList<EventHandler<ManagedConnection>>();
    private List<EventHandler<ManagedConnection>> disconnectedListeners = new ArrayList<EventHandler<ManagedConnection>>();
    private List<BiEventHandler<ManagedConnection, J0_2>> remoteCandidateListeners = new ArrayList<BiEventHandler<ManagedConnection, J0_2>>();
    private List<BiEventHandler<ManagedConnection, SessionDescription>> localDescriptionListeners = new ArrayList<BiEventHandler<ManagedConnection, SessionDescription>>();
    private List<EventHandler<Double>> bitrateChangeListeners = new ArrayList<EventHandler<Double>>();
    private List<EventHandler<Double>> framerateChangeListeners = new ArrayList<EventHandler<Double>>();
    private List<BiEventHandler<ManagedConnection, s8_2>> outputBitrateListeners = new ArrayList<BiEventHandler<ManagedConnection, s8_2>>();
    private List<BiEventHandler<ManagedConnection, t8_2>> outputEventListeners = new ArrayList<BiEventHandler<ManagedConnection, t8_2>>();
    private List<EventHandler<String>> recordingStopListeners = new ArrayList<EventHandler<String>>();
    private List<EventHandler<String>> recordingStartListeners = new ArrayList<EventHandler<String>>();
    private List<BiEventHandler<Y2_2, Y2_2>> stateListeners = new ArrayList<BiEventHandler<Y2_2, Y2_2>>();
    private List<BiEventHandler<ManagedConnection, J0_2>> removeCandidateListeners = new ArrayList<BiEventHandler<ManagedConnection, J0_2>>();
    private List<BiEventHandler<ManagedConnection, SessionDescription>> remoteDescriptionListeners = new ArrayList<BiEventHandler<ManagedConnection, SessionDescription>>();
    private List<BiEventHandler<x1_2, x1_2>> remoteStateListeners = new ArrayList<BiEventHandler<x1_2, x1_2>>();
    private List<BiEventHandler<Y2_2, Y2_2>> localStateListeners = new ArrayList<BiEventHandler<Y2_2, Y2_2>>();
    private List<EventHandler<ManagedConnection>> stateChangeListeners = new ArrayList<EventHandler<ManagedConnection>>();
    /**
     * Holds handlers added through addOnStateChange. stateChangeInvoker iterates a copy of it, so
     * adding or removing during dispatch does not disturb the loop in progress.
     */
    private List<EventHandler<ManagedConnection>> stateChangeSubscribers = new ArrayList<EventHandler<ManagedConnection>>();
    private List<EventHandler<A1_2>> statsListeners = new ArrayList<EventHandler<A1_2>>();
    private List<Action> closeActions = new ArrayList<Action>();
    private List<Action> failActions = new ArrayList<Action>();
    private OptionalInt optionalInt = new OptionalInt();
    private Action audioMuteAction = null;
    private Action audioUnmuteAction = null;
    private BiEventHandler<ManagedConnection, I5_2> mediaInputHandler = null;
    private EventHandler<ManagedConnection> gatheringHandler = null;
    private EventHandler<ManagedConnection> iceConnectionHandler = null;
    private BiEventHandler<ManagedConnection, J0_2> localCandidateHandler = null;
    private BiEventHandler<ManagedConnection, SessionDescription> localDescriptionHandler = null;
    private EventHandler<Double> audioStatsHandler = null;
    private EventHandler<Double> videoStatsHandler = null;
    private BiEventHandler<ManagedConnection, s8_2> noMediaServersAvailableHandler = null;
    private BiEventHandler<ManagedConnection, t8_2> noWebSocketMediaServersAvailableHandler = null;
    private EventHandler<String> recordingStopHandler = null;
    private EventHandler<String> recordingStartHandler = null;
    private BiEventHandler<Y2_2, Y2_2> localAudioConstraintsHandler = null;
    private BiEventHandler<ManagedConnection, J0_2> remoteCandidateHandler = null;
    private BiEventHandler<ManagedConnection, SessionDescription> remoteDescriptionHandler = null;
    private BiEventHandler<x1_2, x1_2> remoteStateHandler = null;
    private BiEventHandler<Y2_2, Y2_2> localVideoConstraintsHandler = null;
    private EventHandler<ManagedConnection> signallingStateHandler = null;
    /**
     * Created lazily by addOnStateChange and set back to null when the last subscriber is removed.
     * onInternalConnectionStateChange calls it last, under the shared lock.
     */
    private EventHandler<ManagedConnection> stateChangeInvoker = null;
    private EventHandler<A1_2> statsHandler = null;
    private Action videoMuteAction = null;
    private Action videoUnmuteAction = null;
    /**
     * Guards creation and cancellation of statsTimer together with the statsStopped flag.
     */
    private Object statsLock = new Object();
    /**
     * Guards reportTimer together with reportStopped, in the same way statsLock guards the stats
     * timer.
     */
    private Object reportLock = new Object();
    /**
     * Guards the read and replacement of lastStats, so two stats messages built at once each pair
     * a result with a consistent previous value.
     */
    private Object localDescriptionLock = new Object();
    /**
     * A bitrate request is skipped when a() returns true for the request's h() and the message's
     * K0().
     */
    private TimestampTracker bitrateRequestTracker = new TimestampTracker();
    /**
     * A bitrate notification is skipped when a() returns true for the notification's g() and the
     * message's K0().
     */
    private TimestampTracker bitrateNotificationTracker = new TimestampTracker();
    // incoming messages are processed one at a time in arrival order
    private s2_2<SignallingMessage> messageQueue = new s2_2<SignallingMessage>(new IdentifiedCallback<SignallingMessage>()
            {
                public void invoke(SignallingMessage message)
                {
                    processQueuedMessage(message);
                }

                public String getId()
                {
                    return "fm.lanvozo.ManagedConnection.processQueuedMessage";
                }
            });
    /**
     * Shared lock from the caller, also passed to C1_2.a and to u9_2. It guards openPromise and
     * the invocation of the state, gathering, ICE and signalling handlers.
     */
    private Object lock;
    /**
     * Sends outgoing signalling and returns the reply. closeInternalConnection clears it, after
     * which sendMessage stops sending.
     */
    private Transform<SignallingMessage, AwaitableResult<SignallingMessage>> connectTransform;
    /**
     * Built in the constructor with a readiness supplier and a negotiation handler chosen by
     * whether WebSockets are enabled. closeConnection swaps the handler to doSelfNegotiate.
     */
    private u9_2 selfNegotiator;

    /**
     * Runs once when the class loads, before any constructor copies these values into the
     * instance.
     */
    static
    {
        setInitialRetryInterval(10000);
        setRetryIntervalMin(1000);
        setRetryIntervalMax(120000);
    }

    /**
     * Every argument is stored before C1_2.a builds the internal connection, because that call
     * reads the role, streams, application stream and WebSocket flag back through the getters. The
     * callbacks registered on the internal connection use ids that match the wrappers in
     * removeInternalListeners.
     */
    protected ManagedConnection(Object lock, String signallingId, String applicationId, String sessionMediaId, String appTag, String mediaId, Transform<SignallingMessage, AwaitableResult<SignallingMessage>> transform, String connectionRole, AudioStream audioStream, VideoStream videoStream, ApplicationStream stream, String clientId, boolean webSocketsEnabled)
    {
        this.lock = lock;
        this.setSignallingId(signallingId);
        this.setApplicationId(applicationId);
        this.setSessionMediaId(sessionMediaId);
        this.setAppTag(appTag);
        this.setMediaId(mediaId);
        this.setClientId(clientId);
        this.connectTransform = transform;
        this.setConnectionRole(connectionRole);
        this.setLocalAudioStream(audioStream);
        this.setLocalVideoStream(videoStream);
        this.setWebSocketsEnabled(webSocketsEnabled);

        // An rtcp item is only added when the role is not TopologyNames.b(), WebSockets are off, at least
        // one of the audio and video streams exists and no present stream's u0() is a3_2.Disabled.
        if (!ObjectUtil.areEqual(this.getConnectionRole(), TopologyNames.b()) && !webSocketsEnabled && (audioStream == null || !ObjectUtil.areEqual(audioStream.u0(), a3_2.Disabled)) && (videoStream == null || !ObjectUtil.areEqual(videoStream.u0(), a3_2.Disabled)) && (videoStream != null || audioStream != null))
        {
            S1_2 rtcpItem = new S1_2("fm/stream/rtcp", true, "rtcp", true);
            // Each W1_2 with a non-null a() is wrapped by SignallingMessage.W and put on the
            // incoming queue, so it is dispatched like a server message. A null a() is dropped.
            rtcpItem.f0(new EventHandler<W1_2>()
                {
                    public void invoke(W1_2 loopholeRequest)
                    {
                        String applicationMessage = loopholeRequest.a();

                        if (applicationMessage != null)
                        {
                            sendToHandler(SignallingMessage.W(applicationMessage));
                        }
                    }
                });
            setRtcpItem(rtcpItem);

            // Without a given application stream, one is built around the rtcp item; a given
            // stream gets the item through v1 instead. Either way the result becomes the
            // application stream below.
            if (stream == null)
            {
                stream = new ApplicationStream(this.getRtcpItem());
            }
            else
            {
                stream.v1(this.getRtcpItem());
            }
        }

        setApplicationStream(stream);
        // The three discard callbacks use the same ids as the wrappers passed to d6, w4 and v4
        // once the connection reaches Closed or Failed, so each registration has a matching
        // removal.
        if (audioStream != null)
        {
            audioStream.G5(new IdentifiedCallback<DtmfTone[]>()
                    {
                        public String getId()
                        {
                            return "fm.lanvozo.ManagedConnection.processOnDiscardOutboundDtmfTones";
                        }

                        public void invoke(DtmfTone[] dtmf)
                        {
                            processOnDiscardOutboundDtmfTones(dtmf);
                        }
                    });
            audioStream.k2(new IdentifiedCallback<v0_2>()
                    {
                        public String getId()
                        {
                            return "fm.lanvozo.ManagedConnection.processOnDiscardBitrateRequest";
                        }

                        public void invoke(v0_2 bitrateRequest)
                        {
                            processOnDiscardBitrateRequest(bitrateRequest);
                        }
                    });
            audioStream.j2(new IdentifiedCallback<u0_2>()
                    {
                        public String getId()
                        {
                            return "fm.lanvozo.ManagedConnection.processOnDiscardBitrateNotification";
                        }

                        public void invoke(u0_2 bitrateNotification)
                        {
                            processOnDiscardBitrateNotification(bitrateNotification);
                        }
                    });
        }

        // Video registers a key-frame discard callback where audio registers a DTMF one. Bitrate
        // requests and notifications are handled by the same methods for both kinds.
        if (videoStream != null)
        {
            videoStream.C5(new IdentifiedCallback<long[]>()
                    {
                        public String getId()
                        {
                            return "fm.lanvozo.ManagedConnection.processOnDiscardKeyFrameRequest";
                        }

                        public void invoke(long[] keyFrame)
                        {
                            processOnDiscardKeyFrameRequest(keyFrame);
                        }
                    });
            videoStream.k2(new IdentifiedCallback<v0_2>()
                    {
                        public String getId()
                        {
                            return "fm.lanvozo.ManagedConnection.processOnDiscardBitrateRequest";
                        }

                        public void invoke(v0_2 bitrateRequest)
                        {
                            processOnDiscardBitrateRequest(bitrateRequest);
                        }
                    });
            videoStream.j2(new IdentifiedCallback<u0_2>()
                    {
                        public String getId()
                        {
                            return "fm.lanvozo.ManagedConnection.processOnDiscardBitrateNotification";
                        }

                        public void invoke(u0_2 bitrateNotification)
                        {
                            processOnDiscardBitrateNotification(bitrateNotification);
                        }
                    });
        }

        // Retry starts disabled, so a null MediaIntent reply falls back to the ICE-servers request
        // in retryOpen. sendMediaIntention also sends !isRetryEnabled(), which is true by default.
        this.setRetryEnabled(false);
        this.setReportDelay(getInitialRetryInterval());
        this.setStatsDelay(getMinRetryInterval());
        // Both rates start at 1.0 and keep that value until the first stats tick after Connected.
        this.setBitrateValue(1.0);
        this.setFramerateValue(1.0);
        this.setMaxRetryDelay(getMaxRetryInterval());
        // The internal connection is built from the values just stored. Every later getId() and
        // getConnectionState() call reads through it.
        this.setInternalConnection(C1_2.a(this.lock, this.getConnectionRole(), this.getLocalAudioStream(), this.getLocalVideoStream(), this.getApplicationStream(), this.isWebSocketsEnabled()));
        this.getInternalConnection().b1(true);
        this.getInternalConnection().addOnStateChange(new IdentifiedCallback<t1_2>()
                {
                    public String getId()
                    {
                        return "fm.lanvozo.ManagedConnection.onInternalConnectionStateChange";
                    }

                    public void invoke(t1_2 connection)
                    {
                        onInternalConnectionStateChange(connection);
                    }
                });
        this.getInternalConnection().M(new IdentifiedCallback<t1_2>()
                {
                    public String getId()
                    {
                        return "fm.lanvozo.ManagedConnection.onInternalConnectionSignallingStateChange";
                    }

                    public void invoke(t1_2 connection)
                    {
                        onInternalConnectionSignallingStateChange(connection);
                    }
                });
        this.getInternalConnection().H(new IdentifiedCallback<t1_2>()
                {
                    public String getId()
                    {
                        return "fm.lanvozo.ManagedConnection.onInternalConnectionIceConnectionStateChange";
                    }

                    public void invoke(t1_2 connection)
                    {
                        onInternalConnectionIceConnectionStateChange(connection);
                    }
                });
        this.getInternalConnection().G(new IdentifiedCallback<t1_2>()
                {
                    public String getId()
                    {
                        return "fm.lanvozo.ManagedConnection.onInternalConnectionGatheringStateChange";
                    }

                    public void invoke(t1_2 connection)
                    {
                        onInternalConnectionGatheringStateChange(connection);
                    }
                });
        this.getInternalConnection().J(new m4_2<t1_2, SessionDescription>()
                {
                    public String getId()
                    {
                        return "fm.lanvozo.ManagedConnection.onInternalConnectionLocalDescription";
                    }

                    public void invoke(t1_2 connection, SessionDescription sessionDescription)
                    {
                        onInternalConnectionLocalDescription(connection, sessionDescription);
                    }
                });
        this.getInternalConnection().L(new m4_2<t1_2, SessionDescription>()
                {
                    public String getId()
                    {
                        return "fm.lanvozo.ManagedConnection.onInternalConnectionRemoteDescription";
                    }

                    public void invoke(t1_2 connection, SessionDescription sessionDescription)
                    {
                        onInternalConnectionRemoteDescription(connection, sessionDescription);
                    }
                });

        // With WebSockets, the negotiator gets isConnected() as its supplier and
        // doSelfNegotiateWebSocketConnection as its handler. Otherwise it gets
        // isReadyForSelfNegotiate(), which also requires the Stable signalling state, and
        // doSelfNegotiate.
        if (this.isWebSocketsEnabled())
        {
            this.selfNegotiator = new u9_2(this.lock, this.getInternalConnection(), new Supplier()
                    {
                        public Boolean invoke()
                        {
                            return isConnected();
                        }
                    });
            this.selfNegotiator.d(new m4_2<Promise<Object>, ConnectionOptions>()
                    {
                        public String getId()
                        {
                            return "fm.lanvozo.ManagedConnection.doSelfNegotiateWebSocketConnection";
                        }

                        public void invoke(Promise<Object> promise, ConnectionOptions configUpdate)
                        {
                            doSelfNegotiateWebSocketConnection(promise, configUpdate);
                        }
                    });
        }
        else
        {
            this.selfNegotiator = new u9_2(this.lock, this.getInternalConnection(), new Supplier()
                    {
                        public Boolean invoke()
                        {
                            return isReadyForSelfNegotiate();
                        }
                    });
            this.selfNegotiator.d(new m4_2<Promise<Object>, ConnectionOptions>()
                    {
                        public String getId()
                        {
                            return "fm.lanvozo.ManagedConnection.doSelfNegotiate";
                        }

                        public void invoke(Promise<Object> promise, ConnectionOptions configUpdate)
                        {
                            doSelfNegotiate(promise, configUpdate);
                        }
                    });
        }
    }

    /**
     * Messages are matched on N0() against MessageTypes in a fixed order. MessageTypes.i() fails
     * the connection locally with ConnectionRemoteFailure. Types not listed go to the subclass
     * through processUnknownMessage.
     */
    private void processQueuedMessage(SignallingMessage message)
    {
        if (ObjectUtil.areEqual(message.N0(), MessageTypes.a()))
        {
            this.processAnswer(message);
        }
        else if (ObjectUtil.areEqual(message.N0(), MessageTypes.d()))
        {
            this.processRemoteCandidate(message);
        }
        else if (ObjectUtil.areEqual(message.N0(), MessageTypes.l()))
        {
            this.processKeyFrameRequest(message);
        }
        else if (ObjectUtil.areEqual(message.N0(), MessageTypes.c()))
        {
            this.processBitrateRequest(message);
        }
        else if (ObjectUtil.areEqual(message.N0(), MessageTypes.b()))
        {
            this.processBitrateNotification(message);
        }
        else if (ObjectUtil.areEqual(message.N0(), MessageTypes.e()))
        {
            this.handleShutdown();
        }
        else if (ObjectUtil.areEqual(message.N0(), MessageTypes.i()))
        {
            this.handleLocalFailure(new ResponseError(ErrorCode.ConnectionRemoteFailure, new Exception("Media server is no longer available.")));
        }
        else if (ObjectUtil.areEqual(message.N0(), MessageTypes.y()))
        {
            this.processUpstreamLimitExceeded(message);
        }
        else if (ObjectUtil.areEqual(message.N0(), MessageTypes.g()))
        {
            this.processRemoteFailure(message);
        }
        else if (ObjectUtil.areEqual(message.N0(), MessageTypes.q()))
        {
            this.processMute(message);
        }
        else if (ObjectUtil.areEqual(message.N0(), MessageTypes.v()))
        {
            this.processRecording(message);
        }
        else if (ObjectUtil.areEqual(message.N0(), MessageTypes.z()))
        {
            this.processNoOp(message);
        }
        else
        {
            this.processUnknownMessage(message);
        }
    }

    /**
     * Changed only by processRecording, which compares it with the incoming value first, so the
     * start and stop handlers fire once per change.
     */
    private void setRecording(boolean value)
    {
        this.recording = value;
    }

    /**
     * The error is logged only when T0(d3_2.g()) is true, but every such message sets the flag and
     * calls U1() on the internal connection.
     */
    private void processUpstreamLimitExceeded(SignallingMessage message)
    {
        if (message.T0(d3_2.g()))
        {
            logger.e("Number of upstream connections has exceeded the configured maximum for this channel. Close other upstream connections or increase the number of the upstream connections configured on the server.");
        }

        this.setUpstreamLimitExceeded(true);
        this.getInternalConnection().U1();
    }

    /**
     * Sets remoteClosed, and failedLocally stays as it was, so getConnectionState keeps reporting
     * Closing and Closed. handleLocalFailure sets failedLocally instead, and handleFailure clears
     * remoteClosed. All three pass the error to Y0 before calling U1().
     */
    private void handleConnectionFailure(ResponseError error)
    {
        this.setRemoteClosed(true);
        this.getInternalConnection().Y0(error);
        this.getInternalConnection().U1();
    }

    /**
     * Each part of the MuteState applies only when its a() is true and its b() differs from the
     * current value. Parts b and d change the config's audio and video mute and lead to a
     * server-initiated update; parts c and e change the local mute flags and run the matching
     * action without any update. Example: b() present with b().b() true and config.e() false logs
     * muting, calls q(true) and later applyConfigUpdate.
     */
    private void processMuteRequest(final MuteState muteState)
    {
        ConnectionOptions config = this.getConfig();
        boolean signalUpdated = false;

        if (muteState.b().a() && !ObjectUtil.areEqual(config.e(), muteState.b().b()))
        {
            logger.u(StringUtil.format("Server is {0} audio for connection {1}.", muteState.b().b() ? "muting" : "unmuting", this.getId()));
            config.q(muteState.b().b());
            signalUpdated = true;
        }

        if (muteState.d().a() && !ObjectUtil.areEqual(config.g(), muteState.d().b()))
        {
            logger.u(StringUtil.format("Server is {0} video for connection {1}.", muteState.d().b() ? "muting" : "unmuting", this.getId()));
            config.s(muteState.d().b());
            signalUpdated = true;
        }

        if (muteState.c().a() && !ObjectUtil.areEqual(this.isLocalAudioMuted(), muteState.c().b()))
        {
            this.setLocalAudioMuted(muteState.c().b());

            if (this.isLocalAudioMuted())
            {
                if (this.audioMuteAction != null)
                {
                    this.audioMuteAction.invoke();
                }
            }
            else
            {
                if (this.audioUnmuteAction != null)
                {
                    this.audioUnmuteAction.invoke();
                }
            }
        }

        if (muteState.e().a() && !ObjectUtil.areEqual(this.isLocalVideoMuted(), muteState.e().b()))
        {
            this.setLocalVideoMuted(muteState.e().b());

            if (this.isLocalVideoMuted())
            {
                if (this.videoMuteAction != null)
                {
                    this.videoMuteAction.invoke();
                }
            }
            else
            {
                if (this.videoUnmuteAction != null)
                {
                    this.videoUnmuteAction.invoke();
                }
            }
        }

        // Only config changes need an update. The local-mute parts have already taken effect
        // through the actions above.
        if (signalUpdated)
        {
            Promise<Object> promise = new Promise<Object>();

            // applyConfigUpdate throws when a direction is not allowed. Catching here rejects the
            // promise, so a failed server mute ends in a log line rather than an exception.
            try
            {
                this.applyConfigUpdate(config, true, promise);
            }
            catch (Exception ex)
            {
                promise.a(ex);
            }

            // The promise results are only logged. The log lines report the requested state, not a
            // state read back from the streams.
            promise.m(new EventHandler<Object>()
                    {
                        public void invoke(Object result)
                        {
                            if (muteState.b().a())
                            {
                                logger.u(StringUtil.format("Server {0} audio for connection {1}.", muteState.b().b() ? "muted" : "unmuted", getId()));
                            }

                            if (muteState.d().a())
                            {
                                logger.u(StringUtil.format("Server {0} video for connection {1}.", muteState.d().b() ? "muted" : "unmuted", getId()));
                            }
                        }
                    }, new EventHandler<Exception>()
                    {
                        public void invoke(Exception ex)
                        {
                            if (muteState.b().a())
                            {
                                logger.v(StringUtil.format("Server could not {0} audio for connection {1}. {2}", muteState.b().b() ? "mute" : "unmute", getId(), ex.getMessage()));
                            }

                            if (muteState.d().a())
                            {
                                logger.v(StringUtil.format("Server could not {0} video for connection {1}. {2}", muteState.d().b() ? "mute" : "unmute", getId(), ex.getMessage()));
                            }
                        }
                    });
        }
    }

    /**
     * Both outcomes of a self-negotiation call selfNegotiator.f() before settling the promise, so
     * every path through doSelfNegotiate ends with the same call.
     */
    final void failSelfNegotiation(Promise<Object> promise, Exception exception)
    {
        this.selfNegotiator.f();
        promise.a(exception);
    }

    /**
     * Builds the local answer from the remote description that the internal connection holds, and
     * rejects when there is none yet. Stream directions from the config are applied first. The
     * answer's SDP is parsed again from the text of remoteDescription.d(), so later edits change a
     * new object and not the remote description. Then the timing value and the media directions
     * are rewritten before S() is called.
     */
    private void doSelfNegotiate(final Promise<Object> promise, ConnectionOptions configUpdate)
    {
        SessionDescription remoteDescription = this.getInternalConnection().r0();

        if (remoteDescription == null)
        {
            promise.a(new Exception("Connection is not ready for self-negotiation."));
        }
        else
        {
            // The requested directions are parsed from the config's b() and m() strings. Streams
            // are changed through h1 only when their f() differs.
            NegotiationState audioState = SdpDirectionUtil.parseDirection(configUpdate.b());
            NegotiationState videoState = SdpDirectionUtil.parseDirection(configUpdate.m());

            try
            {
                if (this.getLocalAudioStream() != null && !ObjectUtil.areEqual(this.getLocalAudioStream().f(), audioState))
                {
                    this.getLocalAudioStream().h1(audioState);
                }

                if (this.getLocalVideoStream() != null && !ObjectUtil.areEqual(this.getLocalVideoStream().f(), videoState))
                {
                    this.getLocalVideoStream().h1(videoState);
                }

                // The answer gets a fresh Guid id and SdpType.Answer. i(true) is set before the
                // SDP is attached.
                SessionDescription answer = new SessionDescription();
                answer.i(true);
                answer.k(Guid.newGuid().toString());
                answer.l(SdpType.Answer);
                answer.j(media.sdp.SdpMessage.parse(remoteDescription.d().toString()));

                media.sdp.SdpTiming sdpTiming = answer.d().r();
                // The timing is set to f() plus one; for example 5 becomes 6. The answer therefore
                // differs from the description it was parsed from.
                sdpTiming.m(sdpTiming.f() + 1L);
                NegotiationState audioDirection = SdpDirectionUtil.g(SdpDirectionUtil.i(audioState, SdpDirectionUtil.c(audioState)), SdpDirectionUtil.e(audioState));
                NegotiationState videoDirection = SdpDirectionUtil.g(SdpDirectionUtil.i(videoState, SdpDirectionUtil.c(videoState)), SdpDirectionUtil.e(videoState));

                // Only descriptions whose current e0() differs are rewritten. A description that
                // is neither z() nor C() keeps its direction.
                for (media.sdp.MediaDescription mediaDescription : answer.d().q())
                {
                    if (mediaDescription.z())
                    {
                        if (!ObjectUtil.areEqual(mediaDescription.e0(), audioDirection))
                        {
                            mediaDescription.C0(audioDirection);
                        }
                    }
                    else if (mediaDescription.C() && !ObjectUtil.areEqual(mediaDescription.e0(), videoDirection))
                    {
                        mediaDescription.C0(videoDirection);
                    }
                }

                EventHandler<Exception> onCreateAnswerFailure = new EventHandler<Exception>()
                {
                    public void invoke(Exception ex)
                    {
                        failSelfNegotiation(promise, ex);
                    }
                };
                // The next step continues in CreateOfferCallback. A failure of S() ends self-negotiation
                // through failSelfNegotiation.
                this.getInternalConnection().S().m(new CreateOfferCallback(this, configUpdate, answer, promise), onCreateAnswerFailure);
            }
            catch (Exception ex)
            {
                this.failSelfNegotiation(promise, ex);
            }
        }
    }

    /**
     * Package-visible so code outside this class that is handed the connection can finish a
     * negotiation. It resolves the promise with null after selfNegotiator.f().
     */
    final void completeSelfNegotiation(Promise<Object> promise)
    {
        this.selfNegotiator.f();
        promise.H(null);
    }

    private void setRemoteClosed(boolean remoteClosed)
    {
        this.remoteClosed = remoteClosed;
    }

    /**
     * The whole update is passed to k4 on the internal connection, and its outcome is mapped onto
     * completeSelfNegotiation or failSelfNegotiation.
     */
    private void doSelfNegotiateWebSocketConnection(final Promise<Object> promise, ConnectionOptions configUpdate)
    {
        Promise<Object> webSocketPromise = new Promise<Object>();
        this.getInternalConnection().k4(configUpdate, webSocketPromise);
        webSocketPromise.m(new EventHandler<Object>()
                {
                    public void invoke(Object result)
                    {
                        completeSelfNegotiation(promise);
                    }
                }, new EventHandler<Exception>()
                {
                    public void invoke(Exception ex)
                    {
                        failSelfNegotiation(promise, ex);
                    }
                });
    }

    /**
     * Only the reason g3_2.i(), which sendStatsReport and the final stats send use, fetches fresh
     * stats. The result and the previous lastStats go to b0 on the message's m(), then the result
     * becomes lastStats. For example, the third report is built from results two and three. Any
     * other reason attaches a new session and sends at once. A stats failure rejects the promise
     * without sending.
     */
    private void prepareMessage(final Promise<Object> promise, final e3_2 message)
    {
        if (ObjectUtil.areEqual(message.r(), g3_2.i()))
        {
            EventHandler<A1_2> onGetStatsSuccess =
                    new EventHandler<A1_2>()
                    {
                        public void invoke(A1_2 result)
                        {
                            message.s(createSession());

                            synchronized (localDescriptionLock)
                            {
                                message.m().b0(result, lastStats, message.r());
                                lastStats = result;
                            }

                            sendStateMessage(promise, message);
                        }
                    };
            EventHandler<Exception> onGetStatsFailure =
                    new EventHandler<Exception>()
                    {
                        public void invoke(Exception ex)
                        {
                            promise.a(ex);
                        }
                    };
            this.getInternalConnection().V2().m(onGetStatsSuccess, onGetStatsFailure);
        }
        else
        {
            message.s(this.createSession());
            this.sendStateMessage(promise, message);
        }
    }

    /**
     * On Closing, Closed, Failing or Failed both timers stop. stopReporting returns true only for
     * the first caller, so at most one final g3_2.i() message is sent even when Closing and Closed
     * both arrive. Listeners are removed only on Closed or Failed. Every state is then reported as
     * g3_2.a(state).
     */
    private void handleConnectionStateChanged(final ConnectionState4 connectionState)
    {
        if (ObjectUtil.areEqual(connectionState, ConnectionState4.Closing) || ObjectUtil.areEqual(connectionState, ConnectionState4.Closed) || ObjectUtil.areEqual(connectionState, ConnectionState4.Failing) || ObjectUtil.areEqual(connectionState, ConnectionState4.Failed))
        {
            this.stopStatsTimer();

            if (this.stopReporting())
            {
                try
                {
                    this.sendStatsMessage(g3_2.i());
                }
                catch (Exception ex)
                {
                    logger.k(this.getId(), "Could not send final connection stats event.", ex);
                }
            }
        }

        if (ObjectUtil.areEqual(connectionState, ConnectionState4.Closed) || ObjectUtil.areEqual(connectionState, ConnectionState4.Failed))
        {
            this.removeInternalListeners();
        }

        // Connected starts the stats and report timers whether or not the state message was sent;
        // the failure handler only adds a log line.
        EventHandler<Object> onSendStateMessageSuccess =
                new EventHandler<Object>()
                {
                    public void invoke(Object result)
                    {
                        if (ObjectUtil.areEqual(connectionState, ConnectionState4.Connected))
                        {
                            scheduleStatsEvent();
                            scheduleStatsReport();
                        }
                    }
                };
        EventHandler<Exception> onSendStateMesageFailure =
                new EventHandler<Exception>()
                {
                    public void invoke(Exception ex)
                    {
                        logger.q(getId(), StringUtil.format("Could not send {0} event.", g3_2.a(connectionState)), ex);

                        if (ObjectUtil.areEqual(connectionState, ConnectionState4.Connected))
                        {
                            scheduleStatsEvent();
                            scheduleStatsReport();
                        }

                    }
                };
        this.sendStatsMessage(g3_2.a(connectionState)).m(onSendStateMessageSuccess, onSendStateMesageFailure);
    }

    private void setFailedLocally(boolean value)
    {
        this.failedLocally = value;
    }

    /**
     * A null reply falls back through retryOpen. A MessageTypes.o() reply is processed and open
     * completes. An error with T0(d3_2.e()) inside the retry window schedules
     * retrySendMediaIntention after mediaIntentRetryDelay. Any other reply goes on the incoming
     * queue as an ordinary message. A send failure fails the open.
     */
    private void sendMediaIntention(String[] intentIds)
    {
        AwaitableResult<SignallingMessage> response;

        EventHandler<SignallingMessage> onMessageSuccess =
                new EventHandler<SignallingMessage>()
                {
                    public void invoke(SignallingMessage message)
                    {
                        if (message == null)
                        {
                            logger.v("Could not process Gateway response when sending MediaIntent. Are you trying to connect to an older gateway? Will try to fall back to earlier protocol version.");
                            retryOpen();
                        }
                        else if (ObjectUtil.areEqual(message.N0(), MessageTypes.o()))
                        {
                            processAnswerMediaIntent(message);
                            completeOpen();
                        }
                        else if (message.T0(d3_2.e()) && Stopwatch.nowTicks() - mediaIntentRetryStart < mediaIntentRetryMax * Clock.getTicksPerMillisecond())
                        {
                            raiseNoMediaServersAvailable(new s8_2(mediaIntentRetryDelay));
                            logger.h(getId(), StringUtil.format("No Media Servers are available to get ICE servers and process MediaIntent. Trying again after {0} milliseconds...", IntegerStrings.toDecimalString(mediaIntentRetryDelay)));
                            mediaIntentRetryTimer = new TimeoutTimer(new IdentifiedCallback<Object>()
                                    {
                                        public String getId()
                                        {
                                            return "fm.lanvozo.ManagedConnection.retrySendMediaIntention";
                                        }

                                        public void invoke(Object state)
                                        {
                                            retrySendMediaIntention(state);
                                        }
                                    }, null);

                            mediaIntentRetryTimer.b(mediaIntentRetryDelay);
                        }
                        else
                        {
                            sendToHandler(message);
                        }
                    }
                };
        EventHandler<Exception> onMessageFailure =
                 new EventHandler<Exception>()
                 {
                     public void invoke(Exception ex)
                     {
                         logger.q(getId(), "Could not get server response to MediaIntent. Cannot send Offer.", ex);
                         failOpen(ex);
                     }
                 };
        // The first argument is !isRetryEnabled(), so it is true unless setRetryEnabled(true) was
        // called before open().
        response = this.sendMessage(SignallingMessage.createIceFlags(!this.isRetryEnabled(), intentIds));
        response.m(onMessageSuccess, onMessageFailure);
    }

    private void setUpstreamLimitExceeded(boolean upstreamLimitExceeded)
    {
        this.upstreamLimitExceeded = upstreamLimitExceeded;
    }

    /**
     * A direction is checked only for a present stream whose requested direction differs from the
     * current one, and isDirectionAllowed is the subclass's rule. A rejection is thrown before the
     * promise is touched, so callers must catch it, as processMuteRequest does. The transport type
     * then chooses the WebSocket or the standard path.
     */
    private void applyConfigUpdate(ConnectionOptions configUpdate, boolean serverInitiated, Promise<Object> promise)
    {
        if (this.getLocalAudioStream() != null && !ObjectUtil.areEqual(configUpdate.b(), this.getLocalAudioDirection()) && !this.isDirectionAllowed(configUpdate.b()))
        {
            throw new RuntimeException(new Exception(StringUtil.format("{0} connection {1} does not allow the '{2}' direction.", StringUtil.toUpper(this.getConnectionRole()), this.getId(), configUpdate.b())));
        }

        if (this.getLocalVideoStream() != null && !ObjectUtil.areEqual(configUpdate.m(), this.getLocalVideoDirection()) && !this.isDirectionAllowed(configUpdate.m()))
        {
            throw new RuntimeException(new Exception(StringUtil.format("{0} connection {1} does not allow the '{2}' direction.", StringUtil.toUpper(this.getConnectionRole()), this.getId(), configUpdate.m())));
        }

        if (ObjectUtil.areEqual(this.getTransportType(), ConnectionTransportType.WebSockets))
        {
            this.applyWebSocketConfigUpdate(configUpdate, serverInitiated, promise);
        }
        else
        {
            this.applyStandardConfigUpdate(configUpdate, serverInitiated, promise);
        }
    }

    /**
     * The remote mute flags are copied onto the local streams and logged only when they change.
     * Each session object's own F() and G() are then passed to its B0 and E0. The promise resolves
     * after any renegotiation has finished, with raiseRemoteStateChanged fired just before; a
     * renegotiation failure rejects the promise without raising the event.
     */
    private void processRemoteStateChange(final x1_2 previous, final x1_2 current, final Promise<Object> promise)
    {
        if (!ObjectUtil.areEqual(this.isRemoteAudioMuted(), current.F()))
        {
            logger.p(this.getId(), StringUtil.format("Remote connection {0} has {1} their audio stream.", previous.b(), current.F() ? "muted" : "unmuted"));
            this.setRemoteAudioMuted(current.F());
        }

        if (!ObjectUtil.areEqual(this.isRemoteVideoMuted(), current.G()))
        {
            logger.p(this.getId(), StringUtil.format("Remote connection {0} has {1} their video stream.", previous.b(), current.G() ? "muted" : "unmuted"));
            this.setRemoteVideoMuted(current.G());
        }

        previous.B0(previous.F());
        previous.E0(previous.G());
        current.B0(current.F());
        current.E0(current.G());

        boolean renegotiate = false;

        // Only role TopologyNames.b() renegotiates. It compares local sending (as isAudioSending computes
        // it) against remote receiving, and local receiving against remote sending, for audio and
        // video.
        if (ObjectUtil.areEqual(this.getConnectionRole(), TopologyNames.b()))
        {
            // Example: if isAudioSending would return true but f(current.o()) is false, the values
            // differ, a disabled message is logged and renegotiation is requested.
            if (!ObjectUtil.areEqual(SdpDirectionUtil.d(this.getLocalAudioDirection()), SdpDirectionUtil.f(current.o())))
            {
                logger.p(this.getId(), StringUtil.format("Remote connection {0} has {1} their audio stream.", previous.b(), SdpDirectionUtil.f(current.o()) ? "disabled" : "enabled"));
                renegotiate = true;
            }

            if (!ObjectUtil.areEqual(SdpDirectionUtil.d(this.getLocalVideoDirection()), SdpDirectionUtil.f(current.V())))
            {
                logger.p(this.getId(), StringUtil.format("Remote connection {0} has {1} their video stream.", previous.b(), SdpDirectionUtil.f(current.V()) ? "disabled" : "enabled"));
                renegotiate = true;
            }

            if (!ObjectUtil.areEqual(SdpDirectionUtil.f(this.getLocalAudioDirection()), SdpDirectionUtil.d(current.o())))
            {
                logger.p(this.getId(), StringUtil.format("Remote connection {0} has {1} your audio stream.", previous.b(), SdpDirectionUtil.d(current.o()) ? "disabled" : "enabled"));
                renegotiate = true;
            }

            if (!ObjectUtil.areEqual(SdpDirectionUtil.f(this.getLocalVideoDirection()), SdpDirectionUtil.d(current.V())))
            {
                logger.p(this.getId(), StringUtil.format("Remote connection {0} has {1} your video stream.", previous.b(), SdpDirectionUtil.d(current.V()) ? "disabled" : "enabled"));
                renegotiate = true;
            }
        }

        AwaitableResult<Object> result;

        // A renegotiation sends the current full config, not the remote values. The remote state
        // only decides whether to renegotiate.
        if (renegotiate)
        {
            logger.c(this.getId(), "Conducting self-renegotiation...");
            result = this.sendWebSocketRequest(this.getConfig());
        }
        else
        {
            // Tasks.K(null) is used so both branches continue through the same pair of handlers.
            result = Tasks.K(null);
        }

        result.m(new EventHandler<Object>()
                {
                    public void invoke(Object o)
                    {
                        raiseRemoteStateChanged(previous, current);
                        promise.H(null);
                    }
                }, new EventHandler<Exception>()
                {
                    public void invoke(Exception ex)
                    {
                        promise.a(ex);
                    }
                });
    }

    /**
     * Non-WebSocket update. It works out whether the config changed and whether the SDP direction
     * changed, then either resolves at once or continues in SendTrackStateCallback.
     */
    private void applyStandardConfigUpdate(ConnectionOptions configUpdate, boolean serverInitiated, final Promise<Object> promise)
    {
        boolean updateRequired = true;
        // configChanged starts true only when the tag differs. The mute and constraint checks
        // below can only add to it.
        boolean configChanged = !ObjectUtil.areEqual(configUpdate.l(), this.getTag());
        boolean renegotiate;

        if (this.getLocalAudioStream() != null)
        {
            // A client-initiated update cannot lift a server-imposed mute. Example:
            // localAudioMuted true, configUpdate.e() false and serverInitiated false lead to
            // q(true) and a log line, so the request continues as muted.
            if (this.isLocalAudioMuted() && !configUpdate.e() && !serverInitiated)
            {
                logger.u("Local audio unmuting is not allowed.");
                configUpdate.q(true);
            }

            if (!ObjectUtil.areEqual(configUpdate.e(), this.getLocalAudioStream().getInputMuted()))
            {
                configChanged = true;
            }

            // Renegotiation is decided by comparing the requested direction with the stream's SDP
            // direction from p1(). The direction from f() is not used here.
            renegotiate = !ObjectUtil.areEqual(configUpdate.b(), this.getLocalAudioSdpDirection());

            // Constraints that equal the stream's current v1() are removed from the update with
            // u(null). Constraints that differ count as a config change.
            if (!ObjectUtil.areEqual(configUpdate.i(), this.getLocalAudioStream().v1()))
            {
                configChanged = true;
            }
            else
            {
                configUpdate.u(null);
            }
        }
        else
        {
            renegotiate = false;
        }

        if (this.getLocalVideoStream() != null)
        {
            if (this.isLocalVideoMuted() && !configUpdate.g() && !serverInitiated)
            {
                logger.u("Local video unmuting is not allowed.");
                configUpdate.s(true);
            }

            if (!ObjectUtil.areEqual(configUpdate.g(), this.getLocalVideoStream().getInputMuted()))
            {
                configChanged = true;
            }

            // A video direction change also requests renegotiation, even when audio did not.
            if (!ObjectUtil.areEqual(configUpdate.m(), this.getLocalVideoSdpDirection()))
            {
                renegotiate = true;
            }

            // Equal video constraints are removed from the update, and the update is then required
            // only if something else changed. Different video constraints leave updateRequired
            // true. Example: same tag and mute with new video constraints gives updateRequired
            // true and renegotiate false, so SendTrackStateCallback runs after Tasks.K(null).
            if (ObjectUtil.areEqual(configUpdate.k(), this.getLocalVideoStream().v1()))
            {
                configUpdate.w(null);
                updateRequired = configChanged;
            }
        }
        else
        {
            updateRequired = configChanged;
        }

        // With nothing to change the promise resolves at once. Otherwise a direction change first
        // renegotiates through the self-negotiator, and SendTrackStateCallback then applies the
        // remaining changes.
        if (!updateRequired && !renegotiate)
        {
            promise.H(null);
        }
        else
        {
            (renegotiate ? this.sendWebSocketRequest(configUpdate) : Tasks.K(null)).m(new SendTrackStateCallback(this, configUpdate, promise), new EventHandler<Exception>()
                    {
                        public void invoke(Exception ex)
                        {
                            promise.a(ex);
                        }
                    });
        }
    }

    /**
     * Local state changes only after the WebSocket request succeeds, so a failed request leaves
     * the tag, mute, directions and constraints untouched. Each setter runs only when its value
     * differs. The per-stream p1() and J() directions change through H1 and N1 only when the
     * overall direction string changed.
     */
    private void applyWebSocketConfigUpdate(final ConnectionOptions configUpdate, boolean serverInitiated, final Promise<Object> promise)
    {
        this.sendWebSocketRequest(configUpdate).m(new EventHandler<Object>()
                {
                    public void invoke(Object result)
                    {
                        if (logger.t())
                        {
                            logger.r(StringUtil.format("Updating the internal config with: {0}", configUpdate.z()));
                        }

                        setTag(configUpdate.l());

                        if (getLocalAudioStream() != null)
                        {
                            if (!ObjectUtil.areEqual(configUpdate.e(), getLocalAudioStream().getInputMuted()))
                            {
                                getLocalAudioStream().setInputMuted(configUpdate.e());
                            }

                            if (!ObjectUtil.areEqual(configUpdate.b(), getLocalAudioDirection()))
                            {
                                if (!ObjectUtil.areEqual(configUpdate.d(), SdpDirectionUtil.e(getLocalAudioStream().p1())))
                                {
                                    getLocalAudioStream().H1(SdpDirectionUtil.i(getLocalAudioStream().p1(), configUpdate.d()));
                                }

                                if (!ObjectUtil.areEqual(configUpdate.h(), SdpDirectionUtil.e(getLocalAudioStream().J())))
                                {
                                    getLocalAudioStream().N1(SdpDirectionUtil.i(getLocalAudioStream().J(), configUpdate.h()));
                                }
                            }

                            if (!ObjectUtil.areEqual(configUpdate.i(), getLocalAudioStream().v1()))
                            {
                                getLocalAudioStream().O1(configUpdate.i());
                            }
                        }

                        if (getLocalVideoStream() != null)
                        {
                            if (!ObjectUtil.areEqual(configUpdate.g(), getLocalVideoStream().getInputMuted()))
                            {
                                getLocalVideoStream().setInputMuted(configUpdate.g());
                            }

                            if (!ObjectUtil.areEqual(configUpdate.m(), getLocalVideoDirection()))
                            {
                                if (!ObjectUtil.areEqual(configUpdate.f(), SdpDirectionUtil.e(getLocalVideoStream().p1())))
                                {
                                    getLocalVideoStream().H1(SdpDirectionUtil.i(getLocalVideoStream().p1(), configUpdate.f()));
                                }

                                if (!ObjectUtil.areEqual(configUpdate.j(), SdpDirectionUtil.e(getLocalVideoStream().J())))
                                {
                                    getLocalVideoStream().N1(SdpDirectionUtil.i(getLocalVideoStream().J(), configUpdate.j()));
                                }
                            }

                            if (!ObjectUtil.areEqual(configUpdate.k(), getLocalVideoStream().v1()))
                            {
                                getLocalVideoStream().O1(configUpdate.k());
                            }
                        }

                        promise.H(null);
                    }
                }, new EventHandler<Exception>()
                {
                    public void invoke(Exception ex)
                    {
                        promise.a(ex);
                    }
                });
    }

    /**
     * With retry enabled the older-protocol fallback is skipped and open completes directly.
     * Otherwise a new ICE-servers retry window starts with delay 200, a limit of maxRetryDelay and
     * the current tick as start.
     */
    private void retryOpen()
    {
        if (this.isRetryEnabled())
        {
            this.completeOpen();
        }
        else
        {
            this.retryDelay = 200;
            this.retryDelayMax = this.getMaxRetryDelay();
            this.retryStart = Stopwatch.nowTicks();
            this.sendIceServersRequest();
        }
    }

    /**
     * The flag is read without the lock, so a tick that started before stopStatsTimer can still
     * fetch stats; its scheduleStatsEvent call then creates no timer. Each tick stores j() as the
     * bitrate and l() as the frame rate, invokes the handlers that are set, and reschedules even
     * after a stats failure.
     */
    private void raiseStatsEvent(Object state)
    {
        if (!this.statsStopped)
        {
            EventHandler<A1_2> onGetStatsSuccess =
                    new EventHandler<A1_2>()
                    {
                        public void invoke(A1_2 statsEvent)
                        {
                            if (statsHandler != null)
                            {
                                statsHandler.invoke(statsEvent);
                            }

                            setBitrateValue(statsEvent.j());

                            if (audioStatsHandler != null)
                            {
                                audioStatsHandler.invoke(getBitrateValue());
                            }

                            setFramerateValue(statsEvent.l());

                            if (videoStatsHandler != null)
                            {
                                videoStatsHandler.invoke(getFramerateValue());
                            }

                            scheduleStatsEvent();
                        }
                    };
            EventHandler<Exception> onGetStatsFailure =
                    new EventHandler<Exception>()
                    {
                        public void invoke(Exception ex)
                        {
                            logger.q(getId(), "Could not raise stats.", ex);
                            scheduleStatsEvent();
                        }
                    };
            this.getInternalConnection().V2().m(onGetStatsSuccess, onGetStatsFailure);
        }
    }

    private void setConnectionRole(String connectionRole)
    {
        this.connectionRole = connectionRole;
    }

    /**
     * Collects up to five sources, from the audio b4 and K2, the video b4 and K2 and the
     * application E1. They are keyed by b(), and the first source with a given key is kept, so a
     * source shared by two streams appears once. Null sources are skipped, and with no streams the
     * result is an empty array.
     */
    private te_2[] collectSources()
    {
        HashMap results = new HashMap<>();

        if (this.getLocalAudioStream() != null)
        {
            U5_2 source = this.getLocalAudioStream().b4();

            if (source != null && !results.containsKey(source.b()))
            {
                MapUtil.put(results, source.b(), source);
            }

            source = this.getLocalAudioStream().K2();

            if (source != null && !results.containsKey(source.b()))
            {
                MapUtil.put(results, source.b(), source);
            }
        }

        if (this.getLocalVideoStream() != null)
        {
            U5_2 source = this.getLocalVideoStream().b4();

            if (source != null && !results.containsKey(source.b()))
            {
                MapUtil.put(results, source.b(), source);
            }

            source = this.getLocalVideoStream().K2();

            if (source != null && !results.containsKey(source.b()))
            {
                MapUtil.put(results, source.b(), source);
            }
        }

        if (this.getApplicationStream() != null)
        {
            U5_2 source = this.getApplicationStream().E1();

            if (source != null && !results.containsKey(source.b()))
            {
                MapUtil.put(results, source.b(), source);
            }
        }

        return (te_2[]) i_2.c(MapUtil.values(results)).toArray(new te_2[0]);
    }

    private void setSessionMediaId(String sessionMediaId)
    {
        this.sessionMediaId = sessionMediaId;
    }

    /**
     * openPromise is cleared before it is rejected, so a later failure or state change finds null.
     * A call with nothing pending does nothing.
     */
    private void failOpen(Exception ex)
    {
        Tasks<Object> promise = this.openPromise;

        if (promise != null)
        {
            this.openPromise = null;
            promise.E(ex);
        }
    }

    private void setLocalVideoStream(VideoStream stream)
    {
        this.localVideoStream = stream;
    }

    /**
     * Only with a local video stream: each intent string whose parsed v7_2 has b() true is passed
     * to O5, and the whole array, even null, is stored as intentIds. Without video, intentIds
     * keeps its previous value.
     */
    private void handleMediaIntentSources(SignallingMessage message)
    {
        VideoStream localVideoStream = this.getLocalVideoStream();

        if (localVideoStream != null)
        {
            String[] intents = message.t0();

            if (intents != null)
            {
                for (String str : intents)
                {
                    v7_2 format = v7_2.d(str);

                    if (format.b()) localVideoStream.O5(format);
                }
            }
            this.setIntentIds(intents);
        }
    }

    private void setLocalVideoMuted(boolean value)
    {
        this.localVideoMuted = value;
    }

    /**
     * Skipped once closing or failed. Example: with the default max of 120000, a delay of 200
     * passes 400 and 60000 to MathUtil.o.
     */
    private void retrySendIceServers(Object state)
    {
        if (!ObjectUtil.areEqual(this.getConnectionState(), ConnectionState4.Closing) && !ObjectUtil.areEqual(this.getConnectionState(), ConnectionState4.Closed) && !ObjectUtil.areEqual(this.getConnectionState(), ConnectionState4.Failing) && !ObjectUtil.areEqual(this.getConnectionState(), ConnectionState4.Failed))
        {
            this.retryDelay = MathUtil.min(this.retryDelay * 2, this.retryDelayMax / 2);
            this.sendIceServersRequest();
        }
    }

    /**
     * The first wait is 200. Each retry doubles the delay before resending, giving 400, 800 and so
     * on up to 60000 when the max is 120000. Once the connection is closing, closed, failing or
     * failed, the retry is dropped.
     */
    private void retrySendMediaIntention(Object state)
    {
        if (!ObjectUtil.areEqual(this.getConnectionState(), ConnectionState4.Closing) && !ObjectUtil.areEqual(this.getConnectionState(), ConnectionState4.Closed) && !ObjectUtil.areEqual(this.getConnectionState(), ConnectionState4.Failing) && !ObjectUtil.areEqual(this.getConnectionState(), ConnectionState4.Failed))
        {
            this.mediaIntentRetryDelay = MathUtil.min(this.mediaIntentRetryDelay * 2, this.mediaIntentRetryMax / 2);
            this.sendMediaIntentRequest();
        }
    }

    /**
     * The flag is checked once without the lock and again inside it, so no timer is created after
     * stopStatsTimer has run. Each tick builds a new TimeoutTimer, and raiseStatsEvent schedules the next
     * one.
     */
    private void scheduleStatsEvent()
    {
        if (!this.statsStopped)
        {
            synchronized (this.statsLock)
            {
                if (!this.statsStopped)
                {
                    this.statsTimer = new TimeoutTimer(new IdentifiedCallback<Object>()
                            {
                                public String getId()
                                {
                                    return "fm.lanvozo.ManagedConnection.raiseStatsEvent";
                                }

                                public void invoke(Object state)
                                {
                                    raiseStatsEvent(state);
                                }
                            }, null);
                    this.statsTimer.b(this.getStatsDelay());
                }
            }
        }
    }

    /**
     * Setting the flag under statsLock pairs with the second check in scheduleStatsEvent, so no
     * new stats timer is created after this returns. The current timer gets c() and is cleared.
     */
    private void stopStatsTimer()
    {
        if (!this.statsStopped)
        {
            synchronized (this.statsLock)
            {
                if (!this.statsStopped)
                {
                    this.statsStopped = true;

                    if (this.statsTimer != null)
                    {
                        this.statsTimer.c();
                        this.statsTimer = null;
                    }
                }
            }
        }
    }

    /**
     * This and the two getters below read the class-wide defaults. Per-connection values live in
     * maxRetryDelay, statsDelay and reportDelay.
     */
    public static int getMaxRetryInterval()
    {
        return ManagedConnection.maxRetryInterval;
    }

    /**
     * Uses the same two checks as scheduleStatsEvent, on reportLock and reportStopped, and waits
     * getReportDelay() between reports.
     */
    private void scheduleStatsReport()
    {
        if (!this.reportStopped)
        {
            synchronized (this.reportLock)
            {
                if (!this.reportStopped)
                {
                    this.reportTimer = new TimeoutTimer(new IdentifiedCallback<Object>()
                            {
                                public String getId()
                                {
                                    return "fm.lanvozo.ManagedConnection.sendStatsReport";
                                }

                                public void invoke(Object state)
                                {
                                    sendStatsReport(state);
                                }
                            }, null);
                    this.reportTimer.b(this.getReportDelay());
                }
            }
        }
    }

    /**
     * Returns true only for the call that sets reportStopped. handleConnectionStateChanged sends
     * the final stats message only on that true result.
     */
    private boolean stopReporting()
    {
        if (!this.reportStopped)
        {
            synchronized (this.reportLock)
            {
                if (!this.reportStopped)
                {
                    this.reportStopped = true;

                    if (this.reportTimer != null)
                    {
                        this.reportTimer.c();
                        this.reportTimer = null;
                    }

                    return true;
                }
            }
        }

        return false;
    }

    public static int getMinRetryInterval()
    {
        return ManagedConnection.minRetryInterval;
    }

    /**
     * The handler registered on the self-negotiator decides what happens:
     * doSelfNegotiateWebSocketConnection or doSelfNegotiate from the constructor, and
     * doSelfNegotiate after closeConnection. Both standard renegotiation and WebSocket updates
     * come through here.
     */
    private AwaitableResult<Object> sendWebSocketRequest(ConnectionOptions configUpdate)
    {
        Promise<Object> promise = new Promise<Object>();
        this.selfNegotiator.i(promise, configUpdate);

        return promise;
    }

    public static int getInitialRetryInterval()
    {
        return ManagedConnection.initialRetryInterval;
    }

    /**
     * Builds the e3_2 with the reason string and lets prepareMessage decide whether fresh stats
     * are needed before the send.
     */
    private AwaitableResult<Object> sendStatsMessage(String reason)
    {
        Promise<Object> promise = new Promise<Object>();
        this.prepareMessage(promise, new e3_2(reason));

        return promise;
    }

    /**
     * Both the media server id and the access token must be set before open(). If either is null,
     * j1 is called with Failing and the error, then with Failed, and the error is returned so
     * open() rejects with its f() text.
     */
    private ResponseError checkWebSocketSupport()
    {
        String mediaServerId = this.getWebSocketMediaServerId();
        ResponseError result = null;

        if (mediaServerId == null || this.getWebSocketAccessToken() == null)
        {
            result = new ResponseError(ErrorCode.WebSocketMediaConnectionsNotAllowed, "WebSocket Media Connections are not allowed or not supported for this application.");
            t1_2 connection = this.getInternalConnection();

            if (connection != null)
            {
                connection.j1(ConnectionState4.Failing, result);
                connection.j1(ConnectionState4.Failed, null);
            }
        }

        return result;
    }

    /**
     * Runs the gathering handler under the shared lock and only for a non-null connection. The ICE
     * and signalling handlers below follow the same pattern.
     */
    private void onInternalConnectionGatheringStateChange(t1_2 connection)
    {
        if (connection != null)
        {
            synchronized (this.lock)
            {
                EventHandler<ManagedConnection> h4Connection = this.gatheringHandler;

                if (h4Connection != null)
                {
                    h4Connection.invoke(this);
                }
            }
        }
    }

    /**
     * When the message has an m(), F0(false) is called on it before the message's w() is wrapped
     * by SignallingMessage.E. Any reply resolves the promise with null, and a send failure rejects
     * it.
     */
    private void sendStateMessage(final Promise<Object> promise, e3_2 message)
    {
        if (message.m() != null)
        {
            message.m().F0(false);
        }

        EventHandler<SignallingMessage> onSendMessageSuccess =
                new EventHandler<SignallingMessage>()
                {
                    public void invoke(SignallingMessage result)
                    {
                        promise.H(null);
                    }
                };
        EventHandler<Exception> onSendMessageFailure =
                new EventHandler<Exception>()
                {
                    public void invoke(Exception ex)
                    {
                        promise.a(ex);
                    }
                };
        this.sendMessage(SignallingMessage.E(message.w())).m(onSendMessageSuccess, onSendMessageFailure);
    }

    private void onInternalConnectionIceConnectionStateChange(t1_2 connection)
    {
        if (connection != null)
        {
            synchronized (this.lock)
            {
                EventHandler<ManagedConnection> h4Connection = this.iceConnectionHandler;

                if (h4Connection != null)
                {
                    h4Connection.invoke(this);
                }
            }
        }
    }

    /**
     * Older-protocol path. A null reply or a send failure still completes the open, without
     * servers from this reply. A MessageTypes.j() reply sets the ICE servers first. An error with
     * T0(d3_2.e()) inside the retry window schedules retrySendIceServers after retryDelay, and any
     * other reply goes on the incoming queue.
     */
    private void sendIceServersRequest()
    {
        logger.c(this.getId(), "Getting ICE servers.");

        EventHandler<SignallingMessage> onMessageSuccess =
                new EventHandler<SignallingMessage>()
                {
                    public void invoke(SignallingMessage message)
                    {
                        if (message == null)
                        {
                            logger.h(getId(), "Could not get ICE servers.");
                            completeOpen();
                        }
                        else if (ObjectUtil.areEqual(message.N0(), MessageTypes.j()))
                        {
                            processAnswerIceServers(message);
                            logger.v("Connecting to Gateway using the earlier version of protocol succeeded. You are using a newer client connecting to an older Gateway and Media Server. Please consider upgrading servers.");
                            completeOpen();
                        }
                        else if (message.T0(d3_2.e()) && Stopwatch.nowTicks() - retryStart < retryDelayMax * Clock.getTicksPerMillisecond())
                        {
                            raiseNoMediaServersAvailable(new s8_2(retryDelay));
                            logger.h(getId(), StringUtil.format("No Media Servers are available to get ICE servers. Trying again after {0} milliseconds...", IntegerStrings.toDecimalString(retryDelay)));
                            iceServersRetryTimer = new TimeoutTimer(new IdentifiedCallback<Object>()
                                    {
                                        public String getId()
                                        {
                                            return "fm.lanvozo.ManagedConnection.retrySendIceServers";
                                        }

                                        public void invoke(Object state)
                                        {
                                            retrySendIceServers(state);
                                        }
                                    }, null);

                            iceServersRetryTimer.b(retryDelay);
                        }
                        else
                        {
                            sendToHandler(message);
                        }
                    }
                };
        EventHandler<Exception> onMessageFailure =
                new EventHandler<Exception>()
                {
                    public void invoke(Exception ex)
                    {
                        logger.q(getId(), "Could not get ICE servers.", ex);
                        completeOpen();
                    }
                };
        this.sendMessage(SignallingMessage.F()).m(onMessageSuccess, onMessageFailure);
    }

    /**
     * Unlike the state handlers, the description handlers run without taking the shared lock.
     */
    private void onInternalConnectionLocalDescription(t1_2 connection, SessionDescription sessionDescription)
    {
        if (connection != null)
        {
            BiEventHandler<ManagedConnection, SessionDescription> callback = this.localDescriptionHandler;

            if (callback != null)
            {
                callback.invoke(this, sessionDescription);
            }
        }
    }

    /**
     * Without a local video stream the intent is sent with null ids. With video, I5() supplies the
     * intended format; a null format or a failure fails the open, and otherwise the format's e()
     * becomes the single intent id. The resolution is logged when j() is set; otherwise a missing
     * resolution is logged only when p1() is SendOnly or SendReceive.
     */
    private void sendMediaIntentRequest()
    {
        logger.c(this.getId(), "Sending MediaIntent.");

        final VideoStream videoStream = this.getLocalVideoStream();

        if (videoStream == null)
        {
            this.sendMediaIntention(null);
        }
        else
        {
            EventHandler<v7_2> onSetVideoIntentSuccess =
                    new EventHandler<v7_2>()
                    {
                        public void invoke(v7_2 format)
                        {
                            if (format == null)
                            {
                                logger.h(getId(), "Could not generate MediaIntent. Cannot send Offer.");
                                failOpen(new Exception("Could not generate MediaIntent."));
                            }
                            else
                            {
                                Ue_2 videoFormat = (Ue_2)format;

                                if(videoFormat.j() != null)
                                {
                                    logger.c(getId(), StringUtil.format("Local peer intends to send video with {0} at {1} fps",
                                            videoFormat.j().toString(), v2_2.a(videoFormat.i())));
                                }
                                else if (ObjectUtil.areEqual(videoStream.p1(), NegotiationState.SendOnly)
                                        || ObjectUtil.areEqual(videoStream.p1(), NegotiationState.SendReceive))
                                {
                                    logger.c(getId(), StringUtil.format("Local peer intends to send video with not yet set resolution at {0} fps",
                                            v2_2.a(videoFormat.i())));
                                }

                                sendMediaIntention(new String[]{format.e()});
                            }
                        }
                    };
            EventHandler<Exception> onSetVideoIntentFailure =
                    new EventHandler<Exception>()
                    {
                        public void invoke(Exception ex)
                        {
                            logger.q(getId(), "Could not generate MediaIntent. Cannot send Offer.", ex);
                            failOpen(ex);
                        }
                    };
            videoStream.I5().l(onSetVideoIntentSuccess).k(onSetVideoIntentFailure);
        }
    }

    private void onInternalConnectionRemoteDescription(t1_2 connection, SessionDescription sessionDescription)
    {
        if (connection != null)
        {
            BiEventHandler<ManagedConnection, SessionDescription> callback = this.remoteDescriptionHandler;

            if (callback != null)
            {
                callback.invoke(this, sessionDescription);
            }
        }
    }

    /**
     * Reschedules after success and after failure, so one failed send does not end reporting. Only
     * reportStopped ends the loop, and it is checked again inside scheduleStatsReport.
     */
    private void sendStatsReport(Object state)
    {
        if (!this.reportStopped)
        {
            EventHandler<Object> onSendMessageSuccess =
                    new EventHandler<Object>()
                    {
                        public void invoke(Object result)
                        {
                            scheduleStatsReport();
                        }
                    };
            EventHandler<Exception> onSendMessageFailure =
                    new EventHandler<Exception>()
                    {
                        public void invoke(Exception ex)
                        {
                            logger.q(getId(), StringUtil.format("Could not send {0} event.", g3_2.i()), ex);
                            scheduleStatsReport();
                        }
                    };
            this.sendStatsMessage(g3_2.i()).m(onSendMessageSuccess, onSendMessageFailure);
        }
    }

    private void onInternalConnectionSignallingStateChange(t1_2 connection)
    {
        if (connection != null)
        {
            synchronized (this.lock)
            {
                EventHandler<ManagedConnection> h4Connection = this.signallingStateHandler;

                if (h4Connection != null)
                {
                    h4Connection.invoke(this);
                }
            }
        }
    }

    private void setSignallingId(String signallingId)
    {
        this.signallingId = signallingId;
    }

    /**
     * handleConnectionStateChanged runs first, outside the lock. Under the lock, a pending open
     * resolves on Connected and fails on Failed or Closed, with h0().d() appended in parentheses
     * when there is an error. Then the stream callbacks are removed on Closed or Failed, and the
     * state-change invoker runs last.
     */
    private void onInternalConnectionStateChange(t1_2 connection)
    {
        this.handleConnectionStateChanged(connection.u0());

        synchronized (this.lock)
        {
            if (this.openPromise != null)
            {
                if (ObjectUtil.areEqual(connection.u0(), ConnectionState4.Connected))
                {
                    Tasks<Object> promise = this.openPromise;
                    this.openPromise = null;
                    promise.I(null);
                }
                else if (ObjectUtil.areEqual(connection.u0(), ConnectionState4.Failed))
                {
                    if (connection.h0() == null)
                    {
                        this.failOpen(new Exception("Connection failed."));
                    }
                    else
                    {
                        this.failOpen(new Exception(StringUtil.format("Connection failed. ({0})", connection.h0().d())));
                    }
                }
                else if (ObjectUtil.areEqual(connection.u0(), ConnectionState4.Closed))
                {
                    if (connection.h0() == null)
                    {
                        this.failOpen(new Exception("Connection closed."));
                    }
                    else
                    {
                        this.failOpen(new Exception(StringUtil.format("Connection closed. ({0})", connection.h0().d())));
                    }
                }
            }

            // clean up media events when ending
            if (ObjectUtil.areEqual(connection.u0(), ConnectionState4.Closed) || ObjectUtil.areEqual(connection.u0(), ConnectionState4.Failed))
            {
                AudioStream localAudioStream = this.getLocalAudioStream();

                if (localAudioStream != null)
                {
                    localAudioStream.d6(new IdentifiedCallback<DtmfTone[]>()
                            {
                                public String getId()
                                {
                                    return "fm.lanvozo.ManagedConnection.processOnDiscardOutboundDtmfTones";
                                }

                                public void invoke(DtmfTone[] dtmf)
                                {
                                    processOnDiscardOutboundDtmfTones(dtmf);
                                }
                            });
                    localAudioStream.w4(new IdentifiedCallback<v0_2>()
                            {
                                public String getId()
                                {
                                    return "fm.lanvozo.ManagedConnection.processOnDiscardBitrateRequest";
                                }

                                public void invoke(v0_2 bitrateRequest)
                                {
                                    processOnDiscardBitrateRequest(bitrateRequest);
                                }
                            });
                    localAudioStream.v4(new IdentifiedCallback<u0_2>()
                            {
                                public String getId()
                                {
                                    return "fm.lanvozo.ManagedConnection.processOnDiscardBitrateNotification";
                                }

                                public void invoke(u0_2 bitrateNotification)
                                {
                                    processOnDiscardBitrateNotification(bitrateNotification);
                                }
                            });
                }

                VideoStream localVideoStream = this.getLocalVideoStream();

                if (localVideoStream != null)
                {
                    localVideoStream.N5(new IdentifiedCallback<long[]>()
                            {
                                public String getId()
                                {
                                    return "fm.lanvozo.ManagedConnection.processOnDiscardKeyFrameRequest";
                                }

                                public void invoke(long[] keyFrame)
                                {
                                    processOnDiscardKeyFrameRequest(keyFrame);
                                }
                            });
                    localVideoStream.w4(new IdentifiedCallback<v0_2>()
                            {
                                public String getId()
                                {
                                    return "fm.lanvozo.ManagedConnection.processOnDiscardBitrateRequest";
                                }

                                public void invoke(v0_2 bitrateRequest)
                                {
                                    processOnDiscardBitrateRequest(bitrateRequest);
                                }
                            });
                    localVideoStream.v4(new IdentifiedCallback<u0_2>()
                            {
                                public String getId()
                                {
                                    return "fm.lanvozo.ManagedConnection.processOnDiscardBitrateNotification";
                                }

                                public void invoke(u0_2 bitrateNotification)
                                {
                                    processOnDiscardBitrateNotification(bitrateNotification);
                                }
                            });
                }
            }

            // Read into a local first, so a removeOnStateChange that sets the field to null during
            // the call does not matter.
            EventHandler<ManagedConnection> invoker = this.stateChangeInvoker;

            if (invoker != null)
            {
                invoker.invoke(this);
            }
        }
    }

    private void setLocalAudioStream(AudioStream audioStream)
    {
        this.localAudioStream = audioStream;
    }

    private void setLocalAudioMuted(boolean localAudioMuted)
    {
        this.localAudioMuted = localAudioMuted;
    }

    /**
     * createWebSocketMessage throws in this class, so WebSocket open works only in subclasses that
     * override it; a throw here reaches open()'s catch and rejects. The pending request sends
     * through sendMessage, gets getMaxRetryDelay() through e(), and routes t8_2 notices to
     * raiseNoWebSocketMediaServersAvailable.
     */
    private void sendWebSocketRequest2Builder()
    {
        SignallingMessage configMessage = this.createWebSocketMessage();

        PendingRequest2 pendingRequest = new PendingRequest2();
        pendingRequest.i(new Transform()
                                         {
                                             public AwaitableResult<SignallingMessage> send(SignallingMessage message)
                                             {
                                                 return sendMessage(message);
                                             }

                                             public Object invoke(Object x)
                                             {
                                                 return send((SignallingMessage) x);
                                             }
                                         });
        pendingRequest.e(this.getMaxRetryDelay());
        pendingRequest.h(this.getId());
        pendingRequest.g(new IdentifiedCallback<t8_2>()
                {
                    public String getId()
                    {
                        return "fm.lanvozo.ManagedConnection.raiseNoWebSocketMediaServersAvailable";
                    }

                    public void invoke(t8_2 p)
                    {
                        raiseNoWebSocketMediaServersAvailable(p);
                    }
                });
        pendingRequest.f(null);
        pendingRequest.k(configMessage);
        pendingRequest.j(this.getWebSocketMediaServerId());
        pendingRequest.l(this.getWebSocketAccessToken());

        this.getInternalConnection().M1(pendingRequest);
    }

    private void setApplicationId(String applicationId)
    {
        this.applicationId = applicationId;
    }

    /**
     * A null parse result is logged as malformed, and an empty array is logged separately. An
     * entry is matched against the audio G(), the video G(), the literal audio, the literal video,
     * and then a null id, which goes to video. Example: an entry with id audio and an audio stream
     * whose G() differs still reaches audio through the third check. Unmatched ids are logged.
     */
    private void processBitrateNotification(SignallingMessage message)
    {
        u0_2[] announcements = u0_2.c(message.w0());

        if (announcements == null)
        {
            logger.h(this.getId(), "Received a malformed 'bitrateNotification' message.");
        }
        else if (ArrayUtil2.length(announcements) == 0)
        {
            logger.h(this.getId(), "Received a 'bitrateNotification' message with no bitrate notifications.");
        }
        else
        {
            AudioStream audioStream = this.getLocalAudioStream();
            VideoStream videoStream = this.getLocalVideoStream();

            for (u0_2 bitrateNotification : announcements)
            {
                if (this.bitrateNotificationTracker.a(String.valueOf(bitrateNotification.g()), message.K0()))
                {
                    continue;
                }

                if (audioStream != null && ObjectUtil.areEqual(bitrateNotification.e(), audioStream.G()))
                {
                    this.applyAudioBitrateNotification(audioStream, bitrateNotification);
                }
                else if (videoStream != null && ObjectUtil.areEqual(bitrateNotification.e(), videoStream.G()))
                {
                    this.applyVideoBitrateNotification(videoStream, bitrateNotification);
                }
                else if (audioStream != null && ObjectUtil.areEqual(bitrateNotification.e(), "audio"))
                {
                    this.applyAudioBitrateNotification(audioStream, bitrateNotification);
                }
                else if (videoStream != null && ObjectUtil.areEqual(bitrateNotification.e(), "video"))
                {
                    this.applyVideoBitrateNotification(videoStream, bitrateNotification);
                }
                else if (videoStream != null && bitrateNotification.e() == null)
                {
                    this.applyVideoBitrateNotification(videoStream, bitrateNotification);
                }
                else
                {
                    logger.h(this.getId(), StringUtil.format("Received a 'bitrateNotification' message with unexpected media description ID '{0}'.", bitrateNotification.e()));
                }
            }
        }
    }

    private void setMediaId(String mediaId)
    {
        this.mediaId = mediaId;
    }

    /**
     * Routes requests in the same order as processBitrateNotification, using h() as the tracker
     * key and the applyAudioBitrateRequest and applyVideoBitrateRequest hooks.
     */
    private void processBitrateRequest(SignallingMessage message)
    {
        v0_2[] requests = v0_2.c(message.w0());

        if (requests == null)
        {
            logger.h(this.getId(), "Received a malformed 'bitrateRequest' message.");
        }
        else if (ArrayUtil2.length(requests) == 0)
        {
            logger.h(this.getId(), "Received a 'bitrateRequest' message with no bitrate requests.");
        }
        else
        {
            AudioStream audioStream = this.getLocalAudioStream();
            VideoStream videoStream = this.getLocalVideoStream();

            for (v0_2 bitrateRequest : requests)
            {
                if (this.bitrateRequestTracker.a(String.valueOf(bitrateRequest.h()), message.K0()))
                {
                    continue;
                }

                if (audioStream != null && ObjectUtil.areEqual(bitrateRequest.e(), audioStream.G()))
                {
                    this.applyAudioBitrateRequest(audioStream, bitrateRequest);
                }
                else if (videoStream != null && ObjectUtil.areEqual(bitrateRequest.e(), videoStream.G()))
                {
                    this.applyVideoBitrateRequest(videoStream, bitrateRequest);
                }
                else if (audioStream != null && ObjectUtil.areEqual(bitrateRequest.e(), "audio"))
                {
                    this.applyAudioBitrateRequest(audioStream, bitrateRequest);
                }
                else if (videoStream != null && ObjectUtil.areEqual(bitrateRequest.e(), "video"))
                {
                    this.applyVideoBitrateRequest(videoStream, bitrateRequest);
                }
                else if (videoStream != null && bitrateRequest.e() == null)
                {
                    this.applyVideoBitrateRequest(videoStream, bitrateRequest);
                }
                else
                {
                    logger.h(this.getId(), StringUtil.format("Received a 'bitrateRequest' message with unexpected media description ID '{0}'.", bitrateRequest.e()));
                }
            }
        }
    }

    private void setApplicationStream(ApplicationStream applicationStream)
    {
        this.applicationStream = applicationStream;
    }

    /**
     * Only a failure is handled; it is logged at l and does not fail the connection.
     */
    private void processRemoteCandidate(SignallingMessage message)
    {
        this.getInternalConnection().N(J0_2.a(message.w0())).k(new EventHandler<Exception>()
        {
            public void invoke(Exception ex)
            {
                logger.l(getId(), "Could not add remote candidate.", ex);
            }
        });
    }

    public static void setRetryIntervalMax(int interval)
    {
        ManagedConnection.maxRetryInterval = interval;
    }

    /**
     * Unlike the failure paths, no error is passed to Y0; remoteClosed is set before U1().
     */
    private void handleShutdown()
    {
        this.setRemoteClosed(true);
        this.getInternalConnection().U1();
    }

    public static void setRetryIntervalMin(int interval)
    {
        ManagedConnection.minRetryInterval = interval;
    }

    public static void setInitialRetryInterval(int interval)
    {
        ManagedConnection.initialRetryInterval = interval;
    }

    /**
     * Setting failedLocally makes getConnectionState report Failing and Failed where the internal
     * connection reports Closing and Closed.
     */
    private void handleLocalFailure(ResponseError error)
    {
        this.setFailedLocally(true);
        this.getInternalConnection().Y0(error);
        this.getInternalConnection().U1();
    }

    private void setAppTag(String appTag)
    {
        this.appTag = appTag;
    }

    /**
     * Self-negotiation in the standard path needs both the Stable signalling state and the
     * Connected connection state.
     */
    private boolean isReadyForSelfNegotiate()
    {
        return ObjectUtil.areEqual(this.getInternalConnection().t0(), hd_2.Stable) && ObjectUtil.areEqual(this.getInternalConnection().u0(), ConnectionState4.Connected);
    }

    private boolean isConnected()
    {
        return ObjectUtil.areEqual(this.getInternalConnection().u0(), ConnectionState4.Connected);
    }

    /**
     * Sources are parsed with JsonUtil.h. Null and empty arrays are logged, and without a local
     * video stream the request is dropped without a log line.
     */
    private void processKeyFrameRequest(SignallingMessage message)
    {
        long[] synchronizationSources = JsonUtil.h(message.w0());

        if (synchronizationSources == null)
        {
            logger.h(this.getId(), "Received a malformed 'keyFrameRequest' message.");
        }
        else if (ArrayUtil2.length(synchronizationSources) == 0)
        {
            logger.h(this.getId(), "Received a 'keyFrameRequest' message with no sychronization sources.");
        }
        else
        {
            VideoStream videoStream = this.getLocalVideoStream();

            if (videoStream != null)
            {
                videoStream.M5(synchronizationSources);
            }
        }
    }

    private void setInternalConnection(t1_2 connection)
    {
        this.internalConnection = connection;
    }

    /**
     * The queue is destroyed and connectTransform cleared, so later sendMessage calls return a new
     * Promise without sending. The close promise is resolved on every call.
     */
    private void closeInternalConnection(Promise<Object> promise)
    {
        s2_2<SignallingMessage> queue = this.messageQueue;

        if (queue != null)
        {
            queue.destroy();
        }

        this.connectTransform = null;
        promise.H(null);
    }

    private void setRtcpItem(S1_2 rtcpItem)
    {
        this.rtcpItem = rtcpItem;
    }

    private SignallingMessage buildCandidateMessage(J0_2 candidate)
    {
        return this.createCandidateMessage(candidate);
    }

    private SignallingMessage buildCloseMessage()
    {
        return this.createCloseMessage();
    }

    /**
     * A null parse result is logged and ignored; any other result goes to processMuteRequest.
     */
    private void processMute(SignallingMessage message)
    {
        MuteState muteState = MuteState.parse(message.w0());

        if (muteState != null)
        {
            this.processMuteRequest(muteState);
        }
        else
        {
            logger.a("Received a malformed 'mute' message.");
        }
    }

    /**
     * Handlers fire only when I() differs from the current flag, so a repeated state does nothing.
     * The session's K() goes to the start or stop handler.
     */
    private void processRecording(SignallingMessage message)
    {
        x1_2 session = x1_2.l(message.w0());

        if (!ObjectUtil.areEqual(session.I(), isRecording()))
        {
            logger.u(StringUtil.format("Server has {0} recording connection {1}.", session.I() ? "started" : "stopped", this.getId()));
            this.setRecording(session.I());
            if (isRecording())
            {
                if (this.recordingStartHandler != null)
                {
                    this.recordingStartHandler.invoke(session.K());
                }
            }
            else
            {
                if (this.recordingStopHandler != null)
                {
                    this.recordingStopHandler.invoke(session.K());
                }
            }
        }
    }

    /**
     * Only a connection that is not yet closing, closed, failing or failed is closed actively. The
     * ICE-servers retry is cancelled, the negotiator gets doSelfNegotiate through j() and then
     * e(), and U1() decides whether a close message is sent. In every branch, including a send
     * failure, closeInternalConnection resolves the promise; an exception rejects it.
     */
    private void closeConnection(final Promise<Object> promise)
    {
        try
        {
            if (!ObjectUtil.areEqual(this.getInternalConnection().u0(), ConnectionState4.Closing) && !ObjectUtil.areEqual(this.getInternalConnection().u0(), ConnectionState4.Closed) && !ObjectUtil.areEqual(this.getInternalConnection().u0(), ConnectionState4.Failing) && !ObjectUtil.areEqual(this.getInternalConnection().u0(), ConnectionState4.Failed))
            {
                logger.c(this.getId(), "Closing connection.");

                TimeoutTimer retryTimer = this.iceServersRetryTimer;

                if (retryTimer != null)
                {
                    retryTimer.c();
                }

                this.selfNegotiator.j(new m4_2<Promise<Object>, ConnectionOptions>()
                        {
                            public String getId()
                            {
                                return "fm.lanvozo.ManagedConnection.doSelfNegotiate";
                            }

                            public void invoke(Promise<Object> negotiationPromise, ConnectionOptions configUpdate)
                            {
                                doSelfNegotiate(negotiationPromise, configUpdate);
                            }
                        });

                this.selfNegotiator.e();

                if (this.getInternalConnection().U1())
                {
                    EventHandler<SignallingMessage> onSendCloseSuccess =
                            new EventHandler<SignallingMessage>()
                            {
                                public void invoke(SignallingMessage result)
                                {
                                    closeInternalConnection(promise);
                                }
                            };
                    EventHandler<Exception> onSendCloseFailure =
                            new EventHandler<Exception>()
                            {
                                public void invoke(Exception ex)
                                {
                                    logger.k(getId(), "Could not send close message.", ex);
                                    closeInternalConnection(promise);
                                }
                            };
                    this.sendMessage(this.buildCloseMessage()).m(onSendCloseSuccess, onSendCloseFailure);
                }
                else
                {
                    this.closeInternalConnection(promise);
                }
            }
            else
            {
                this.closeInternalConnection(promise);
            }
        }
        catch (Exception ex)
        {
            promise.a(ex);
        }
    }

    private void setIntentIds(String[] ids)
    {
        this.intentIds = ids;
    }

    private void setBitrateValue(double bitrateValue)
    {
        this.bitrateValue = bitrateValue;
    }

    /**
     * Non-empty sources are forwarded as a signalling message; null or empty arrays are dropped.
     * Only errors thrown by sendMessage itself would surface.
     */
    private void processOnDiscardKeyFrameRequest(long[] ssrcs)
    {
        if (ssrcs != null && ArrayUtil2.length(ssrcs) > 0)
        {
            this.sendMessage(SignallingMessage.createFromTimestamps(ssrcs));
        }
    }

    private void setFramerateValue(double framerateValue)
    {
        this.framerateValue = framerateValue;
    }

    /**
     * Tones are forwarded without any check, unlike the key-frame and bitrate paths.
     */
    private void processOnDiscardOutboundDtmfTones(DtmfTone[] tones)
    {
        this.sendMessage(SignallingMessage.createFromFrames(tones));
    }

    /**
     * The default throws. sendWebSocketRequest2Builder relies on an override, and the throw ends
     * in a rejected open().
     */
    protected SignallingMessage createWebSocketMessage()
    {
        throw new RuntimeException(new Exception("Using WebSockets for media is only supported for Sfu connections"));
    }

    public Y2_2 getLocalAudioConstraints()
    {
        return this.getLocalAudioStream() != null ? this.getLocalAudioStream().v1() : null;
    }

    public C3_2[] getAudioSourceTypes()
    {
        return this.audioSourceTypes;
    }

    /**
     * The stream's previous constraints are read before O1, so the handler receives the old and
     * the new value. Without a stream nothing changes and no handler runs.
     */
    protected void setLocalAudioConstraints(Y2_2 constraints)
    {
        Q7_2 stream = this.getLocalAudioStream();

        if (stream != null)
        {
            Y2_2 previous = stream.v1();
            stream.O1(constraints);

            if (this.localAudioConstraintsHandler != null)
            {
                this.localAudioConstraintsHandler.invoke(previous, constraints);
            }
        }
    }

    /**
     * Reports muted when there is no audio stream; otherwise reads w1() from the stream.
     */
    public boolean isRemoteAudioMuted()
    {
        if (this.getLocalAudioStream() != null)
        {
            return this.getLocalAudioStream().w1();
        }
        else
        {
            return true;
        }
    }

    protected void setAudioSourceTypes(C3_2[] audioSourceTypes)
    {
        this.audioSourceTypes = audioSourceTypes;
    }

    public String getAudioDirection()
    {
        return this.audioDirection;
    }

    /**
     * Has no effect without an audio stream, so a later isRemoteAudioMuted still returns true.
     */
    public void setRemoteAudioMuted(boolean muted)
    {
        if (this.getLocalAudioStream() != null)
        {
            this.getLocalAudioStream().P1(muted);
        }
    }

    public boolean isApplicationSending()
    {
        return SdpDirectionUtil.d(this.getApplicationDirection());
    }

    boolean isFailedLocally()
    {
        return this.failedLocally;
    }

    protected void processNoOp(SignallingMessage message)
    {
    }

    protected void setAudioDirection(String audioDirection)
    {
        this.audioDirection = audioDirection;
    }

    public String getAudioTrackId()
    {
        return this.audioTrackId;
    }

    public String getVideoTrackId()
    {
        return this.videoTrackId;
    }

    protected void applyAudioBitrateNotification(AudioStream audioStream, u0_2 announcement)
    {
        audioStream.q4(announcement);
    }

    public boolean isVideoSending()
    {
        return SdpDirectionUtil.d(this.getLocalVideoDirection());
    }

    protected void applyAudioBitrateRequest(AudioStream audioStream, v0_2 request)
    {
        audioStream.A1(request);
    }

    protected void setVideoTrackId(String videoTrackId)
    {
        this.videoTrackId = videoTrackId;
    }

    public Y2_2 getLocalVideoConstraints()
    {
        return this.getLocalVideoStream() != null ? this.getLocalVideoStream().v1() : null;
    }

    protected void raiseLocalCandidate(J0_2 candidate)
    {
        BiEventHandler<ManagedConnection, J0_2> callback = this.localCandidateHandler;

        if (callback != null)
        {
            callback.invoke(this, candidate);
        }

        this.sendMessage(this.buildCandidateMessage(candidate)).k(new EventHandler<Exception>()
        {
            public void invoke(Exception ex)
            {
                logger.l(getId(), "Could not send candidate message.", ex);
            }
        });
    }

    protected void setLocalVideoConstraints(Y2_2 constraints)
    {
        Q7_2 stream = this.getLocalVideoStream();

        if (stream != null)
        {
            Y2_2 previous = stream.v1();
            stream.O1(constraints);

            if (this.localVideoConstraintsHandler != null)
            {
                this.localVideoConstraintsHandler.invoke(previous, constraints);
            }
        }
    }

    public C3_2[] getVideoSourceTypes()
    {
        return this.videoSourceTypes;
    }

    protected void raiseNoMediaServersAvailable(s8_2 args)
    {
        BiEventHandler<ManagedConnection, s8_2> callback = this.noMediaServersAvailableHandler;

        if (callback != null)
        {
            callback.invoke(this, args);
        }
    }

    protected void setVideoSourceTypes(C3_2[] videoSourceTypes)
    {
        this.videoSourceTypes = videoSourceTypes;
    }

    public boolean isRemoteVideoMuted()
    {
        if (this.getLocalVideoStream() != null)
        {
            return this.getLocalVideoStream().w1();
        }
        else
        {
            return true;
        }
    }

    protected void raiseNoWebSocketMediaServersAvailable(t8_2 args)
    {
        BiEventHandler<ManagedConnection, t8_2> callback = this.noWebSocketMediaServersAvailableHandler;

        if (callback != null)
        {
            callback.invoke(this, args);
        }
    }

    public void setRemoteVideoMuted(boolean muted)
    {
        if (this.getLocalVideoStream() != null)
        {
            this.getLocalVideoStream().P1(muted);
        }
    }

    /**
     * Example: with failedLocally set, an internal Closing returns Failing at once, and Closed
     * becomes Failed. Other states pass through unchanged.
     */
    public ConnectionState4 getConnectionState()
    {
        ConnectionState4 state = this.getInternalConnection().u0();

        // a locally failed connection reports failure states instead of close states
        if (this.isFailedLocally())
        {
            if (state == ConnectionState4.Closing)
            {
                return ConnectionState4.Failing;
            }

            if (state == ConnectionState4.Closed)
            {
                state = ConnectionState4.Failed;
            }
        }

        return state;
    }

    protected void raiseRemoteCandidate(J0_2 candidate)
    {
        BiEventHandler<ManagedConnection, J0_2> callback = this.remoteCandidateHandler;

        if (callback != null)
        {
            callback.invoke(this, candidate);
        }
    }

    public void setStatsDelay(int value)
    {
        this.statsDelay = value;
    }

    public String getSignallingId()
    {
        return this.signallingId;
    }

    public AwaitableResult<A1_2> getStats()
    {
        return this.getInternalConnection().V2();
    }

    void raiseRemoteStateChanged(x1_2 previous, x1_2 current)
    {
        BiEventHandler<x1_2, x1_2> callback = this.remoteStateHandler;

        if (callback != null)
        {
            callback.invoke(previous, current);
        }
    }

    public void setReportDelay(int value)
    {
        this.reportDelay = value;
    }

    /**
     * Uses the stream's f() direction. getLocalAudioSdpDirection uses p1() instead, and
     * applyStandardConfigUpdate compares against that one for renegotiation.
     */
    public String getLocalAudioDirection()
    {
        return this.getLocalAudioStream() != null ? SdpDirectionUtil.formatDirection(this.getLocalAudioStream().f()) : null;
    }

    public int getStatsDelay()
    {
        return this.statsDelay;
    }

    public AudioStream getLocalAudioStream()
    {
        return this.localAudioStream;
    }

    public int getReportDelay()
    {
        return this.reportDelay;
    }

    protected void applyVideoBitrateNotification(VideoStream videoStream, u0_2 announcement)
    {
        videoStream.q4(announcement);
    }

    protected void setWebSocketsEnabled(boolean webSocketsEnabled)
    {
        this.webSocketsEnabled = webSocketsEnabled;
    }

    public boolean isLocalAudioMuted()
    {
        return this.localAudioMuted;
    }

    protected void applyVideoBitrateRequest(VideoStream videoStream, v0_2 request)
    {
        videoStream.A1(request);
    }

    public String getApplicationId()
    {
        return this.applicationId;
    }

    public String getConnectionRole()
    {
        return this.connectionRole;
    }

    public String getMediaId()
    {
        return this.mediaId;
    }

    public boolean isWebSocketsEnabled()
    {
        return this.webSocketsEnabled;
    }

    /**
     * The receive flags come from SdpDirectionUtil.e(j1()) when the stream's x1() is true. Otherwise they come
     * from isAudioReceiving or isVideoReceiving.
     */
    public ConnectionOptions getConfig()
    {
        ConnectionOptions config = new ConnectionOptions();
        config.x(this.getTag());
        // The mute values come from the streams' input mute and are false when a stream is absent.
        // They are not the server-imposed local mute flags.
        config.q(this.isAudioMuted());
        config.s(this.isVideoMuted());
        config.p(this.getLocalAudioStream() != null && this.getLocalAudioStream().x1() ? SdpDirectionUtil.e(this.getLocalAudioStream().j1()) : this.isAudioReceiving());
        config.r(this.getLocalVideoStream() != null && this.getLocalVideoStream().x1() ? SdpDirectionUtil.e(this.getLocalVideoStream().j1()) : this.isVideoReceiving());
        // Sending flags come from the f() directions through isAudioSending and isVideoSending.
        config.t(this.isAudioSending());
        config.v(this.isVideoSending());
        config.u(this.getLocalAudioConstraints());
        config.w(this.getLocalVideoConstraints());

        return config;
    }

    public String getSessionMediaId()
    {
        return this.sessionMediaId;
    }

    public void setWebSocketAccessToken(String webSocketAccessToken)
    {
        this.webSocketAccessToken = webSocketAccessToken;
    }

    public String getApplicationDirection()
    {
        return this.getApplicationStream() != null ? SdpDirectionUtil.formatDirection(this.getApplicationStream().f()) : null;
    }

    public String getLocalVideoDirection()
    {
        return this.getLocalVideoStream() != null ? SdpDirectionUtil.formatDirection(this.getLocalVideoStream().f()) : null;
    }

    public void setWebSocketMediaServerId(String webSocketMediaServerId)
    {
        this.webSocketMediaServerId = webSocketMediaServerId;
    }

    public ApplicationStream getApplicationStream()
    {
        return this.applicationStream;
    }

    public VideoStream getLocalVideoStream()
    {
        return this.localVideoStream;
    }

    public boolean isLocalVideoMuted()
    {
        return this.localVideoMuted;
    }

    public String getWebSocketAccessToken()
    {
        return this.webSocketAccessToken;
    }

    protected boolean shouldSkipMessage(SignallingMessage message)
    {
        return false;
    }

    public String getWebSocketMediaServerId()
    {
        return this.webSocketMediaServerId;
    }

    /**
     * Every outgoing message gets the id, role and client id before sending. After close,
     * connectTransform is null and a new Promise is returned without sending.
     */
    protected AwaitableResult<SignallingMessage> sendMessage(SignallingMessage message)
    {
        message.g1(this.getId());
        message.k1(this.getConnectionRole());
        message.q1(this.getClientId());
        Transform<SignallingMessage, AwaitableResult<SignallingMessage>> sendMessage = this.connectTransform;

        if (sendMessage != null)
        {
            return sendMessage.invoke(message);
        }

        return new Promise<SignallingMessage>();
    }

    /**
     * Turns a synchronous throw from processRemoteStateChange into a rejected promise, so callers
     * handle only the returned result.
     */
    AwaitableResult<Object> processSessionUpdate(x1_2 previous, x1_2 current)
    {
        Promise<Object> promise = new Promise<Object>();

        try
        {
            this.processRemoteStateChange(previous, current, promise);
        }
        catch (Exception ex)
        {
            promise.a(ex);
        }

        return promise;
    }

    public String getAppTag()
    {
        return this.appTag;
    }

    public boolean isRetryEnabled()
    {
        return this.retryEnabled;
    }

    /**
     * Null handlers are ignored. The invoker is created on the first non-null handler and iterates
     * a copy of the subscribers, so a handler can remove itself during dispatch.
     */
    public void addOnStateChange(EventHandler<ManagedConnection> handler)
    {
        if (handler != null)
        {
            if (this.stateChangeInvoker == null)
            {
                this.stateChangeInvoker = new EventHandler<ManagedConnection>()
                {
                    public void invoke(ManagedConnection connection)
                    {
                        for (EventHandler<ManagedConnection> listener : new ArrayList<EventHandler<ManagedConnection>>(stateChangeSubscribers))
                        {
                            listener.invoke(connection);
                        }
                    }
                };
            }

            try
            {
                this.stateChangeSubscribers.add(handler);
            }
            catch (Exception ex)
            {
                Log.warnWithException("Could not attach event listener.", ex);
            }
        }
    }

    public ResponseError getConnectionResult()
    {
        return this.getInternalConnection().h0();
    }

    public boolean hasLocalAudio()
    {
        return this.getLocalAudioStream() != null;
    }

    public boolean hasLocalVideo()
    {
        return this.getLocalVideoStream() != null;
    }

    public r5_2 getIceCandidatePolicy()
    {
        return this.getInternalConnection().i0();
    }

    public H5_2[] getIceServerList()
    {
        return this.getInternalConnection().j0();
    }

    /**
     * The state comes from getConnectionState, so a locally failed connection reports Failed, and
     * StringUtil.B is applied to its text. Several fields are set to null or false explicitly. The
     * per-stream arrays are filled only for streams that exist.
     */
    public x1_2 createSession()
    {
        x1_2 session = new x1_2();
        session.j(this.getId());
        session.s0(this.getExternalId());
        session.G0(StringUtil.B(this.getConnectionState().toString()));
        session.H0(this.getTag());
        session.J0(this.getConnectionRole());
        session.r0(this.getConnectionResult());
        session.x0(this.getClientId());
        session.D0(this.getAudioTrackId());
        session.C0(this.getAudioDirection());
        session.d0(this.getSignallingId());
        session.i0(this.getApplicationId());
        session.j0(this.getMediaId());
        session.m0(null);
        session.l0(null);
        session.M0(this.getSessionMediaId());
        session.L0(null);
        session.q0(this.getAppTag());
        session.p0(null);
        session.y0(false);
        session.I0(this.collectSources());
        session.B0(this.isRemoteAudioMuted());
        session.E0(this.isRemoteVideoMuted());
        session.K0(this.isWebSocketsEnabled());

        if (this.getLocalAudioStream() != null)
        {
            session.h0(new S7_2[]{this.getLocalAudioStream().l1()});
        }

        if (this.getLocalVideoStream() != null)
        {
            session.Q0(new S7_2[]{this.getLocalVideoStream().l1()});
        }

        if (this.getApplicationStream() != null)
        {
            session.o0(this.getApplicationStream().m1());
        }

        return session;
    }

    /**
     * The once-only check and the assignment happen under the lock, so two concurrent calls cannot
     * both pass. The MediaIntent retry window starts here with delay 200, a limit of
     * getMaxRetryDelay() and the current tick. The WebSocket path checks support before building
     * its request.
     */
    public AwaitableResult<Object> open()
    {
        try
        {
            Promise<Object> promise = new Promise<Object>();

            synchronized (this.lock)
            {
                if (this.openPromise != null)
                {
                    throw new RuntimeException(new Exception("Open can only be called once."));
                }

                this.openPromise = promise;
            }

            logger.c(this.getId(), "Opening connection.");

            this.mediaIntentRetryDelay = 200;
            this.mediaIntentRetryMax = this.getMaxRetryDelay();
            this.mediaIntentRetryStart = Stopwatch.nowTicks();

            if (this.isWebSocketsEnabled())
            {
                // ensure support
                ResponseError result = this.checkWebSocketSupport();

                // An unsupported WebSocket setup returns its own rejected promise carrying the
                // error's f() text, not the stored openPromise.
                if (result != null)
                {
                    Tasks<Object> errorPromise = new Promise<Object>();
                    errorPromise.a(new Exception(result.f()));

                    return errorPromise;
                }

                this.sendWebSocketRequest2Builder();
            }
            else
            {
                this.sendMediaIntentRequest();
            }

            return promise;
        }
        catch (Exception ex)
        {
            // Any exception, including the repeated-open one, is returned as a rejected promise
            // rather than thrown.
            Tasks<Object> result = new Promise<Object>();
            result.a(ex);

            return result;
        }
    }

    public String getExternalId()
    {
        return this.getInternalConnection().getExternalId();
    }

    public String getId()
    {
        return this.getInternalConnection().getId();
    }

    public String getTag()
    {
        return this.tag;
    }

    t1_2 getInternalConnection()
    {
        return this.internalConnection;
    }

    public void setBundlePolicy(C0_2 policy)
    {
        this.getInternalConnection().W0(policy);
    }

    protected S1_2 getRtcpItem()
    {
        return this.rtcpItem;
    }

    public OptionalInt getOptionalInt()
    {
        return this.optionalInt;
    }

    public String getLocalFrameId()
    {
        return this.localFrameId;
    }

    public String getLocalAudioSdpDirection()
    {
        return this.getLocalAudioStream() != null ? SdpDirectionUtil.formatDirection(this.getLocalAudioStream().p1()) : null;
    }

    public boolean isAudioReceiving()
    {
        return SdpDirectionUtil.f(this.getLocalAudioDirection());
    }

    public boolean isAudioMuted()
    {
        if (this.getLocalAudioStream() == null)
        {
            return false;
        }

        return this.getLocalAudioStream().getInputMuted();
    }

    /**
     * The six listed d3_2 codes are handled as connection failures, with remoteClosed set. Any
     * other error text is handled as a local failure, with failedLocally set, which changes what
     * getConnectionState reports.
     */
    protected void processRemoteFailure(SignallingMessage message)
    {
        String error = JsonUtil.deserializeString(message.w0());

        if (!ObjectUtil.areEqual(error, d3_2.h()) && !ObjectUtil.areEqual(error, d3_2.d()) && !ObjectUtil.areEqual(error, d3_2.f()) && !ObjectUtil.areEqual(error, d3_2.c())
                && !ObjectUtil.areEqual(error, d3_2.b()) && !ObjectUtil.areEqual(error, d3_2.a()))
        {
            this.handleLocalFailure(new ResponseError(ErrorCode.ConnectionRemoteFailure, new Exception(error)));
        }
        else
        {
            this.handleConnectionFailure(new ResponseError(ErrorCode.ConnectionRemoteFailure, new Exception(error)));
        }
    }

    public boolean isApplicationReceiving()
    {
        return SdpDirectionUtil.f(this.getApplicationDirection());
    }

    public String getLocalVideoSdpDirection()
    {
        return this.getLocalVideoStream() != null ? SdpDirectionUtil.formatDirection(this.getLocalVideoStream().p1()) : null;
    }

    /**
     * Servers from the reply come first and the list from getIceServerList follows; the merged
     * array goes to setIceServers. mediaInputHandler is invoked only when g() is above zero.
     */
    protected void processAnswerIceServers(SignallingMessage message)
    {
        ArrayList<H5_2> iceServers = new ArrayList<H5_2>();

        r1_2 mediaInputs = new I5_2();
        mediaInputs.b(H5_2.e(message.w0()));

        if (mediaInputs.g() > 0)
        {
            BiEventHandler<ManagedConnection, I5_2> handler = this.mediaInputHandler;

            if (handler != null)
            {
                ((BiEventHandler) handler).invoke(this, mediaInputs);
            }

            ListUtil.addAll(iceServers, (H5_2[])mediaInputs.i());
        }

        H5_2[] globalIceServers = this.getIceServerList();

        if (globalIceServers != null)
        {
            ListUtil.addAll(iceServers, globalIceServers);
        }

        this.setIceServers((H5_2[])iceServers.toArray(new H5_2[0]));
    }

    public void setRetryEnabled(boolean value)
    {
        this.retryEnabled = value;
    }

    public boolean isVideoReceiving()
    {
        return SdpDirectionUtil.f(this.getLocalVideoDirection());
    }

    public void setIceServers(H5_2[] iceServers)
    {
        this.getInternalConnection().a1(iceServers);
    }

    /**
     * Always returns a promise; closeConnection settles it, rejecting only on an exception.
     */
    public AwaitableResult<Object> close()
    {
        Promise<Object> promise = new Promise<Object>();
        this.closeConnection(promise);

        return promise;
    }

    public boolean isVideoMuted()
    {
        if (this.getLocalVideoStream() == null)
        {
            return false;
        }

        return this.getLocalVideoStream().getInputMuted();
    }

    /**
     * Clears remoteClosed and leaves failedLocally as it is, then passes the error to Y0 before
     * U1(), like the other failure paths.
     */
    protected void handleFailure(ResponseError error)
    {
        this.setRemoteClosed(false);
        this.getInternalConnection().Y0(error);
        this.getInternalConnection().U1();
    }

    /**
     * An IdentifiedCallback handler is first resolved by getId among the subscribers, so a new wrapper with the
     * same id removes the registered one. The invoker is dropped when no subscribers are left.
     */
    public void removeOnStateChange(EventHandler<ManagedConnection> handler)
    {
        if (handler instanceof IdentifiedCallback)
        {
            EventHandler resolved = ObjectUtil.d(this.stateChangeSubscribers, ((IdentifiedCallback)handler).getId());
            if (resolved != null)
            {
                handler = resolved;
            }
        }

        try
        {
            this.stateChangeSubscribers.remove(handler);
        }
        catch (Exception ex)
        {
            // ignored
        }

        if (this.stateChangeSubscribers.size() == 0)
        {
            this.stateChangeInvoker = null;
        }
    }

    public String getClientId()
    {
        return this.clientId;
    }

    /**
     * Merges servers like processAnswerIceServers, but reads q0() and skips the reply's servers
     * when q0() is null. Intent sources are applied after the ICE servers are set, and then the
     * host-candidate rule is checked.
     */
    protected void processAnswerMediaIntent(SignallingMessage message)
    {
        ArrayList<H5_2> iceServers = new ArrayList<H5_2>();

        r1_2 mediaInputs = new I5_2();
        if (message.q0() != null)
        {
            mediaInputs.b(H5_2.e(message.q0()));

            if (mediaInputs.g() > 0)
            {
                BiEventHandler<ManagedConnection, I5_2> handler = this.mediaInputHandler;

                if (handler != null)
                {
                    ((BiEventHandler) handler).invoke(this, mediaInputs);
                }

                ListUtil.addAll(iceServers, (H5_2[])mediaInputs.i());
            }
        }

        H5_2[] globalIceServers = this.getIceServerList();

        if (globalIceServers != null)
        {
            ListUtil.addAll(iceServers, globalIceServers);
        }

        this.setIceServers((H5_2[])iceServers.toArray(new H5_2[0]));
        this.handleMediaIntentSources(message);

        // Host candidates are restricted only when v0() is true, the role is TopologyNames.c() or TopologyNames.a()
        // and the policy is still All. hostCandidateOverride keeps the policy as it is.
        if (message.v0() &&
                (ObjectUtil.areEqual(this.getConnectionRole(), TopologyNames.c())
                    || ObjectUtil.areEqual(this.getConnectionRole(), TopologyNames.a())) && ObjectUtil.areEqual(this.getIceCandidatePolicy(), r5_2.All))
        {
            if (this.hostCandidateOverride)
            {
                logger.u("Media server restriction on the use of local host ICE candidates was overwritten by the local client configuration.");
            }
            else
            {
                logger.u("Media server restricted the use of local host ICE candidates. Only server reflexive, peer reflexive and relay candidates will be used.");
                this.getInternalConnection().Z0(r5_2.NoHost);
            }
        }

        // Only the first accepted intent id is logged, and only at r.
        if (message.t0() != null && ArrayUtil2.length(message.t0()) > 0)
        {
            logger.r(StringUtil.concat("Gateway accepted MediaIntent: ", message.t0()[0]));
        }
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    protected String[] getRemoteIntentIds()
    {
        return this.intentIds;
    }

    /**
     * All incoming traffic goes through this queue: server messages, replies that the MediaIntent
     * and ICE-servers handlers did not consume, and rtcp application messages.
     */
    void sendToHandler(SignallingMessage message)
    {
        this.messageQueue.a(message);
    }

    protected void setAudioConnectionTypes(C3_2[] audioConnectionTypes)
    {
        this.audioConnectionTypes = audioConnectionTypes;
    }

    public ConnectionTransportType getTransportType()
    {
        return this.getInternalConnection().q0();
    }

    protected void setVideoConnectionTypes(C3_2[] videoConnectionTypes)
    {
        this.videoConnectionTypes = videoConnectionTypes;
    }

    /**
     * The wrappers carry the same ids used at registration. The MediaIntent retry timer is
     * cancelled here, while the ICE-servers timer is cancelled in closeConnection.
     */
    protected void removeInternalListeners()
    {
        this.getInternalConnection().removeOnStateChange(new IdentifiedCallback<t1_2>()
                {
                    public String getId()
                    {
                        return "fm.lanvozo.ManagedConnection.onInternalConnectionStateChange";
                    }

                    public void invoke(t1_2 connection)
                    {
                        onInternalConnectionStateChange(connection);
                    }
                });
        this.getInternalConnection().U0(new IdentifiedCallback<t1_2>()
                {
                    public String getId()
                    {
                        return "fm.lanvozo.ManagedConnection.onInternalConnectionSignallingStateChange";
                    }

                    public void invoke(t1_2 connection)
                    {
                        onInternalConnectionSignallingStateChange(connection);
                    }
                });
        this.getInternalConnection().P0(new IdentifiedCallback<t1_2>()
                {
                    public String getId()
                    {
                        return "fm.lanvozo.ManagedConnection.onInternalConnectionIceConnectionStateChange";
                    }

                    public void invoke(t1_2 connection)
                    {
                        onInternalConnectionIceConnectionStateChange(connection);
                    }
                });
        this.getInternalConnection().O0(new IdentifiedCallback<t1_2>()
                {
                    public String getId()
                    {
                        return "fm.lanvozo.ManagedConnection.onInternalConnectionGatheringStateChange";
                    }

                    public void invoke(t1_2 connection)
                    {
                        onInternalConnectionGatheringStateChange(connection);
                    }
                });
        this.getInternalConnection().R0(new m4_2<t1_2, SessionDescription>()
                {
                    public String getId()
                    {
                        return "fm.lanvozo.ManagedConnection.onInternalConnectionLocalDescription";
                    }

                    public void invoke(t1_2 connection, SessionDescription sessionDescription)
                    {
                        onInternalConnectionLocalDescription(connection, sessionDescription);
                    }
                });
        this.getInternalConnection().T0(new m4_2<t1_2, SessionDescription>()
                {
                    public String getId()
                    {
                        return "fm.lanvozo.ManagedConnection.onInternalConnectionRemoteDescription";
                    }

                    public void invoke(t1_2 connection, SessionDescription sessionDescription)
                    {
                        onInternalConnectionRemoteDescription(connection, sessionDescription);
                    }
                });

        TimeoutTimer retryTimer = this.mediaIntentRetryTimer;

        if (retryTimer != null)
        {
            retryTimer.c();
        }
    }

    public double getBitrateValue()
    {
        return this.bitrateValue;
    }

    protected void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    public double getFramerateValue()
    {
        return this.framerateValue;
    }

    /**
     * Null notifications are dropped. Ce_2.a(r2_2.k()) is passed to I1, and shouldSkipMessage,
     * false in this class, lets a subclass drop the message before sending.
     */
    void processOnDiscardBitrateNotification(u0_2 bitrateNotification)
    {
        if (bitrateNotification != null)
        {
            SignallingMessage message = SignallingMessage.w(bitrateNotification);
            message.I1(Ce_2.a(r2_2.k()));

            if (!this.shouldSkipMessage(message))
            {
                this.sendMessage(message);
            }
        }
    }

    public int getMaxRetryDelay()
    {
        return this.maxRetryDelay;
    }

    /**
     * Mirrors processOnDiscardBitrateNotification for requests, including the null check and the
     * shouldSkipMessage hook.
     */
    void processOnDiscardBitrateRequest(v0_2 bitrateRequest)
    {
        if (bitrateRequest != null)
        {
            SignallingMessage message = SignallingMessage.y(bitrateRequest);
            message.I1(Ce_2.a(r2_2.k()));

            if (!this.shouldSkipMessage(message))
            {
                this.sendMessage(message);
            }
        }
    }

    public boolean isRecording()
    {
        return this.recording;
    }

    /**
     * SignallingMessage.S is given configUpdate.z(). Subclasses may override it.
     */
    protected SignallingMessage createConfigMessage(ConnectionOptions configUpdate)
    {
        return SignallingMessage.S(configUpdate.z());
    }

    public boolean isAudioSending()
    {
        return SdpDirectionUtil.d(this.getLocalAudioDirection());
    }

    public void setMaxRetryDelay(int value)
    {
        this.maxRetryDelay = value;
    }

    /**
     * Called after a MediaIntent answer, after the ICE-servers fallback, and directly by retryOpen
     * when retry is enabled.
     */
    protected abstract void completeOpen();

    /**
     * Receives every queued message whose N0() matches none of the types in processQueuedMessage.
     */
    protected abstract void processUnknownMessage(SignallingMessage message);

    /**
     * Checked by applyConfigUpdate only for a present stream whose requested direction differs
     * from the current one.
     */
    protected abstract boolean isDirectionAllowed(String direction);

    /**
     * Called from the incoming queue for MessageTypes.a().
     */
    protected abstract void processAnswer(SignallingMessage message);

    /**
     * raiseLocalCandidate sends the result after invoking the local handler.
     */
    protected abstract SignallingMessage createCandidateMessage(J0_2 candidate);

    /**
     * closeConnection sends the result only when U1() returns true.
     */
    protected abstract SignallingMessage createCloseMessage();
}
