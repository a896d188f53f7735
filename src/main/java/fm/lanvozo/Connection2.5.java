package fm.lanvozo;

import java.util.ArrayList;
import java.util.HashMap;
import sdp.BundleGroup;
import sdp.MediaStreamIdAttribute;

/**
 * Connection that ties streams to their ICE and DTLS transports and to the gatherers behind them.
 * Most methods that read or change the connection state do so under the shared lock. The maps
 * below are keyed by gatherer id or DTLS transport id.
 */
class Connection2 extends ConnectionBase<Connection2, Stream, AudioStream, Context2, ApplicationStream, DataChannel> {
    private static SrtpProfile[] certificates;
    private static Logger log = Log2.getLogger(Connection2.class);

    private TransferRequest gathererCheckTimer;
    private int mediaPort;
    private ConnectionOptions options;
    private boolean stateFlag;
    private SrtpProfile[] certificates2;
    private NegotiationPolicy bundleNegotiation;
    private TaskScheduler scheduler;
    private TransferRequest rttLogTimer = null;
    private int interval = 1000;
    /**
     * Holds -1 until initialise replaces it with a random 64-bit value built from 8 random bytes.
     */
    private long lastUpdate = -1L;

    private HashMap<String, CoreIceTransport> iceTransports = new HashMap<String, CoreIceTransport>();

    private NegotiationState connectionState = NegotiationState.New;

    private HashMap<String, DtlsTransport> certificateByFingerprint = new HashMap<String, DtlsTransport>();

    // Cipher suites used for negotiation.
    private CipherSuite[] cipherSuites = {
            CipherSuite.EcdheEcdsaAes128GcmSha256, CipherSuite.EcdheRsaAes128GcmSha256};

    private ArrayList<IceTransport> gatherers = new ArrayList<IceTransport>();

    /**
     * Emptied, together with gatherers, once every gatherer has closed during shutdown.
     */
    private ArrayList<IceTransport> pendingBundleTransports = new ArrayList<IceTransport>();

    // Maps gatherer ids to the transports that use the gatherer.
    private HashMap<String, ArrayList<IceTransport>> gathererTransports = new HashMap<String, ArrayList<IceTransport>>();

    // Maps DTLS transport ids to their ICE transports.
    private HashMap<String, IceTransport> iceTransportsByDtlsId = new HashMap<String, IceTransport>();

    // Maps dtls ids to streams for dtls/streams association.
    private HashMap<String, ArrayList<Stream>> dtlsStreams = new HashMap<String, ArrayList<Stream>>();

    // Maps gatherer ids to gatherers.
    private HashMap<String, Gatherer> gatherersById = new HashMap<String, Gatherer>();

    /**
     * The round-trip logger, getPrimaryGatherer and the shutdown clean-up all iterate over this
     * collection.
     */
    private StreamCollection removedStreams = new StreamCollection();

