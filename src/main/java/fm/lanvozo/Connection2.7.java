package fm.lanvozo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import ice.IceCandidate;
import sdp.BundleGroup;

/**
 * Represents a negotiated WebRTC connection.
 */
class Connection2 extends ConnectionBase<Connection2, Stream, AudioStream, Context2, ApplicationStream, DataChannel>
{
    /**
     * Mapping applied to track keys; null until assigned.
     */
    private Transformer<TrackKey, TrackValue> trackMapping;
    private Transformer<MediaOptions, DataChannelInfo> dataChannelMapping;
    private Factory<Long> bytesSent;
    private Factory<Long> bytesReceived;
    private Factory<Long> roundTripTime;
    private boolean renegotiating;
    private String remoteSessionId;
    private IceServer[] iceServers;
    private IceGathererEndpoint iceGatherer;

    public int getNextSlot() {
        return nextSlot;
    }

    /**
     * Starts at -1 until a slot is assigned.
     */
    private int nextSlot = -1;

    public int getMaxStreams() {
        return maxStreams;
    }

    private int maxStreams;

    @Override
    public SessionDescription getLocalDescription() {
        // Reads the field without creating it, unlike getBundleManager, so this returns null until
        // a bundle manager exists.
        BundleManager bundleManager = this.bundleManager;
        if (bundleManager != null)
            return bundleManager.getLocalDescription();
        else
            return null;
    }

