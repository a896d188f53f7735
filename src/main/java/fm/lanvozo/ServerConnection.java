/*
 * Negotiates a connection through a media server. failOpen creates and applies a local offer and
 * sends it. A no-media-servers error resends the same offer after a growing delay until a time
 * window closes. A response handled in processRemoteCandidateResponse sets the remote description.
 * Non-TCP local candidates are queued until that response and sent right away afterwards. Outgoing
 * messages carry the server id from the latest response, and handleDisallowed sends messages of
 * the RTCP types the server announced over the RTCP data channel. Bitrate notifications and format
 * updates from the server adjust priorities and track formats.
 */
package fm.lanvozo;

import lanvozo.JsonUtil;

import lanvozo.IntegerStrings;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import lanvozo.StringUtil;

import lanvozo.MathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base class for connections negotiated through a Media Server.
 */
public abstract class ServerConnection extends ManagedConnection {
    private static Logger logger = Log.getLogger(ServerConnection.class);

    /**
     * Forces MaxBundle on the local track info and subscribes to the internal connection's
     * candidate events. Keep these handler ids identical to those in removeListeners, which
     * removes the handlers by building new ones with the same ids.
     */
    ServerConnection(Object context, String id, String peerId, String localId, String remoteId, String remoteUserId, Transformer<SignalingMessage, AsyncResult<SignalingMessage>> sendMessage, String label, AudioStream audioStream, Context videoOrDataContext, ApplicationStream applicationStream, String dataChannelSubProtocol) {
        super(context, id, peerId, localId, remoteId, remoteUserId, sendMessage, label, audioStream, videoOrDataContext, applicationStream, dataChannelSubProtocol);
        super.setLocalTrackInfo(BundlePolicy.MaxBundle);

        super.getInternalConnection().addOnLocalCandidate(new IdentifiedHandler2<Connection2, Candidate>(){
            @Override
            public void invoke(Connection2 sender, Candidate candidate) { onLocalCandidate(sender, candidate); }

            @Override
            public String getId()
            {
                return "fm.lanvozo.ServerConnection.onInternalConnectionLocalCandidate";
            }
        });

        super.getInternalConnection().addOnRemoteCandidate(new IdentifiedHandler2<Connection2, Candidate>(){
            @Override
            public void invoke(Connection2 sender, Candidate candidate) { onRemoteCandidate(sender, candidate); }

            @Override
            public String getId()
            {
                return "fm.lanvozo.ServerConnection.onInternalConnectionRemoteCandidate";
            }
        });
    }

    private List<MapConsumer<Integer, Integer>> localRanges = new ArrayList<MapConsumer<Integer, Integer>>();
    private List<MapConsumer<Integer, Integer>> remoteRanges = new ArrayList<MapConsumer<Integer, Integer>>();
    private MapConsumer<Integer, Integer> onLocalPriorityChanged = null;
    private MapConsumer<Integer, Integer> onRemotePriorityChanged = null;

    /**
     * Starts at -1, so the first bitrate notification carrying any priority other than -1 counts
     * as a change.
     */
    private int localPriority = -1;
    public int getLocalPriority() {
        return localPriority;
    }

    /**
     * Stores the value first, then hands the listener the old and new values. Callers call it only
     * when the value actually differs.
     */
    private void setLocalPriority(int value)
    {
        int oldPriority = localPriority;
        localPriority = value;
        if (onLocalPriorityChanged != null)
        {
            onLocalPriorityChanged.invoke(oldPriority, localPriority);
        }
    }

    private int remotePriority = -1;

    public int getRemotePriority() {
        return remotePriority;
    }

    private void setRemotePriority(int value) {
        int oldPriority = remotePriority;
        remotePriority = value;
        if (onRemotePriorityChanged != null)
        {
            onRemotePriorityChanged.invoke(oldPriority, remotePriority);
        }
    }

    /**
     * Despite its name, this holds the media server id taken from server responses. sendMessage
     * stamps it onto every outgoing message.
     */
    private String remoteSdp;