    /**
     * Creates the DTLS transports and then starts every gatherer, all under the lock. The first
     * error ends the call with false, and gatherers started before it are left running. The error
     * moves the connection to Failing and then Failed only when it is not already Closed or
     * Closing and the Failing transition is accepted. Otherwise the error shows only in the return
     * value.
     */
    private boolean canStartTransports(InitialTransport[] transports, ConnectionStatus connectionState) {
        synchronized (this.lock) {
            ResponseError errorResponse = this.createDtlsTransport(transports, connectionState);
            if (errorResponse != null) {
                if ((!StringUtils.areEqual(super.getState(), ConnectionState.Closed)
                        && !StringUtils.areEqual(super.getState(), ConnectionState.Closing))
                        && this.tryChangeState(ConnectionState.Failing, errorResponse)) {
                    log.error(StringHelper.formatOne("Connection: internal transports could not be initialised: {0}", errorResponse.getDescription()));

                    super.setState(ConnectionState.Failed);
                }

                return false;
            }

            // Start gathering on each gatherer.
            for (IceTransport gatherer : gatherers) {
                errorResponse = this.startGathering(gatherer);

                if (errorResponse != null) {
                    if ((!StringUtils.areEqual(super.getState(), ConnectionState.Closed)
                            && !StringUtils.areEqual(super.getState(), ConnectionState.Closing))
                            && this.tryChangeState(ConnectionState.Failing, errorResponse)) {
                        log.error(StringHelper.formatOne("Cannot start gathering: {0}", errorResponse.getDescription()));

                        super.setState(ConnectionState.Failed);
                    }

                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Derives one negotiation state from all ICE transports. The flags start true and are cleared
     * per transport. The branches below are tried in order, so Failed outranks Checking and
     * Checking outranks Disconnected. With no transports the result is New. A mix that matches no
     * branch, such as one New and one Connected transport, leaves the state unchanged.
     */
    private void updateConnectionState() {
        boolean allNew = true;
        boolean allConnectedOrClosed = true;
        boolean allClosed = true;
        boolean hasFailed = false;
        boolean hasChecking = false;
        boolean hasDisconnected = false;

        for (CoreIceTransport transport : MapUtils.values(this.iceTransports)) {
            // A New transport keeps allNew but rules out the connected and closed outcomes.
            if (StringUtils.areEqual(transport.getIceState(), IceState.New)) {
                allConnectedOrClosed = false;
                allClosed = false;
            } else if (StringUtils.areEqual(transport.getIceState(), IceState.Checking)) {
                allNew = false;
                allConnectedOrClosed = false;
                allClosed = false;
                hasChecking = true;
            } else if (StringUtils.areEqual(transport.getIceState(), IceState.Connected)) {
                allNew = false;
                allClosed = false;
            } else if (StringUtils.areEqual(transport.getIceState(), IceState.Disconnected)) {
                allNew = false;
                allConnectedOrClosed = false;
                allClosed = false;
                hasDisconnected = true;
            } else if (StringUtils.areEqual(transport.getIceState(), IceState.Failed)) {
                allNew = false;
                allConnectedOrClosed = false;
                allClosed = false;
                hasFailed = true;
            } else if (StringUtils.areEqual(transport.getIceState(), IceState.Closed)) {
                allNew = false;
            }
        }

        if (allNew) {
            this.setNegotiationState(NegotiationState.New);
        } else if (allConnectedOrClosed) {
            this.setNegotiationState(NegotiationState.Connected);
        } else if (allClosed) {
            this.setNegotiationState(NegotiationState.Closed);
        } else if (hasFailed) {
            this.setNegotiationState(NegotiationState.Failed);
        } else if (hasChecking) {
            this.setNegotiationState(NegotiationState.Checking);
        } else if (hasDisconnected) {
            this.setNegotiationState(NegotiationState.Disconnected);
        }
    }

    /**
     * Returns false without acting once the connection is Closed, Failing or Failed; Closing is
     * still handled. The lock covers only that check, so the dispatch below runs outside it.
     */
    private boolean onMediaTransportStateChange(MediaTransport transport) {
        synchronized (this.lock) {
            if ((StringUtils.areEqual(super.getState(), ConnectionState.Closed)
                    || StringUtils.areEqual(super.getState(), ConnectionState.Failing))
                    || StringUtils.areEqual(super.getState(), ConnectionState.Failed)) {
                return false;
            }
        }

        if (StringUtils.areEqual(transport.getState(), TransportState.Started)) {
            this.checkAllConnected();
        } else if (StringUtils.areEqual(transport.getState(), TransportState.Stopped)) {
            this.processMediaTransport(transport);
        } else if (StringUtils.areEqual(transport.getState(), TransportState.Failed)) {
            this.handleFailure(new ResponseError(ErrorCode.MediaTransportFailed,
                    new Exception("Media Transport failed.")), ErrorSource.MediaTransport, transport.getId());
        }

        return true;
    }

    /**
     * Initializes the connection with the given streams.
     *
     * @param streams
     */
    private void initialise(Stream[] streams) {
        // Timer that logs round-trip times through logRoundTripTimes; 60 * 1000 is one minute in
        // milliseconds.
        this.rttLogTimer = new TransferRequest(new IdentifiedHandler<TransferRequest>() {
            @Override
            public void invoke(TransferRequest state) {
                Connection2.this.logRoundTripTimes(state);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.Connection.logRTT";
            }
        }, 0, 60 * 1000, TransferRequest.defaultState(), TransferRequest.defaultState());

        this.certificates2 = getSrtpProfiles();
        this.scheduler = new ProcessingChain();
        this.setIceRole(NegotiationPolicy.Required);
        this.setSignalingTransport(new SignalingTransport());
        this.setIceServers(new IpVersion[]{IpVersion.IPv4, IpVersion.IPv6});
        this.setMaxPackets(1000);
        this.setMaxAttempts(5);
        this.setMaxStreams(5);
        this.setTimeout(2000);

        this.setPeerDescription(IceRole.Controlling);

        // Generate a random 64-bit starting value.
        byte[] bytes = new byte[8];
        RandomGenerator.nextBytes(bytes);
        this.lastUpdate = BitCodec.decodeLong(bytes, 0, false);

        this.initializeStreams(streams, false);
    }

    /**
     * Marks each audio and video stream Negotiated. Nothing is marked when the media direction is
     * Disabled, and data streams are never touched here.
     */
    private void negotiateStreams() {
        synchronized (this.lock) {
            // Mark the audio and video streams as negotiated.
            if (!StringUtils.areEqual(super.getMediaDirection(), MediaDirection.Disabled)) {
                for (MediaStream ms : this.getStreams()) {
                    if (StringUtils.areEqual(ms.getType(), MediaType.Audio)) {
                        // The casts rely on every Audio-typed stream being an AudioStream and
                        // every Video-typed stream being a Context2.
                        AudioStream audioStream = (AudioStream) ms;

                        audioStream.setNegotiationStatus(NegotiationStatus.Negotiated);
                    } else if (StringUtils.areEqual(ms.getType(), MediaType.Video)) {
                        Context2 videoStream = (Context2) ms;

                        videoStream.setNegotiationStatus(NegotiationStatus.Negotiated);
                    }
                }
            }
        }
    }

    /**
     * Stops the gatherer only when no transport still uses it. Returns false only in that case. An
     * id absent from gathererTransports, or an empty list, counts as unused. An exception is
     * reported through handleFailure, and the method still returns true.
     */
    private boolean shutDownGathererIfUnused(Gatherer gatherer) {
        try {
            Holder<ArrayList<IceTransport>> holder = new Holder<ArrayList<IceTransport>>(null);
            boolean found = MapUtils.tryGetValue(this.gathererTransports, gatherer.getGathererId(), holder);
            ArrayList<IceTransport> transports = holder.getValue();
            if (found && ListHelper.count(transports) > 0) {
                log.info(StringHelper.formatTwo("A request to stop gatherer {0} has been made; however, {1} transports still use it.",
                        gatherer.getGathererId(), ValueBoxing.box(ListHelper.count(transports))));
                return false;
            }

            log.info(StringHelper.formatOne("Shutting down gatherer {0}.", gatherer.getGathererId()));
            gatherer.stop();
        } catch (Exception ex) {
            String message = StringHelper.format("No Gatherer transport found for Core Transport while shutting down. Will attempt to close all remaining inner transports.",
                    new Object[0]);
            log.warnWithException(message, ex);

            this.handleFailure(
                    new ResponseError(ErrorCode.ConnectionInvalidArchitecture, ex),
                    ErrorSource.Gatherer,
                    gatherer.getGathererId());
        }

        return true;
    }

    /**
     * A round-trip time of -1 means none is available, and nothing is logged. The relay round-trip
     * time is looked up only after a direct one exists. The placeholders are positional: {0} is
     * the id, {1} the time, {2} the stream type and {3} primary or secondary.
     */
    private void logRoundTripTime(CoreIceTransport transport, MediaType mediaType, boolean isPrimary) {
        if (transport != null) {
            int roundTripTime = transport.getRoundTripTime();
            String transportId = transport.getId();
            String primaryOrSecondary = isPrimary ? "primary" : "secondary";
            String streamType;
            if (StringUtils.areEqual(mediaType, MediaType.Audio)) {
                streamType = "Audio";
            } else if (StringUtils.areEqual(mediaType, MediaType.Application)) {
                streamType = "Data";
            } else if (StringUtils.areEqual(mediaType, MediaType.Video)) {
                streamType = "Video";
            } else {
                streamType = "Undefined";
            }

            if (roundTripTime != -1) {
                log.info(StringHelper.format(
                        "Round Trip Time on the {3} IceTransport {0} for {2} stream is {1} ms.",
                        new Object[]{transportId, ValueBoxing.box(roundTripTime), streamType, primaryOrSecondary}));

                roundTripTime = transport.getRelayRoundTripTime();
                if (roundTripTime != -1) {
                    log.info(StringHelper.format(
                            "Round Trip Time to the relay server on the {3} IceTransport {0} for {2} stream is {1} ms.",
                            new Object[]{transportId, ValueBoxing.box(roundTripTime), streamType, primaryOrSecondary}));
                }
            }
        }
    }

    /**
     * For streams without DTLS support, stops their RTP and RTCP transports and then tears down
     * the DTLS transports found on them. The DTLS transports are collected first and shut down
     * only after the stream loop.
     */
    private void disableUnsupportedDtls() {
        synchronized (this.lock) {
            ArrayList<DtlsTransport> dtlsTransports = new ArrayList<DtlsTransport>();

            for (Stream stream : this.getStreams()) {
                if (!stream.isDtlsSupported()) {
                    String streamType =
                            StringUtils.areEqual(stream.getType(), MediaType.Audio)
                                    ? "audio"
                                    : StringUtils.areEqual(stream.getType(), MediaType.Video) ? "video" : "data";

                    log.info(StringHelper.formatTwo(
                            "DTLS encryption is not supported for {0} stream {1}. DTLS transport will be disabled.",
                            streamType, stream.getId()));

                    IceTransport rtpTransport = stream.getRtpTransport();
                    IceTransport rtcpTransport = stream.getRtcpTransport();

                    if (rtpTransport != null) {
                        DtlsTransport transport = rtpTransport.getDtlsTransport();
                        if (transport != null) {
                            dtlsTransports.add(transport);
                        }

                        rtpTransport.stop();
                    }

                    if (rtcpTransport != null) {
                        DtlsTransport transport = rtcpTransport.getDtlsTransport();
                        if (transport != null) {
                            dtlsTransports.add(transport);
                        }

                        rtcpTransport.stop();
                    }
                }
            }

            // Each DTLS transport is dropped from dtlsStreams and marked ignored before its
            // handler is removed and it is stopped, so it no longer takes part in stream
            // association.
            for (DtlsTransport dtlsTransport : dtlsTransports) {
                MapUtils.remove(this.dtlsStreams, dtlsTransport.getId());

                dtlsTransport.setIgnored(true);

                // A fresh handler instance is passed here, and only its id string ties it to an
                // earlier registration, so keep that string unchanged.
                dtlsTransport.removeOnStateChange(new IdentifiedHandler<DtlsTransport>() {
                    @Override
                    public void invoke(DtlsTransport state) {
                        Connection2.this.processDtlsTransportStateChange(state);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.Connection.processDtlsTransportStateChange";
                    }
                });

                dtlsTransport.stop();

                // completeStop follows stop directly rather than waiting for a later state change.
                dtlsTransport.completeStop();
            }
        }
    }

    /**
     * Synchronizes the rendering of the slave streams with the master stream.
     *
     * @param masterStream
     * @param slaveStreams
     */
    private void synchronizeRendering(MediaTrack2 masterStream, MediaTrack2[] slaveStreams) {
        // With no synchronizers on the master only a warning is logged. The format listener and
        // master flags below are still set. Each call adds one more format listener.
        Synchronizer[] synchronizer = masterStream.getSynchronizers();

        if (synchronizer == null) {
            log.warn(StringHelper.formatTwo(
                    "Cannot synchronize master {0} stream {1} rendering. Stream outputs do not contain any synchronizers.",
                    masterStream.getType().toString(), masterStream.getId()));
        } else {
            this.updateSynchronizers(synchronizer, this.getSynchronizerOutputs(slaveStreams));
        }

        // Pass format changes of the master on to the slaves.
        masterStream.addOnFormatChange(new Callback<MediaFormat>() {
            @Override
            public void invoke(MediaFormat format) {
                for (MediaTrack2 slaveStream : slaveStreams) {
                    slaveStream.applyFormat(format);
                }
            }
        });

        // Slaves are flagged before the master, so a stream passed both as master and as slave
        // ends up as master.
        for (MediaTrack2 slaveStream : slaveStreams) {
            slaveStream.setIsMaster(false);
        }

        masterStream.setIsMaster(true);
    }

    /**
     * Streams flagged as notifying are skipped. The RTP transport is logged as primary and the
     * RTCP transport as secondary. The timer state is not used.
     */
    private void logRoundTripTimes(TransferRequest timerState) {
        for (Stream stream : this.removedStreams.getValues()) {
            if (!stream.isNotifying()) {
                IceTransport rtpTransport = stream.getRtpTransport();
                if (rtpTransport != null) {
                    this.logRoundTripTime(rtpTransport.getIceTransport(), stream.getType(), true);
                }

                IceTransport rtcpTransport = stream.getRtcpTransport();
                if (rtcpTransport != null) {
                    this.logRoundTripTime(rtcpTransport.getIceTransport(), stream.getType(), false);
                }
            }
        }
    }

    /**
     * When the connection is already Failed or Closed, this only cancels its own timer. While
     * Failing, every gatherer counts as closed whatever its state, so the first tick finishes the
     * shutdown. With no gatherers left in gatherersById, the shutdown also finishes at once.
     */
    private void onShutdownTimer(TransferRequest state) {
        synchronized (this.lock) {
            if (StringUtils.areEqual(super.getState(), ConnectionState.Failed)
                    || StringUtils.areEqual(super.getState(), ConnectionState.Closed)) {
                TransferRequest timer = this.gathererCheckTimer;
                if (timer != null) {
                    this.scheduler.remove(timer);
                    timer.stop();
                }

                return;
            }

            HashMap<String, Gatherer> currentGatherers = this.gatherersById;

            // If no gatherers are still left, close, otherwise keep trying to close gatherers.
            boolean allGatherersClosed = true;

            if (currentGatherers != null) {
                for (String key : MapUtils.keys(currentGatherers)) {
                    Gatherer gatherer = (Gatherer) MapUtils.asMap(this.gatherersById).get(key);

                    if (StringUtils.areEqual(gatherer.getGathererState(), GathererState.Closed)
                            || StringUtils.areEqual(gatherer.getGathererState(), GathererState.Failed)
                            || StringUtils.areEqual(super.getState(), ConnectionState.Failing)) {
                        // Fresh handler instances are removed here, and only their id strings tie
                        // them to the registered ones, so keep those strings unchanged.
                        gatherer.removeOnLocalCandidate(new TwoArgHandler<Gatherer, LinkedRecord>() {
                            @Override
                            public void invoke(Gatherer sender, LinkedRecord candidate) {
                                Connection2.this.processNewLocalCandidate(sender, candidate);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processNewLocalCandidate";
                            }
                        });

                        gatherer.removeOnStateChange(new IdentifiedHandler<Gatherer>() {
                            @Override
                            public void invoke(Gatherer sender) {
                                Connection2.this.processGathererStateChange(sender);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processGathererStateChange";
                            }
                        });
                    } else {
                        allGatherersClosed = false;
                    }
                }
            }

            // If all gatherers are closed, finish closing the connection.
            if (allGatherersClosed) {
                // Final clean-up runs once all gatherers are done: the lists are emptied and each
                // stream is cleaned up before the state moves on.
                this.gatherers.clear();
                this.pendingBundleTransports.clear();

                for (Stream stream : this.removedStreams.getValues()) {
                    stream.cleanUp();
                }

                // Only Closing and Failing move on, to Closed and Failed. In any other state the
                // timer is still cancelled and the state is left as it is.
                if (StringUtils.areEqual(super.getState(), ConnectionState.Closing)) {
                    super.setState(ConnectionState.Closed);
                } else if (StringUtils.areEqual(super.getState(), ConnectionState.Failing)) {
                    super.setState(ConnectionState.Failed);
                }

                TransferRequest timer = this.gathererCheckTimer;
                if (timer != null) {
                    this.scheduler.remove(timer);
                    timer.stop();
                }

                log.logWithId(super.getId(), "Connection shut down.");
            }
        }
    }

    /**
     * Master synchronizers receive the output list, and each output is reset with false and no
     * outputs. If a synchronizer appears in both arrays, the second loop runs last and its setting
     * wins.
     */
    private void updateSynchronizers(Synchronizer[] assignedSynchronizers, Synchronizer[] synchronizerOutputs) {
        for (Synchronizer synchronizer : assignedSynchronizers) {
            synchronizer.configure(true, synchronizerOutputs);
        }

        for (Synchronizer synchronizer : synchronizerOutputs) {
            synchronizer.configure(false, null);
        }
    }

    private boolean startTransports(InitialTransport[] transports, ConnectionStatus connectionState) {
        return this.canStartTransports(transports, connectionState);
    }

    /**
     * Checks whether a new remote description can replace the existing one. Both must contain at
     * least one media section, since index 0 is read to decide whether mids are in use, and both
     * must agree on that. With equal section counts, having no mids at all is compatible.
     * Otherwise each newer mid has to appear somewhere in the existing list, in any order:
     * existing [a, v] and newer [v, a] match. Anything else falls through to the bundle-group
     * check.
     */
    static boolean isRenegotiationCompatible(SessionDescription newer, SessionDescription existing) {
        int newerMStreams = ArrayHelper.count(newer.getSdpMessage().getMediaDescriptions());
        int existingMStreams = ArrayHelper.count(existing.getSdpMessage().getMediaDescriptions());
        boolean isNewerUsingMediaStreamIds = newer.getSdpMessage().getMediaDescriptions()[0].getMidAttribute() != null;
        boolean isExistingUsingMediaStreamIds = existing.getSdpMessage().getMediaDescriptions()[0].getMidAttribute() != null;

        if ((isNewerUsingMediaStreamIds && !isExistingUsingMediaStreamIds)
                || (!isNewerUsingMediaStreamIds && isExistingUsingMediaStreamIds)) {
            if (isNewerUsingMediaStreamIds) {
                Log2.error(
                        "Attempted to renegotiate session, where the existing remote description did not contain SDP mid attributes, but the new remote description contains SDP mid attributes.");
                return false;
            }

            Log2.error(
                    "Attempted to renegotiate session, where the existing remote description contained SDP mid attributes, but the new remote description did not contain SDP mid attributes.");
            return false;
        }

        if (newerMStreams == existingMStreams) {
            // Get available mediastreamIds.
            String[] existingMediaStreamIds = new String[newerMStreams];
            String[] newerMediaStreamIds = new String[newerMStreams];

            if (!isNewerUsingMediaStreamIds && !isExistingUsingMediaStreamIds) {
                return true;
            }

            // In the newer description the first section decides: a section that disagrees with it
            // about having a mid rejects the whole description. Missing existing mids stay null.
            for (int i = 0; i < newerMStreams; i++) {
                MediaStreamIdAttribute newerMediaStreamIdAttr = newer.getSdpMessage().getMediaDescriptions()[i].getMidAttribute();
                if (newerMediaStreamIdAttr != null) {
                    if (!isNewerUsingMediaStreamIds) {
                        Log2.error(
                                "Attempted to renegotiate session, where the remote description contains SDP mid attributes for some but not for all the streams.");
                        return false;
                    }

                    newerMediaStreamIds[i] = newerMediaStreamIdAttr.getMid();
                } else if (isNewerUsingMediaStreamIds) {
                    Log2.error(
                            "Attempted to renegotiate session, where the remote description contains SDP mid attributes for some but not for all the streams.");
                    return false;
                }

                MediaStreamIdAttribute existingMediaStreamIdAttr = existing.getSdpMessage().getMediaDescriptions()[i].getMidAttribute();
                if (existingMediaStreamIdAttr != null) {
                    existingMediaStreamIds[i] = existingMediaStreamIdAttr.getMid();
                }
            }

            // Verify group match.
            boolean isMatch = true;

            for (int i = 0; i < newerMStreams; i++) {
                String value = newerMediaStreamIds[i];
                boolean contains = false;
                // The counts are equal here, so newerMStreams also bounds the existing array.
                for (int j = 0; j < newerMStreams; j++) {
                    if (StringUtils.areEqual(existingMediaStreamIds[j], value)) {
                        contains = true;
                    }
                }
                isMatch = isMatch && contains;
            }

            // Check if all group ids are the same.
            if (isMatch) {
                return true;
            }
        }

        // Get bundle groups.
        BundleGroup[] existingBundleGroups = existing.getSdpMessage().getBundleGroups();
        BundleGroup[] newerBundleGroups = newer.getSdpMessage().getBundleGroups();

        // Rejects only when neither side has exactly one bundle group. The comparison below reads
        // the first group of both sides.
        if (ArrayHelper.count(existingBundleGroups) != 1 && ArrayHelper.count(newerBundleGroups) != 1) {
            Log2.error(
                    "Attempted to renegotiate session by changing number of streams, where bundling is either not supported or number of bundle groups is greater than 1.");
            return false;
        }

        // Check if the tagged stream in the bundle group is unchanged.
        String existingStreamId = existingBundleGroups[0].getTaggedMediaDescription().getMidAttribute().getMid();
        String newerStreamId = newerBundleGroups[0].getTaggedMediaDescription().getMidAttribute().getMid();
        if (!StringUtils.areEqual(existingStreamId, newerStreamId)) {
            Log2.error(StringHelper.formatTwo(
                    "Attempted to renegotiate session by changing the stream in tagged m section. Existing {0}, now is {1}.",
                    existingStreamId, newerStreamId));
            return false;
        }

        return true;
    }

    /**
     * Builds text like "<type> stream <id> state was <state>, " for each stream, drops the
     * trailing comma and adds a period. With no streams the summary is just ".". Routes of every
     * gatherer's ICE transport are appended as "<route> - <state>", separated by commas.
     */
    private String getConnectivitySummary() {
        String states = StringHelper.empty;
        for (MediaStream stream : this.getStreams()) {
            states = StringHelper.concat(states,
                    StringHelper.formatThree("{0} stream {1} state was {2}, ", StreamStateDescriber.describeType(stream.getType()),
                            stream.getId(), StreamStateDescriber.describeState(stream.getStreamState())));
        }

        // trim removes the trailing space first, so trimEnd can strip the final comma.
        String summary = StringHelper.concat(StringHelper.trimEnd(states.trim(), new char[]{','}), ".");
        ArrayList<IceTransport> currentGatherers = this.gatherers;
        ArrayList<String> routes = new ArrayList<String>();
        if (currentGatherers != null) {
            for (IceTransport gatherer : currentGatherers) {
                CoreIceTransport iceTransport = gatherer.getIceTransport();
                if (iceTransport != null) {
                    for (NetworkRoute route : iceTransport.getNetworkRoutes()) {
                        routes.add(StringHelper.concatThree(route.toString(), " - ", route.getState().toString()));
                    }
                }
            }
        }

        return ListHelper.count(routes) > 0
                ? StringHelper.concat(StringHelper.concatThree(summary, " Attempted network routes: ",
                StringHelper.join(", ", routes.toArray(new String[0]))), ".")
                : summary;
    }

    private void onNetworkRouteChanged(CoreIceTransport transport, NetworkRoute route) {
    }

    /**
     * Fails the connection only if it is still Connecting or Initializing when the timer fires. In
     * any later state the timeout does nothing.
     */
    private void onConnectivityTimeout(TransferRequest timerState) {
        synchronized (this.lock) {
            if (StringUtils.areEqual(super.getState(), ConnectionState.Connecting)
                    || StringUtils.areEqual(super.getState(), ConnectionState.Initializing)) {
                this.handleFailure(new ResponseError(ErrorCode.ConnectionNotEstablished,
                                new Exception(StringHelper.concat("Could not establish connectivity with remote peer: ", this.getConnectivitySummary()))),
                        ErrorSource.Unset, "");
            }
        }
    }

    /**
     * Offers refresh the negotiated streams before the description is processed. On a processing
     * error the failure is handled and a RuntimeException is thrown, so the completion is never
     * resolved. Local offers set HaveLocalOffer, remote offers set HaveRemoteOffer, and any answer
     * returns to Stable.
     */
    private void applyDescription(final SessionDescription description, final boolean local, final Completion<SessionDescription> completion) {
        if (description.isOffer()) {
            this.updateNegotiatedStreams();
        }

        ResponseError error = super.processDescription(description, local);
        if (error != null) {
            // We have received an error, and should fail.
            this.handleFailure(error, ErrorSource.Unset, null);
            if (error.getException() != null) {
                throw new RuntimeException(error.getException());
            } else {
                throw new RuntimeException(new Exception(error.toString()));
            }
        }

        // Runs only after the description was accepted.
        this.disableUnsupportedDtls();

        if (local) {
            this.processIceCandidateChange(description, true);

            if (description.isOffer()) {
                super.setSignalingState(SignalingState.HaveLocalOffer);
            } else {
                super.setSignalingState(SignalingState.Stable);
            }
        } else {
            this.processIceCandidateChange(description, false);

            if (description.isOffer()) {
                super.setSignalingState(SignalingState.HaveRemoteOffer);
            } else {
                super.setSignalingState(SignalingState.Stable);
            }
        }

        // Resolved last, after DTLS, candidates and the signaling state are updated.
        completion.resolve(description);
    }

    /**
     * The result of tryChangeState is discarded, so a refused transition goes unnoticed.
     */
    private void changeStateWithError(ConnectionState connectionState, ResponseError error) {
        super.tryChangeState(connectionState, error);
    }

    /**
     * Acts only while Connected, Closing or Failing. A video chain is enabled only when its toggle
     * is Enabled, the connection is neither closing nor failing, and the stream is active.
     */
    private void updateStreamEnabled(Stream stream) {
        synchronized (this.lock) {
            boolean closingNegotiations =
                    StringUtils.areEqual(super.getState(), ConnectionState.Closing)
                            || StringUtils.areEqual(super.getState(), ConnectionState.Failing);

            if (StringUtils.areEqual(super.getState(), ConnectionState.Connected) || closingNegotiations) {
                if (StringUtils.areEqual(stream.getType(), MediaType.Video)) {
                    MediaStreamBase stream2 = (Context2) stream;
                    AudioChain player = stream2.getChain();

                    boolean forceDisable = (!StringUtils.areEqual(stream2.getToggleState(), ToggleState.Enabled));
                    boolean enable = !forceDisable && !closingNegotiations;

                    if (player != null) {
                        player.setEnabled(enable ? stream2.isActive() : false);
                    }
                } else if (StringUtils.areEqual(stream.getType(), MediaType.Audio)) {
                    AudioStream audioStream = (AudioStream) stream;
                    AudioChain<?, ?, ?, ?, ?> player = audioStream.getChain();
                    if (player != null) {
                        player.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Returns the RTP transport of the first stream not flagged as notifying, which may itself be
     * null. Returns null when every stream is notifying or there are no streams.
     */
    private IceTransport getPrimaryGatherer() {
        for (Stream stream : this.removedStreams.getValues()) {
            if (!stream.isNotifying()) {
                return stream.getRtpTransport();
            }
        }

        return null;
    }

    /**
     * The state handler is removed before the ICE transport is shut down, so later DTLS state
     * changes no longer reach processDtlsTransportStateChange. The ICE transport mapped to this
     * DTLS id is removed from the map and shut down under the lock. When none is mapped, nothing
     * more is shut down. Errors are reported through handleFailure with the DTLS transport id.
     */
    private void shutDownDtlsTransport(DtlsTransport dtlsTransport) {
        dtlsTransport.removeOnStateChange(new IdentifiedHandler<DtlsTransport>() {
            @Override
            public void invoke(DtlsTransport state) {
                Connection2.this.processDtlsTransportStateChange(state);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.Connection.processDtlsTransportStateChange";
            }
        });

        MapUtils.remove(this.dtlsStreams, dtlsTransport.getId());

        try {
            CoreIceTransport transport = null;
            Holder<IceTransport> holder = new Holder<IceTransport>(null);
            boolean found = MapUtils.tryGetValue(this.iceTransportsByDtlsId, dtlsTransport.getId(), holder);
            IceTransport iceTransport = holder.getValue();
            if (found) {
                MapUtils.remove(this.iceTransportsByDtlsId, dtlsTransport.getId());

                if (iceTransport != null) {
                    transport = iceTransport.getIceTransport();
                }
            }

            // Close the inner transport as well.
            if (transport != null) {
                synchronized (this.lock) {
                    // Inform that we are closing the IceTransport.
                    log.info(StringHelper.formatTwo("Shutting down Ice Transport {0} for connection {1}.",
                            transport.getId(), super.getId()));

                    transport.shutDown();

                    // The ICE state is read after shutDown, so only a transport that ends up
                    // Failed goes through handleIceTransportShutdown.
                    if (StringUtils.areEqual(transport.getIceState(), IceState.Failed)) {
                        this.handleIceTransportShutdown(transport);
                    }
                }
            }
        } catch (Exception ex) {
            String message = StringHelper.format("No Ice transport found for a core transport while shutting down. Will attempt to close all remaining inner transports.",
                    new Object[0]);
            log.errorWithException(message, ex);

            this.handleFailure(
                    new ResponseError(ErrorCode.ConnectionInvalidArchitecture, ex),
                    ErrorSource.DtlsTransport,
                    dtlsTransport.getId());
        }
    }

    private SessionIdentity newSessionIdentity() {
        // The user name is the first 8 characters of one new id, and the password is a second,
        // separate id.
        String uName = StringHelper.substring(IdGenerator.newId(), 0, 8);
        String password = IdGenerator.newId();
        return new SessionIdentity(uName, password);
    }
}