    private int sequenceNumber;

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int value) {
        sequenceNumber = value;
    }

    private int mediaPort;

    public int getMediaPort() {
        return mediaPort;
    }

    public void setMediaPort(int value) {
        mediaPort = value;
    }

    private Transformer<BitBuffer, BitBuffer> localCandidateMapper;

    public Transformer<BitBuffer, BitBuffer> getLocalCandidateMapper() {
        return localCandidateMapper;
    }

    private Transformer<BitBuffer, BitBuffer> remoteCandidateMapper;

    public Transformer<BitBuffer, BitBuffer> getRemoteCandidateMapper() {
        return remoteCandidateMapper;
    }

    private int maxBitrate;

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public void setMaxBitrate(int value) {
        maxBitrate = value;
    }

    @Override
    void processCandidate(CandidateInfo candidateInfo) {
        // The base handling runs first; the media id is then filled in from the bundle manager
        // using the candidate's media index.
        super.processCandidate(candidateInfo);
        candidateInfo.setMediaId(getBundleManager().getMediaId(candidateInfo.getMediaIndex()));
    }

    private TransferRequest localDescription;
    private TransferRequest dtlsTransport = null;
    private NegotiationRequirement negotiationRequirement = NegotiationRequirement.Required;
    /**
     * Defaults to 1000 until changed.
     */
    private int maxPackets = 1000;
    private boolean enabled = true;
    private DtlsVersion dtlsVersion = defaultDtlsVersion;
    /**
     * Defaults to two ECDHE suites, one for ECDSA and one for RSA certificates, both AES-128-GCM
     * with SHA-256.
     */
    private CipherSuite[] cipherSuites = new CipherSuite[] { CipherSuite.EcdheEcdsaAes128GcmSha256, CipherSuite.EcdheRsaAes128GcmSha256 };
    private HexDumpWriter connectionMonitor;

    private CertificateSpec[] certificates2;

    private Certificate[] dtlsCertificates;
    /**
     * Dedicated monitor object for access to dtlsCertificates, separate from the connection's main
     * lock.
     */
    private Object dtlsCertificateLock = new Object();

    private NegotiationPolicy bundleNegotiation;

    private Scheduler scheduler;
    private BundleManager bundleManager;

    // Ice Transports
    private ArrayList<IceTransport> gatherers = new ArrayList<IceTransport>();
    private ArrayList<IceTransport> pendingBundleTransports = new ArrayList<IceTransport>();

    private HashMap<String, ArrayList<IceTransport>> gathererTransports = new HashMap<String, ArrayList<IceTransport>>();
    private HashMap<String, IceTransport> coreTransportsById = new HashMap<String, IceTransport>();
    private HashMap<String, IceTransport> iceTransportsByDtlsId = new HashMap<String, IceTransport>();
    private HashMap<String, ArrayList<Stream>> dtlsStreams = new HashMap<String, ArrayList<Stream>>();
    private HashMap<String, ArrayList<Stream>> dtlsStreamsByTransport = new HashMap<String, ArrayList<Stream>>();
    private HashMap<String, AudioStream> audioStreamsById = new HashMap<String, AudioStream>();

    private GatheringState gatheringState = GatheringState.New;
    private ArrayList<CandidateInfo> candidates = new ArrayList<CandidateInfo>();
    private StreamCollection removedStreams = new StreamCollection();

    /**
     * Gets the current local gathering state the connection.
     * @return GatheringState
     */
    public GatheringState getGatheringState() {
        return gatheringState;
    }

    private AsyncResultImpl<SessionDescription> candidateHandler = null;
    private boolean closing = false;
    private boolean gatheringCompleteFlag = false;

    Factory<Long> getBytesSent() {
        return bytesSent;
    }

    Factory<Long> getBytesReceived() {
        return bytesReceived;
    }

    Factory<Long> getRoundTripTime() {
        return roundTripTime;
    }

    boolean isRenegotiating() {
        return renegotiating;
    }

    String getRemoteSessionId() {
        return remoteSessionId;
    }

    public IceServer[] getIceServers() {
        return iceServers;
    }

    boolean isEnabled() {
        return enabled;
    }

    public NegotiationRequirement getNegotiationRequirement() {
        return negotiationRequirement;
    }

    @Override
    BundleCoordinator<Stream, AudioStream, Context2, ApplicationStream, DataChannel> getBundleManager() {
        // Created lazily on first use, so callers of this method never see null.
        if (bundleManager == null)
            bundleManager = new BundleManager();

        return bundleManager;
    }

    public IceGathererEndpoint getIceGatherer() {
        return iceGatherer;
    }

    public Transformer<TrackKey, TrackValue> getTrackMapping() {
        return trackMapping;
    }

    public Transformer<MediaOptions, DataChannelInfo> getDataChannelMapping() {
        return dataChannelMapping;
    }

    /**
     * Asynchronously gets the current state of the connection.
     * @return AsyncResult<ConnectionDescription>
     */
    public AsyncResult<ConnectionDescription> getDescription() {
        // Any exception while building the description rejects the result instead of propagating
        // to the caller.
        AsyncResultSource<ConnectionDescription> source = new AsyncResultImpl<ConnectionDescription>();

        try
        {
            ConnectionDescription description = new ConnectionDescription();
            description.setId(super.getId());
            description.setExternalId(super.getExternalId());
            description.setState(super.getState());
            description.setClientInfo(ClientInfo.getCurrent());

            ArrayList<MediaStreamInfo> mediaDescriptions = new ArrayList<MediaStreamInfo>();

            // Audio and video streams each add one media entry. Any other type is treated as
            // application; if there are several, the last one's info is kept.
            for (StreamBase streamBase : getStreams()) {
                if (ObjectHelper.areEqual(streamBase.getType(), MediaType.Audio)) {
                    AudioStream stream = (AudioStream)streamBase;
                    mediaDescriptions.add(stream.getMediaStreamInfo());
                }
                else if (ObjectHelper.areEqual(streamBase.getType(), MediaType.Video)) {
                    Context2 stream = (Context2)streamBase;
                    mediaDescriptions.add(stream.getMediaStreamInfo());
                }
                else {
                    ApplicationStream stream = (ApplicationStream)streamBase;
                    description.setDataStream(stream.getDataStreamInfo());
                }
            }

            description.setMediaStreams(mediaDescriptions.toArray(new MediaStreamInfo[0]));
            source.resolve(description);
        }
        catch (Exception e)
        {
            source.reject(e);
        }

        return source;
    }

    /**
     * Gets all streams currently attached to this connection.
     * @return TStream[]
     */
    @Override
    public Stream[] getStreams() {
        // Every stream-type accessor below is built from this array, so they all see the same set.
        return removedStreams.toArray();
    }

    public <TStream extends Stream> ArrayList<TStream> getStreamsByType(MediaType mediaType)
    {
        return removedStreams.getByType(mediaType);
    }

    public Context2[] getVideoStreams() {
        ArrayList<Context2> list = new ArrayList<Context2>();
        for (StreamBase streamBase : getStreams()) {
            if (ObjectHelper.areEqual(streamBase.getType(), MediaType.Video)) {
                list.add((Context2)streamBase);
            }
        }
        return list.toArray(new Context2[0]);
    }

    public AudioStream[] getAudioStreams() {
        ArrayList<AudioStream> list = new ArrayList<AudioStream>();
        for (StreamBase streamBase : getStreams()) {
            if (ObjectHelper.areEqual(streamBase.getType(), MediaType.Audio)) {
                list.add((AudioStream)streamBase);
            }
        }
        return list.toArray(new AudioStream[0]);
    }

    public ApplicationStream[] getApplicationStreams() {
        ArrayList<ApplicationStream> list = new ArrayList<ApplicationStream>();
        for (StreamBase streamBase : getStreams()) {
            if (ObjectHelper.areEqual(streamBase.getType(), MediaType.Application)) {
                list.add((ApplicationStream)streamBase);
            }
        }
        return list.toArray(new ApplicationStream[0]);
    }

    @Override
    public SessionDescription getRemoteDescription() {
        // Same lazy-free read as getLocalDescription: null until a bundle manager exists.
        BundleManager bundleManager = this.bundleManager;
        if (bundleManager != null)
            return bundleManager.getRemoteDescription();
        else
            return null;
    }

    @Override
    protected void onBundlePolicyChanged(BundlePolicy newPolicy) {
        super.onBundlePolicyChanged(newPolicy);

        // The new policy is pushed to every stream before the connection state is recomputed from
        // them.
        for (Stream stream : getStreams()) {
            stream.setBundlePolicy(newPolicy);
        }

        updateConnectionState();
    }

    @Override
    protected void processRemoteCandidate(AsyncResultImpl<CandidateInfo> asyncResult, CandidateInfo remoteCandidateInfo)
    {
        int mediaIndex = remoteCandidateInfo.getMediaIndex();
        IceCandidate iceCandidate = remoteCandidateInfo.getCandidate();

        // The media index selects a stream by position, so it must be below the current stream
        // count.
        if (mediaIndex >= ArrayHelper.getLength(getStreams())) {
            throw new RuntimeException(new Exception("Candidate received with invalid media index."));
        }
        String iceCandidateAddress = iceCandidate.getConnectionAddress();

        // Candidates whose address ends in ".local" are rejected outright rather than resolved.
        if (iceCandidateAddress != null && iceCandidateAddress.endsWith(".local")) {
            throw new RuntimeException(new Exception("mDNS candidates are not supported."));
        }
        Stream stream = getStreams()[mediaIndex];
        // Component 1 maps to the RTP transport; any other component id maps to the RTCP
        // transport.
        IceTransport ice = iceCandidate.getComponentId() == 1 ? stream.getRtpTransport() : stream.getRtcpTransport();
        boolean negotiated;

        // The negotiated flag is read under the lock, but the candidate is added outside it.
        synchronized (lock) {
            negotiated = stream.isNegotiated();
        }

        // No transport for this component, or a stream already negotiated: the candidate is
        // dropped and the result resolves with null.
        if (ice == null || negotiated)
        {
            asyncResult.resolve(null);
            return;
        }
        LinkedRecord linkedRecord = LinkedRecord.create(lock, iceCandidate);

        IceGatherer iceGatherer = ice.getIceGatherer();
        if (iceGatherer == null) {
            throw new RuntimeException(new Exception(StringHelper.format("Could not add SDP candidate '{0}' for {1} stream. No Ice transport has been prepared.",
                    iceCandidate.toString(), stream.getType().toString(), IntegerConverter.toText(Integer.valueOf(iceCandidate.getComponentId())))));
        }
        iceGatherer.addRemoteCandidate(linkedRecord);

        asyncResult.resolve(remoteCandidateInfo);
    }

    @Override
    protected void processLocalOffer(AsyncResultImpl<SessionDescription> result) {
        synchronized (lock) {
            // With trickle ICE, or once gathering is complete, the offer is produced now.
            // Otherwise the result is held in candidateHandler and answered later.
            if (super.getTrickleIce() || ObjectHelper.areEqual(getGatheringState(), GatheringState.Complete)) {
                stop(new ApplicationEvent(super.getIcePolicy(), super.getIceAddressTypes(), getIceRole(), super.getBundlePolicy()), result);
            }
            else {
                candidateHandler = result;
                gatheringCompleteFlag = true;
            }
        }
    }

    @Override
    protected boolean processRenegotiation(AsyncResultImpl<SessionDescription> result) {
        synchronized (lock) {
            // A new connection moves to Initializing. Any state other than New or Connected
            // rejects the renegotiation and returns false.
            if (ObjectHelper.areEqual(super.getState(), ConnectionState.New))
                super.setState(ConnectionState.Initializing);
            else if (!ObjectHelper.areEqual(super.getState(), ConnectionState.Connected)) {
                result.reject(new Exception("SDP Renegotiation is only allowed when Connection is in the Connected state."));
                return false;
            }

            boolean success = true;
            // The bundle manager is given the current audio, video and application streams before
            // any transports start.
            bundleManager.setStreams(getAudioStreams(), getVideoStreams(), getApplicationStreams());

            // Transports are started only the first time, while no gatherers exist.
            if (CollectionHelper.getCount(gatherers) == 0)
                success = startTransports(null, SupportState.Unknown);

            // On failure, the pending handler and both flags are cleared so no stale state carries
            // into the next attempt.
            if (!success) {
                result.reject(super.getError().getException());
                candidateHandler = null;
                closing = false;
                gatheringCompleteFlag = false;
            }
            else if (super.getTrickleIce() || ObjectHelper.areEqual(getGatheringState(), GatheringState.Complete)) {
                candidateHandler = null;
                closing = false;
                gatheringCompleteFlag = false;
                start(new ApplicationEvent(super.getIcePolicy(), super.getIceAddressTypes(), getIceRole(), super.getBundlePolicy()), result);
            }
            else {
                // Gathering is still running, so the result waits in candidateHandler with closing
                // set instead of being answered now.
                candidateHandler = result;
                closing = true;
            }

            return true;
        }
    }

    @Override
    protected ResponseError processDescription(SessionDescription description, boolean isLocal) {
        // Bundle state is reset before each description is processed, local or remote.
        bundleManager.reset();

        if (ObjectHelper.areEqual(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
            BundleGroup[] bundleGroups = description.getSdpMessage().getBundleGroups();
            // MaxBundle requires exactly one bundle group. Zero groups, or two or more, throws.
            if (bundleGroups == null || ArrayHelper.getLength(bundleGroups) != 1) {
                throw new RuntimeException(new Exception(StringHelper.concat("Local bundle policy is set to MaxBundle, but ",
                        isLocal ? "local" : "remote", " description does not indicate support for bundling.")));
            }
        }

        // A base-class error returns early, skipping candidates, bundling, transport replacement
        // and grouping.
        ResponseError error = super.processDescription(description, isLocal);
        if (error != null) {
            return error;
        }

        // Candidates held by the bundle manager are raised only after the description has been
        // accepted.
        CandidateInfo[] pendingCandidates = bundleManager.getPendingCandidates();
        for (CandidateInfo candidateInfo : pendingCandidates) {
            super.processLocalCandidate(candidateInfo);
        }

        Pair<Stream, Integer>[] bundledStreams = bundleManager.getBundledStreams();
        for (Pair<Stream, Integer> bundledStream : bundledStreams) {
            bundleStream(bundledStream.getItem1(), bundledStream.getItem2().intValue());
        }

        // Pending bundle transports are started and cleared only when at least one stream was
        // bundled; otherwise they stay queued for a later description.
        if (ArrayHelper.getLength(bundledStreams) > 0) {
            for (IceTransport transport : pendingBundleTransports) {
                startBundleTransport(transport);
            }
            pendingBundleTransports.clear();
        }

        // Transport replacement runs for answers and for local descriptions, never for a remote
        // offer.
        if (!description.isOffer() || isLocal) {
            Pair replacements = DescriptionHelper.getTransportReplacements(description, getStreams(), isLocal);

            for (Triple replacement : (Triple[]) replacements.getItem1()) {
                replaceTransport((IceTransport) replacement.getItem1(), (IceTransport) replacement.getItem2(), ((IntHolder) replacement.getItem3()).getValue());
            }

            for (Stream stream : (Stream[]) replacements.getItem2()) {
                IceTransport activeTransport = stream.getActiveTransport();
                IceTransport rtpTransport = stream.getRtpTransport();

                // Transports are compared by transport id. Stream lists are updated only when the
                // active transport differs from the RTP transport.
                if (activeTransport != null && !ObjectHelper.areEqual(activeTransport.getTransportId(), rtpTransport.getTransportId())) {
                    IceGatherer iceGatherer = activeTransport.getIceGatherer();
                    DtlsTransport dtls = activeTransport.getDtlsTransport();

                    // Detach the stream from the lists of the transport it no longer uses.
                    Holder gathererHolder = new Holder<>(null);
                    boolean gathererFound = HashMapExtensions.tryGetValue(dtlsStreamsByTransport, iceGatherer.getId(), gathererHolder);
                    ArrayList gathererStreams = (ArrayList) gathererHolder.getValue();
                    if (gathererFound) {
                        gathererStreams.remove(stream);
                    }

                    Holder dtlsHolder = new Holder<>(gathererStreams);
                    boolean dtlsFound = HashMapExtensions.tryGetValue(dtlsStreams, dtls.getId(), dtlsHolder);
                    ArrayList dtlsStreamList = (ArrayList) dtlsHolder.getValue();
                    if (dtlsFound) {
                        dtlsStreamList.remove(stream);
                    }
                }

                // Every stream returned for replacement loses its active transport, whether or not
                // its lists were updated.
                stream.setActiveTransport(null);
            }
        }

        // Grouping runs only for the first remote description, not for renegotiations or local
        // descriptions.
        if (!description.isRenegotiation() && !isLocal) {
            HashMap groups = new HashMap<>();

            for (Stream stream : getStreams()) {
                GroupableStream groupable = ObjectHelper.tryCast(stream, GroupableStream.class);

                // Disabled streams, streams that are not groupable, and streams without a group
                // key are left out of grouping.
                if (groupable != null && !groupable.isDisabled()) {
                    String groupKey = groupable.getGroupKey();

                    if (groupKey != null) {
                        Holder groupHolder = new Holder<>(null);
                        boolean found = HashMapExtensions.tryGetValue(groups, groupKey, groupHolder);
                        ArrayList group = (ArrayList) groupHolder.getValue();

                        if (!found) {
                            HashMap items = HashMapExtensions.getItems(groups);
                            group = new ArrayList<>();
                            HashMapExtensions.add(items, groupKey, group);
                        }

                        group.add(groupable);
                    }
                }
            }

            for (Iterator iterator = HashMapExtensions.getKeys(groups).iterator(); iterator.hasNext();) {
                String groupKey = (String) iterator.next();
                ArrayList group = (ArrayList) HashMapExtensions.getItems(groups).get(groupKey);

                // A group needs at least two streams. The first is the anchor and the rest are
                // passed after it: with 3 streams, getRange(group, 1, 2) yields items 1 and 2.
                if (CollectionHelper.getCount(group) > 1) {
                    GroupableStream first = (GroupableStream) CollectionHelper.toList(group).get(0);

                    // Skipped when the anchor is already grouped, so a group is not formed twice.
                    if (!isGrouped(ObjectHelper.tryCast(first, Stream.class))) {
                        groupStreams(first, (GroupableStream[]) CollectionHelper.getRange(group, 1, CollectionHelper.getCount(group) - 1).toArray(new GroupableStream[0]));
                    }
                }
            }
        }

        return null;
    }

    @Override
    protected void raisePendingCandidates() {
        // The list is copied and cleared before raising, so candidates raised here are not raised
        // again on the next call.
        CandidateInfo[] pendingCandidates = candidates.toArray(new CandidateInfo[0]);
        candidates.clear();

        for (CandidateInfo candidateInfo : pendingCandidates) {
            raiseLocalCandidate(candidateInfo);
        }
    }

    @Override
    protected void setLocalDescription(AsyncResultImpl<SessionDescription> asyncResult, SessionDescription description) {
        try
        {
            synchronized (lock) {
                // A local offer is refused while a remote offer is pending.
                if (description.isOffer() && ObjectHelper.areEqual(super.getSignalingState(), SignalingState.HaveRemoteOffer)) {
                    throw new RuntimeException(new Exception("Cannot set a local offer when we have a remote offer."));
                }

                applyDescription(description, true, asyncResult);
            }
        }
        catch (Exception e) {
            asyncResult.reject(e);
        }
    }


    @Override
    protected void setRemoteDescription(final AsyncResultImpl<SessionDescription> result, SessionDescription description)
    {
        try
        {
            synchronized (lock) {
                // The local session info is attached to the remote description before the bundle
                // manager processes it.
                description.setLocalSessionInfo(bundleManager.getLocalSessionInfo());

                Pair remoteBundledStreamsInfo = bundleManager.processRemoteDescription(description, getAudioStreams(), getVideoStreams(), getApplicationStreams());

                // On renegotiation, new remote streams are initialized first, then the streams in
                // the second item of the bundle result are removed.
                if (description.isRenegotiation()) {
                    isRenegotiationCompatible(description, getRemoteDescription());
                    initializeStreams(collectRemoteStreams(remoteBundledStreamsInfo, getStreamFactory(), getDataStreamMap()), true);
                    removeStreams((Object[]) remoteBundledStreamsInfo.getItem2());
                }

                BundleTransport[] bundleTransports = DescriptionHelper.getBundleTransports(description, getStreams());
                // MaxBundle with no bundle transports in the remote description throws.
                if ((bundleTransports == null || ArrayHelper.getLength(bundleTransports) == 0) && ObjectHelper.areEqual(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
                    throw new RuntimeException(new Exception("Local bundle policy is set to MaxBundle, but remote description does not indicate support for bundling."));
                }

                SupportState unifiedPlanSdpSemantics = description.getSdpMessage().isUnifiedPlan() ? SupportState.Supported : SupportState.Unsupported;

                if (ObjectHelper.areEqual(super.getState(), ConnectionState.New)) {
                    super.setState(ConnectionState.Initializing);
                }
                else if (!ObjectHelper.areEqual(super.getState(), ConnectionState.Connected) && !(ObjectHelper.areEqual(super.getState(), ConnectionState.Initializing) && bundleManager.getRemoteDescription() == null)) {
                    result.reject(new Exception("SDP Renegotiation is only allowed when Connection is in the Connected state."));
                    return;
                }


                // Outside renegotiation, a remote description may be set only once.
                if (!description.isRenegotiation() && getRemoteDescription() != null) {
                    throw new RuntimeException(new Exception("Remote description is already set."));
                }

                if (description.isOffer()) {
                    // Receiving a remote offer makes this side the controlled ICE role.
                    setPeerDescription(IceRole.Controlled);

                    boolean success = true;

                    if (CollectionHelper.getCount(gatherers) == 0)
                        success = startTransports(bundleTransports, unifiedPlanSdpSemantics);

                    if (!success)
                        result.reject(super.getError() == null ? null : super.getError().getException());
                }

                applyDescription(description, false, result);
            }
        }
        catch (Exception e) {
            result.reject(e);
        }
    }

    @Override
    boolean changeStateWithError(final ConnectionState state, final ResponseError error) {
        Scheduler scheduler = this.scheduler;

        // Only Closed or Failed with a scheduler present skip this block and go the asynchronous
        // route below.
        if (!ObjectHelper.areEqual(state, ConnectionState.Closed) && !ObjectHelper.areEqual(state, ConnectionState.Failed) || scheduler == null) {
            if (ObjectHelper.areEqual(state, ConnectionState.Connected)) {
                scheduler.add(dtlsTransport);
            }
            else if (ObjectHelper.areEqual(state, ConnectionState.Failing) || ObjectHelper.areEqual(state, ConnectionState.Closing)) {
                // The connect timeout is kept in localDescription. On Failing or Closing it is
                // removed from the scheduler and cancelled.
                TransferRequest connectTimeout = localDescription;
                if (connectTimeout != null) {
                    scheduler.remove(connectTimeout);
                    localDescription.cancel();
                }

                TransferRequest pendingRequest = dtlsTransport;
                if (pendingRequest != null) {
                    scheduler.remove(pendingRequest);
                    dtlsTransport.cancel();
                }
            }

            // The hex dump writer is created only while renegotiating, named by the remote session
            // id when present, otherwise by connection id + ".hexdump".
            if (ObjectHelper.areEqual(state, ConnectionState.Initializing)) {
                if (isRenegotiating()) {
                    connectionMonitor = new HexDumpWriter(getRemoteSessionId() != null ? getRemoteSessionId() : StringHelper.concat(super.getId(), ".hexdump"));
                }
            }
            else if (ObjectHelper.areEqual(state, ConnectionState.Connecting)) {
                // Both descriptions are written with one timestamp. The boolean marks the local
                // side: true goes with whichever description is local.
                if (connectionMonitor != null) {
                    long timestamp = Clock.getTimestamp();
                    if (getLocalDescription().isOffer()) {
                        connectionMonitor.writeOffer(true, timestamp, getLocalDescription().getSdpMessage());
                        connectionMonitor.writeAnswer(false, timestamp, getRemoteDescription().getSdpMessage());
                    }
                    else {
                        connectionMonitor.writeOffer(false, timestamp, getRemoteDescription().getSdpMessage());
                        connectionMonitor.writeAnswer(true, timestamp, getLocalDescription().getSdpMessage());
                    }
                }
            }
            else if ((ObjectHelper.areEqual(state, ConnectionState.Failing) || ObjectHelper.areEqual(state, ConnectionState.Closing)) && connectionMonitor != null) {
                long timestamp = Clock.getTimestamp();
                if (getLocalDescription().isOffer()) {
                    connectionMonitor.writeClose(true, timestamp);
                }
                else {
                    connectionMonitor.writeClose(false, timestamp);
                }
                // The writer is closed and nulled here, so later state changes write nothing more.
                connectionMonitor.close();
                connectionMonitor = null;
            }

            return super.changeStateWithError(state, error);
        }

        // Closing or failing: stop the scheduler first, then finish the state change.
        Callback successCallback = new Callback<Object>() {
            @Override
            public void invoke(Object item) {
                finishStateChange(state, error);
            }
        };
        Callback failureCallback = new Callback<Exception>() {
            @Override
            public void invoke(Exception ex) {
                finishStateChange(state, error);
            }
        };

        // Success and failure of the stop both finish the state change, so it completes either
        // way. True is returned before the stop completes.
        scheduler
                .stop()
                .onSuccess(successCallback)
                .onFailure(failureCallback);

        return true;
    }

    @Override
    protected void onStateChanged() {
        super.onStateChanged();

        if (ObjectHelper.areEqual(super.getState(), ConnectionState.Initializing)) {
            // The scheduler starts on Initializing; every timeout below is added to it.
            scheduler.start();

            // Exactly one connect timeout is created: here when the timeout starts early,
            // otherwise on Connecting. Both are stored in localDescription so teardown can cancel
            // them.
            if (super.isTimeoutStartedEarly()) {
                TransferRequest connectTimeout = localDescription = new TransferRequest(new IdentifiedHandler<TransferRequest>() {
                    @Override
                    public void invoke(TransferRequest item) {
                        onConnectivityTimeout(item);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.Connection.establishConnectionTimeout";
                    }
                }, super.getTimeout(), TransferRequest.getUnset(), TransferRequest.getUnset(), 1);
                scheduler.add(connectTimeout);
            }
        }
        else if (ObjectHelper.areEqual(super.getState(), ConnectionState.Connecting)) {
            if (!super.isTimeoutStartedEarly()) {
                TransferRequest connectTimeout = localDescription = new TransferRequest(new IdentifiedHandler<TransferRequest>() {
                    @Override
                    public void invoke(TransferRequest item) {
                        onConnectivityTimeout(item);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.Connection.establishConnectionTimeout";
                    }
                }, super.getTimeout(), TransferRequest.getUnset(), TransferRequest.getUnset(), 1);
                scheduler.add(connectTimeout);
            }
        }
        else {
            boolean connected = ObjectHelper.areEqual(super.getState(), ConnectionState.Connected);

            // Closed and Failed detach all transports from every stream. Connected, Closing and
            // Failing re-evaluate each stream's enabled state instead.
            if (!connected && !ObjectHelper.areEqual(super.getState(), ConnectionState.Closing) && !ObjectHelper.areEqual(super.getState(), ConnectionState.Failing)) {
                if (ObjectHelper.areEqual(super.getState(), ConnectionState.Closed) || ObjectHelper.areEqual(super.getState(), ConnectionState.Failed)) {
                    for (Stream stream : getStreams()) {
                        if (ObjectHelper.areEqual(stream.getType(), MediaType.Audio)) {
                            ((AudioStream)stream).removeOnBandwidthAdaptationPolicyChange(new IdentifiedHandler<Stream>() {
                                @Override
                                public void invoke(Stream item) {
                                    updateStreamEnabled(item);
                                }
                                @Override
                                public String getId() {
                                    return "fm.lanvozo.Connection.processBandwidthAdaptationPolicyChanged";
                                }
                            });
                        }
                        else if (ObjectHelper.areEqual(stream.getType(), MediaType.Video)) {
                            ((Context2)stream).removeOnBandwidthAdaptationPolicyChange(new IdentifiedHandler<Stream>() {
                                @Override
                                public void invoke(Stream item) {
                                    updateStreamEnabled(item);
                                }
                                @Override
                                public String getId() {
                                    return "fm.lanvozo.Connection.processBandwidthAdaptationPolicyChanged";
                                }
                            });
                        }

                        // The active, RTP and RTCP transports are all set to null.
                        stream.setActiveTransport(null);
                        stream.setRtpTransport(null);
                        stream.setRtcpTransport(null);
                    }
                }
            }
            else {
                for (Stream stream : getStreams()) {
                    updateStreamEnabled(stream);
                }
            }
        }
    }
}