    public String getRemoteSdp() {
        return remoteSdp;
    }

    private void setRemoteSdp(String value) {
        remoteSdp = value;
    }

    /**
     * sendMessage sends this as the preferred media server id while no media server id has been
     * assigned yet.
     */
    private String localId;

    public String getLocalId2() {
        return localId;
    }

    /**
     * Local candidates gathered before the first remote candidate response wait here.
     * acceptingCandidates is switched to false under the lock in flushPendingCandidates and is
     * never set back to true.
     */
    private ArrayList<Candidate> pendingCandidates = new ArrayList<Candidate>();
    private Object lock = new Object();
    private boolean acceptingCandidates = true;
    /**
     * Events with a null sender and TCP candidates are ignored. Other candidates are queued while
     * queuing is open. Otherwise they go to the base class and also to the server as a
     * payload-only message, and a failed send is only logged.
     */
    private void onLocalCandidate(Connection2 sender, final Candidate candidate)
    {
        if (sender != null)
        {
            if (!ObjectUtil.areEqual(candidate.getProtocol(), ProtocolType.Tcp))
            {
                if (!tryQueueCandidate(candidate))
                {
                    super.sendLocalCandidate(candidate);
                    sendMessage(SignalingMessage.createPayloadOnly(candidate.toPayload())).onFailure(new Callback<Exception>() {
                        @Override
                        public void invoke(Exception error) {
                            logger.warn("Could not send candidate message.", error);
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns true when the candidate was queued, and then the caller must not also send it.
     */
    private boolean tryQueueCandidate(Candidate candidate)
    {
        synchronized (lock)
        {
            if (acceptingCandidates)
            {
                pendingCandidates.add(candidate);
                return true;
            }
        }

        return false;
    }

    /**
     * The list is walked outside the lock. This works because tryQueueCandidate stops adding once
     * the flag is false. The list is not cleared, so each call hands every queued candidate to the
     * base class again.
     */
    private void flushPendingCandidates()
    {
        synchronized (lock)
        {
            acceptingCandidates = false;
        }

        for (Candidate candidate : pendingCandidates)
        {
            super.sendLocalCandidate(candidate);
        }
    }

    private void onRemoteCandidate(Connection2 sender, Candidate candidate)
    {
        if (sender != null)
        {
            super.processRemoteCandidate(candidate);
        }
    }

    /**
     * Records the server id and releases the queued candidates before applying the remote
     * description. On success, the remote side's send formats become the remote formats and its
     * receive formats become the local formats. If setting the description fails, the connection
     * fails with RemoteDescriptionError.
     */
    @Override
    protected void processRemoteCandidateResponse(SignalingMessage message)
    {
        setRemoteSdp(message.getMediaServerId());
        flushPendingCandidates();
        super.getInternalConnection().setRemoteDescription(SessionDescription.parse(message.getPayload())).onComplete(
                new Callback<SessionDescription>() {
                    @Override
                    public void invoke(SessionDescription remoteDescription) {
                        setRemoteFormats(MediaFormat.fromSdpFormats(remoteDescription.getSdpMessage().getSendFormats()));
                        setLocalFormats(MediaFormat.fromSdpFormats(remoteDescription.getSdpMessage().getReceiveFormats()));
                    }
                },
                new Callback<Exception>() {
                    @Override
                    public void invoke(Exception error) {
                        logger.error(ServerConnection.this.getId(), "Could not set remote description.", error);
                        failRemote(new ResponseError(ErrorCode.RemoteDescriptionError, error));
                    }
                });
    }

    /**
     * Retry state is set in failOpen: the delay starts at 200 ms, and the window is
     * getRetryTimeout() milliseconds from the first offer. Retries do not reset lastOfferTime.
     */
    private SessionDescription lastOffer;
    private long lastOfferTime;
    private int retryDelay;
    private int retryLimit;
    private ScheduledCall retryTimer;
    /**
     * Nothing happens once the connection is closing, closed, failing or failed. Each retry
     * doubles the delay for the next error, capped at half the limit. With a limit of 1000, the
     * scheduled delays go 200, 400, 500, 500.
     */
    private  void onRetryOffer(Object state)
    {
        if (!ObjectUtil.areEqual(super.getConnectionState(), ConnectionState.Closing) &&
                !ObjectUtil.areEqual(super.getConnectionState(), ConnectionState.Closed) &&
                !ObjectUtil.areEqual(super.getConnectionState(), ConnectionState.Failing) &&
                !ObjectUtil.areEqual(super.getConnectionState(), ConnectionState.Failed))
        {
            retryDelay = MathUtil.min(retryDelay * 2, retryLimit / 2);
            sendOffer((SessionDescription)state);
        }
    }

    /**
     * Only the no-media-servers error is retried, and only while an offer exists and fewer than
     * retryLimit milliseconds (converted to ticks) have passed since lastOfferTime. Any other
     * error, or an expired window, is logged and passed to the base class.
     */
    @Override
    protected void handleErrorResponse(SignalingMessage message)
    {
        SessionDescription offerDescription = lastOffer;
        String errorCode = JsonUtil.deserializeString(message.getPayload());

        if (ObjectUtil.areEqual(errorCode, SfuErrorKeys.getServerNoMediaServersAvailable()) && offerDescription != null && (Stopwatch.nowTicks() - lastOfferTime) < (retryLimit * Clock.getTicksPerMillisecond()))
        {
            raiseRetryEvent(new RetryArgs(retryDelay));

            logger.info(super.getId(), StringUtil.format("No Media Servers are available to process offer. Trying again in {0} milliseconds...", IntegerStrings.toDecimalString(retryDelay)));

            // The offer is passed as the timer state and cast back in onRetryOffer. Only the
            // latest timer is kept, and that is the one removeListeners cancels.
            retryTimer = new ScheduledCall(new IdentifiedCallback<Object>()  {
                @Override
                public String getId()
                {
                    return "fm.lanvozo.ServerConnection.retrySendOffer";

                }
                @Override
                public void invoke(Object object) {
                    onRetryOffer(object);
                }

            }, offerDescription);
            retryTimer.schedule(retryDelay);
        }
        else
        {
            logger.logError(super.getId(), StringUtil.format("Received an error from the Media Server: {0}.", errorCode));
            super.handleErrorResponse(message);
        }
    }

    @Override
    protected void applyGatewayResponse(SignalingMessage message) {
        // The server id is recorded before the base class handles the response, so messages sent
        // during that handling already carry it.
        setRemoteSdp(message.getMediaServerId());
        super.applyGatewayResponse(message);
    }

    /**
     * Subclasses build the offer message, and sendOffer then sets its media intents to the remote
     * tags.
     */
    protected abstract SignalingMessage buildOfferMessage(SessionDescription description);

    /**
     * Every offer, retries included, is recorded so handleErrorResponse can resend it. A null
     * response is ignored and a send failure fails the connection.
     */
    private void sendOffer(SessionDescription description)
    {
        lastOffer = description;
        SignalingMessage offerMessage = buildOfferMessage(description);
        offerMessage.setMediaIntents(super.getRemoteTags());

        sendMessage(offerMessage).onComplete(new Callback<SignalingMessage>() {
            @Override
            public void invoke(SignalingMessage response) {
                if (response != null)
                    handleGatewayResponse(response);
            }
        }, new Callback<Exception>() {
            @Override
            public void invoke(Exception error) {
                logger.error(ServerConnection.this.getId(), "Could not send offer.", error);
                failRemote(new ResponseError(ErrorCode.LocalDescriptionError, error));
            }
        });
    }

    /**
     * Holds the message types the server accepts over the RTCP data channel. Only the keys are
     * checked; the values are always true. Entries are added and never removed.
     */
    private HashMap<String, Object> rtcpMessageTypes = new HashMap<String, Object>();

    @Override
    protected void processRtcpSupport(SignalingMessage message) {
        // Types from repeated support messages accumulate. The handler runs after each message's
        // types are added.
        super.processRtcpSupport(message);

        MessageTypes messageTypes = MessageTypes.parse(message.getPayload());
        for (String messageType : messageTypes.getMessageTypes())
        {
            MapUtil.put(MapUtil.asMap(rtcpMessageTypes), messageType, true);
        }
        logger.debug(super.getId(), StringUtil.format("Media Server supports RTCP Signalling over Data Streams for message types {0}. Enabling this feature.", StringHelper.join(", ", messageTypes.getMessageTypes())));

        if (rtcpSupportedHandler != null)
        {
            rtcpSupportedHandler.invoke(this);
        }
    }

    @Override
    protected void applyBitrateNotification(final AudioStream sender, final BitrateNotification bitrateNotification) {
        super.applyBitrateNotification(sender, bitrateNotification);

        // Only a real change reaches setLocalPriority, so the listener never sees equal old and
        // new values.
        int originalLocalPriority = getLocalPriority();
        int newPriority = bitrateNotification.getPriority();
        if (originalLocalPriority != newPriority)
        {
            setLocalPriority(newPriority);
        }
    }

    /**
     * -1 means no format update has been applied yet.
     */
    private long lastDescriptionTime = -1;

    /**
     * An update older than the last one applied is dropped, while an equal timestamp is still
     * applied: after 100, a message stamped 99 is ignored and one stamped 100 is applied. For each
     * side, a null new format keeps the current one. A change happens only when the new format is
     * neither equal nor equivalent to the current one.
     */
    private void applyRemoteSession(SignalingMessage message)
    {
        if (lastDescriptionTime == -1 || message.getTimestamp() >= lastDescriptionTime)
        {
            lastDescriptionTime = message.getTimestamp();

            FormatUpdate description = FormatUpdate.parse(message.getPayload());

            TrackFormat originalLocalFormat = super.getLocalTrack();
            TrackFormat newLocalFormat = description.getLocalFormat();
            if (newLocalFormat != null && !ObjectUtil.areEqual(originalLocalFormat, newLocalFormat) && (originalLocalFormat == null || !originalLocalFormat.isEquivalent(newLocalFormat)))
            {
                super.setLocalTrackFormat(newLocalFormat);
            }

            TrackFormat originalRemoteFormat = super.getRemoteTrack();
            TrackFormat newRemoteFormat = description.getRemoteFormat();
            if (newRemoteFormat != null && !ObjectUtil.areEqual(originalRemoteFormat, newRemoteFormat) && (originalRemoteFormat == null || !originalRemoteFormat.isEquivalent(newRemoteFormat)))
            {
                super.setRemoteTrackFormat(newRemoteFormat);
            }
        }
    }

    @Override
    protected void processUnknownMessage(SignalingMessage message)
    {
        // Only format updates are handled; other unknown message types are silently ignored.
        if (ObjectUtil.areEqual(message.getType(), MessageTypeNames.getFormatUpdate()))
        {
            applyRemoteSession(message);
        }
    }

    @Override
    protected void applyMediaBitrateNotification(Context context, BitrateNotification bitrateNotification) {
        super.applyMediaBitrateNotification(context, bitrateNotification);

        // Mirrors the local priority logic, but driven by media bitrate notifications and updating
        // the remote priority.
        int originalRemotePriority = getRemotePriority();
        int newPriority = bitrateNotification.getPriority();
        if (originalRemotePriority != newPriority)
        {
            setRemotePriority(newPriority);
        }
    }

    /**
     * Returns true when the message went over the RTCP data channel instead. That needs a type the
     * server announced and a channel that exists and is connected or connecting; in every other
     * case it returns false.
     */
    @Override
    protected boolean handleDisallowed(SignalingMessage message)
    {
        if (rtcpMessageTypes.containsKey(message.getType()))
        {
            DataChannel dataChannel = super.getRtcpChannel();
            if (dataChannel != null)
            {
                if (ObjectUtil.areEqual(dataChannel.getState(), DataChannelState.Connected) || ObjectUtil.areEqual(dataChannel.getState(), DataChannelState.Connecting))
                {
                    dataChannel.send(SignalingMessage.serializeWithTimestamp(message, true));
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected AsyncResult<SignalingMessage> sendMessage(SignalingMessage message)
    {
        // This overwrites any server id already on the message, null included. The preferred id is
        // then added only while that stored id is still null.
        message.setMediaServerId(getRemoteSdp());
        String preferredMediaServerId = getLocalId2();

        if (preferredMediaServerId != null && message.getMediaServerId() == null)
        {
            message.setPreferredMediaServerId(preferredMediaServerId);
        }

        return super.sendMessage(message);
    }

    @Override
    protected void removeListeners() {
        super.getInternalConnection().removeOnLocalCandidate(new IdentifiedHandler2<Connection2, Candidate>() {
            @Override
            public void invoke(Connection2 sender, Candidate candidate) { onLocalCandidate(sender, candidate); }

            @Override
            public String getId()
            {
                return "fm.lanvozo.ServerConnection.onInternalConnectionLocalCandidate";
            }
        });

        super.getInternalConnection().removeOnRemoteCandidate(new IdentifiedHandler2<Connection2, Candidate>() {
            @Override
            public void invoke(Connection2 sender, Candidate candidate) { onRemoteCandidate(sender, candidate); }

            @Override
            public String getId()
            {
                return "fm.lanvozo.ServerConnection.onInternalConnectionRemoteCandidate";
            }
        });

        // Cancelling the pending retry stops it from resending an offer after the listeners are
        // gone.
        if (retryTimer != null)
        {
            retryTimer.cancel();
        }

        super.removeListeners();
    }

    @Override
    protected SignalingMessage createLocalCandidateMessage(Candidate candidate)
    {
        return SignalingMessage.createPayloadOnly(candidate.toPayload());
    }

    @Override
    protected SignalingMessage createCloseMessage()
    {
        return SignalingMessage.createEmpty();
    }

    /**
     * Creates and applies a local offer, then records the local send and receive formats. It
     * resets the delay to 200 ms and the window to getRetryTimeout(), and marks the offer time
     * before sending. A failure at either step fails the connection with LocalDescriptionError.
     */
    @Override
    protected void failOpen()
    {
        super.getInternalConnection().createOffer().onComplete(new Callback<SessionDescription>()
        {
            @Override
            public void invoke(SessionDescription description)
            {
                ServerConnection.this.getInternalConnection().setLocalDescription(description).onComplete(new Callback<SessionDescription>() {
                    @Override
                    public void invoke(SessionDescription localDescription) {
                        setSendFormats(MediaFormat.fromSdpFormats(localDescription.getSdpMessage().getSendFormats()));
                        setReceiveFormats(MediaFormat.fromSdpFormats(localDescription.getSdpMessage().getReceiveFormats()));
                        retryDelay = 200;
                        retryLimit = getRetryTimeout();
                        // Set before sendOffer, because handleErrorResponse measures the retry
                        // window from this time.
                        lastOfferTime = Stopwatch.nowTicks();
                        sendOffer(localDescription);
                    }
                }, new Callback<Exception>() {
                    @Override
                    public void invoke(Exception error) {
                        logger.error(ServerConnection.this.getId(), "Could not set local description.", error);
                        failRemote(new ResponseError(ErrorCode.LocalDescriptionError, error));
                    }
                });
            }
        },
        new Callback<Exception>()
        {
            @Override
            public void invoke(Exception error)
            {
                logger.error(ServerConnection.this.getId(), "Could not create offer.", error);
                failRemote(new ResponseError(ErrorCode.LocalDescriptionError, error));
            }
        });
    }

    /**
     * Package-private callback that processRtcpSupport invokes with this connection once the
     * announced RTCP message types are recorded. When it is null, the call is skipped.
     */
    Callback<ServerConnection> rtcpSupportedHandler;
}
