package fm.lanvozo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Connection that builds ICE/DTLS core transports per stream and tracks them by id. One RTP core
 * transport may be paired with an RTCP one, and several streams may share a transport through
 * bundling.
 */
class Connection2 extends ConnectionBase<Connection2, Stream, AudioStream, Context2, ApplicationStream, DataChannel> {
    private static Logger log = Log2.getLogger(Connection2.class);

    private Transformer<MediaOptions, TransformOutput> dataChannelMapping;
    private boolean renegotiating;
    private GathererGroup iceGatherer;
    private ConnectionMonitor connectionMonitor;
    private Scheduler scheduler;
    private boolean enabled = true;
    /**
     * Passed unchanged to IceAgent.start and starts at -1.
     */
    private long lastUpdate = -1;
    private HashMap<String, IceAgent> iceTransports = new HashMap<String, IceAgent>();
    /**
     * Keyed by TransportController id. Entries are removed when the controller is closed in
     * shutDownCoreTransport.
     */
    private HashMap<String, TransportController> candidatesByKey = new HashMap<String, TransportController>();
    private ConnectionState connectionState = ConnectionState.New;
    /**
     * Keyed by DtlsTransport id, not by a certificate fingerprint.
     */
    private HashMap<String, DtlsTransport> certificateByFingerprint = new HashMap<String, DtlsTransport>();
    private DtlsProtocol dtlsVersion3 = DtlsProtocol.Dtls10;
    private DtlsProtocol dtlsVersion2 = DtlsProtocol.Dtls12;
    /**
     * dtlsVersion copies dtlsVersion2 when the object is built, so dtlsVersion2 must stay declared
     * above it. Moving it below is a compile error, because a field initializer cannot read a
     * field declared later in the class.
     */
    private DtlsProtocol dtlsVersion = dtlsVersion2;
    private DtlsRole cipherMode = DtlsRole.Auto;
    /**
     * Both suites are ECDHE with AES-128-GCM and SHA-256. One covers ECDSA certificates and the
     * other RSA certificates.
     */
    private CipherSuite[] cipherSuites = new CipherSuite[] { CipherSuite.EcdheEcdsaAes128GcmSha256, CipherSuite.EcdheRsaAes128GcmSha256 };
    private ArrayList<IceTransport> gatherers = new ArrayList<IceTransport>();
    /**
     * RTCP core transports go here, while RTP core transports go to gatherers.
     */
    private ArrayList<IceTransport> pendingBundleTransports = new ArrayList<IceTransport>();
    /**
     * Gatherer id to every core transport that uses that gatherer.
     */
    private HashMap<String, ArrayList<IceTransport>> gathererTransports = new HashMap<String, ArrayList<IceTransport>>();
    /**
     * Keyed by IceAgent id and holds both RTP and RTCP core transports.
     */
    private HashMap<String, IceTransport> coreTransportsById = new HashMap<String, IceTransport>();
    private HashMap<String, IceTransport> iceTransportsByDtlsId = new HashMap<String, IceTransport>();
    /**
     * Keyed by DtlsTransport id. Only bundled streams are listed here.
     */
    private HashMap<String, ArrayList<Stream>> dtlsStreams = new HashMap<String, ArrayList<Stream>>();
    /**
     * Keyed by IceAgent id. A stream is listed under its RTP agent, its bundle agent when that
     * differs, and its RTCP agent.
     */
    private HashMap<String, ArrayList<Stream>> dtlsStreamsByTransport = new HashMap<String, ArrayList<Stream>>();
    private HashMap<String, IceGatherer> gatherersById = new HashMap<String, IceGatherer>();
    /**
     * Streams waiting for addStreamsToConnection, which drains this list on each call.
     */
    private ArrayList<Stream> addedStreams = new ArrayList<Stream>();

    private void addStreamsToConnection()
    {
        // Copy the queue and empty it before handling any stream. Each call then handles a stream
        // at most once. If a throw stops the loop, the rest of this batch has already left the
        // queue too.
        Stream[] currentAddedStreams = addedStreams.toArray(new Stream[0]);
        addedStreams.clear();
        for (Stream stream : currentAddedStreams)
        {
            // Application streams can only be set up with the connection, not added to it later.
            if (StringUtils.areEqual(stream.getType(), MediaType.Application))
            {
                throw new RuntimeException(new Exception("Adding new stream of type Application to an existing connection is not supported."));
            }
            else if (StringUtils.areEqual(stream.getType(), MediaType.Audio) || StringUtils.areEqual(stream.getType(), MediaType.Video))
            {
                // A new audio or video stream reuses the primary transport both as its RTP
                // transport and as its bundle transport, and gets no RTCP transport.
                IceTransport coreTransport = getPrimaryGatherer();
                if (coreTransport == null)
                {
                    throw new RuntimeException(new Exception("Cannot find an existing CoreTransport to add a new media stream."));
                }

                // setupMediaStream returns null on success and a Session on failure. On failure
                // the stream is reported and skipped, and the rest of the batch is still handled.
                Session session = setupMediaStream(stream, coreTransport, null, coreTransport);
                if (session != null)
                {
                    handleFailure(session, SetupStatus.Unset, null);
                    continue;
                }

                // The stream is marked started before header extensions are applied and before RTP
                // starts.
                stream.setStarted(true);

                applyRtpHeaderExtensions(stream);

                // Key and salt come from the primary transport's existing DtlsTransport, so the
                // new stream reuses the keys already negotiated. That DtlsTransport is used
                // without a null check, so it must already exist here.
                DtlsTransport dtlsTransport = coreTransport.getDtlsTransport();

                BitBuffer rtpLocalKeyMaterial = dtlsTransport.getLocalKeyMaterial();
                BitBuffer rtpRemoteKeyMaterial = dtlsTransport.getRemoteKeyMaterial();
                BitBuffer rtpLocalSaltMaterial = dtlsTransport.getLocalSaltMaterial();
                BitBuffer rtpRemoteSaltMaterial = dtlsTransport.getRemoteSaltMaterial();

                startRtpTransport(stream, dtlsTransport.getSrtpProfile(), rtpLocalKeyMaterial, rtpLocalSaltMaterial, rtpRemoteKeyMaterial, rtpRemoteSaltMaterial, coreTransport.getPort());
            }
            else
            {
                throw new RuntimeException(new Exception(StringHelper.format("Adding new stream of type {0} to an existing connection is not supported.", stream.getType().toString())));
            }
        }
    }

    private void releaseSecondaryComponent(Stream stream, int existingState)
    {
        // Links are removed while existingState is still the caller's value, before the stream's
        // state is overwritten.
        removeLinks(existingState, 2);
        stream.setState(2);
        IceTransport rtpTransport = stream.getRtpTransport();
        IceTransport rtcpTransport = stream.getRtcpTransport();
        if (StringUtils.areEqual(stream.getType(), MediaType.Audio))
        {
            AudioStream audioStream = (AudioStream) stream;

            ProcessorChain<AudioFrame, AudioBuffer, AudioCodec, AudioEvent, AudioOutput> processorChain = audioStream.getMediaPipeline();
            if (processorChain != null)
            {
                processorChain.replaceOutput(processorChain.getOutput());
            }
        }
        else
        {
            // Every stream that is not audio is cast to Context2, so only audio streams or
            // Context2 streams may be passed here.
            Context2 context2 = (Context2) stream;

            ProcessorChain<VideoFrame, VideoBuffer, VideoCodec, VideoEvent, VideoOutput> processorChain = context2.getMediaPipeline();
            if (processorChain != null)
            {
                processorChain.replaceOutput(processorChain.getOutput());
            }
        }

        // Close the RTCP agent's sockets and then its gatherer's socket. The stream keeps using
        // only its RTP transport.
        if (rtcpTransport != null)
        {
            IceAgent rtcpIceAgent = rtcpTransport.getIceAgent();
            IceGatherer rtcpGatherer = rtcpTransport.getGatherer();
            rtcpIceAgent.closeSockets();
            rtcpGatherer.closeSocket();
        }

        if (rtpTransport != null)
        {
            log.info(StringHelper.format("Multiplexing is supported for stream {0} of type {1}. Secondary (Rtcp) component will be disabled and related sockets will be closed.", stream.getId(), StringUtils.areEqual(stream.getType(), MediaType.Audio) ? "Audio" : StringUtils.areEqual(stream.getType(), MediaType.Video) ? "Video" : "Data"));
            stream.setRtcpTransport(null);
        }
    }

    /**
     * Returns null once the ICE agent has started, otherwise a Session that carries the error code
     * and cause.
     */
    private Session startTransports(IceTransport coreTransport)
    {
        // The whole check-and-start sequence runs under the connection lock, so the stream map and
        // transports cannot change halfway through.
        synchronized (lock)
        {
            IceGatherer gatherer = coreTransport.getGatherer();
            IceAgent iceAgent = coreTransport.getIceAgent();
            DtlsTransport dtlsTransport = coreTransport.getDtlsTransport();
            if (gatherer == null || iceAgent == null)
            {
                return new Session(ErrorCode.ConnectionInternalError, new Exception("Core transport not prepared prior to starting internal stream transports."));
            }

            Holder<ArrayList<Stream>> streams = new Holder<ArrayList<Stream>>(null);

            boolean transformMapContainsValue = MapUtils.tryGet(dtlsStreamsByTransport, iceAgent.getId(), streams);

            // Streams are looked up by the ICE agent id, the same key assignCoreTransport
            // registers them under. With no entry, or an empty list, the transport has nothing to
            // carry and does not start.
            if (!transformMapContainsValue || HeartbeatRepository.count(streams.get()) < 1)
            {
                return new Session(ErrorCode.ConnectionInternalError, new Exception(StringHelper.format("Core transport {0} cannot start because there are no streams associated with core transport.", coreTransport.getId())));
            }

            // A missing DtlsTransport is allowed only while none of the associated streams is
            // bundled. One bundled stream is enough to fail the start.
            if (dtlsTransport == null)
            {
                boolean bundleAllAtOnce = false;
                for (Stream stream : streams.get())
                {
                    if (!stream.hasPeerDescription())
                    {
                        setPeerDescription(stream.getPeerDescription());
                    }
                    if (stream.isBundled())
                    {
                        bundleAllAtOnce = true;
                    }
                }
                if (bundleAllAtOnce)
                {
                    return new Session(ErrorCode.ConnectionInternalError, new Exception("Core transport not prepared prior to starting internal stream transports. Dtls transport is missing."));
                }
            }

            // The remote ICE parameters come from the first associated stream and must be set
            // before the agent can start.
            TransportSettings peerIceTransportOptions = HeartbeatRepository.first(streams.get()).get(0).getRemoteIceParameters();
            if (peerIceTransportOptions == null)
            {
                String errorMessage = StringHelper.formatWith("Core transport cannot start because RemoteIceParameters for this connection are not set.", new Object[0]);
                return new Session(ErrorCode.ConnectionInternalError, new Exception(errorMessage));
            }

            // startCoreTransport runs before the agent's own start. If start throws, the exception
            // comes back as ConnectionTransportStartError rather than propagating.
            startCoreTransport(coreTransport.getIceAgent());
            try
            {
                coreTransport.getIceAgent().start(gatherer, peerIceTransportOptions, getSdpSession(), lastUpdate);
                return null;
            }
            catch(Exception ex)
            {
                return new Session(ErrorCode.ConnectionTransportStartError, ex);
            }
        }
    }

    /**
     * Returns null on success. On failure it has already logged and called handleFailure, then
     * returns the same Session.
     */
    private Session assignCoreTransport(Stream stream, IceTransport rtpTransport, IceTransport rtcpTransport, IceTransport bundleTransport)
    {
        try
        {
            // The bundle and RTP transports are set on the stream before any map entry is added.
            stream.setBundleTransport(bundleTransport);
            stream.setTransport(rtpTransport);

            String rtpKey = rtpTransport.getIceAgent().getId();

            addToMapList(dtlsStreamsByTransport, rtpKey, stream);

            MediaType streamMediaType = stream.getType();

            if (StringUtils.areEqual(streamMediaType, MediaType.Audio) || StringUtils.areEqual(stream.getType(), MediaType.Video))
            {
                log.info(StringHelper.formatWith("Assigned {3}IceTransport with ID {0} to {1} stream with ID {2}.", new Object[] { rtpKey, StringUtils.areEqual(streamMediaType, MediaType.Audio) ? "Audio" : "Video", stream.getId(), rtcpTransport == null ? "" : "RTP component " }));
            }
            else if (StringUtils.areEqual(streamMediaType, MediaType.Application))
            {
                log.info(StringHelper.format("Assigned IceTransport with ID {0} to a {1} stream with ID {2}.", rtpKey, "Data", stream.getId()));
            }

            String bundleKey = bundleTransport == null ? null : bundleTransport.getIceAgent().getId();
            // Add the stream under the bundle key only when that ICE agent differs from the RTP
            // agent. When both share one agent, the stream is listed once, not twice.
            if (bundleKey != null && !StringUtils.areEqual(rtpKey, bundleKey))
            {
                addToMapList(dtlsStreamsByTransport, bundleKey, stream);

                if (StringUtils.areEqual(streamMediaType, MediaType.Audio) || StringUtils.areEqual(stream.getType(), MediaType.Video))
                {
                    log.info(StringHelper.formatWith("If stream bundling is negotiated, {1} stream with ID {2} will use {3}IceTransport with ID {0}.", new Object[] { bundleKey, StringUtils.areEqual(streamMediaType, MediaType.Audio) ? "Audio" : "Video", stream.getId(), rtcpTransport != null ? "RTP and RTCP components" : "" }));
                }
                else if (StringUtils.areEqual(streamMediaType, MediaType.Application))
                {
                    log.info(StringHelper.format("If stream bundling is negotiated, {1} stream with ID {2} will use IceTransport with ID {0}.", rtpKey, "Data", stream.getId()));
                }
            }

            if (stream.isBundled())
            {
                addToMapList(dtlsStreams, rtpTransport.getDtlsTransport().getId(), stream);

                String bundledDtlsId = bundleTransport == null ? null : bundleTransport.getDtlsTransport().getId();

                if (bundledDtlsId != null && !StringUtils.areEqual(rtpTransport.getDtlsTransport().getId(), bundledDtlsId))
                {
                    addToMapList(dtlsStreams, bundledDtlsId, stream);
                }

                DtlsTransport rtpDtlsTransport = rtpTransport.getDtlsTransport();
                if (rtpDtlsTransport != null)
                {
                    rtpDtlsTransport.setMaxPackets(stream.getMaxPackets());
                }
            }

            if (rtcpTransport != null)
            {
                String rtcpKey = rtcpTransport.getIceAgent().getId();
                if (StringUtils.areEqual(streamMediaType, MediaType.Audio) || StringUtils.areEqual(stream.getType(), MediaType.Video))
                {
                    log.info(StringHelper.format("Assigned RTCP component IceTransport with ID {0} to {1} stream with ID {2}.", rtcpKey, StringUtils.areEqual(streamMediaType, MediaType.Audio) ? "Audio" : "Video", stream.getId()));
                }

                // The RTCP transport is registered under its own agent id, so shutting down that
                // agent drops only its own entry.
                stream.setRtcpTransport(rtcpTransport);

                addToMapList(dtlsStreamsByTransport, rtcpKey, stream);

                if (stream.isBundled())
                {
                    addToMapList(dtlsStreams, rtcpTransport.getDtlsTransport().getId(), stream);

                    DtlsTransport rtcpDtlsTransport = rtcpTransport.getDtlsTransport();
                    if (rtcpDtlsTransport != null)
                    {
                        rtcpDtlsTransport.setMaxPackets(stream.getMaxPackets());
                    }
                }
            }
        }
        catch (Exception ex)
        {
            String errorMessage = StringHelper.format("Could not assign core transport for stream {0}.", stream.getId());

            log.error(errorMessage, ex);

            Session session = new Session(ErrorCode.ConnectionInternalError, ex);

            session.setException(ex);

            handleFailure(session, SetupStatus.Unset, null);

            return session;
        }
        return null;
    }

    /**
     * Serializes gatherer shutdown with every other lock-holding operation on this connection.
     */
    private boolean tryShutDownGatherer(IceGatherer gatherer)
    {
        synchronized (lock)
        {
            return shutDownGatherer(gatherer);
        }
    }

    /**
     * Results come back through the two Holders and the return value: null means success, and a
     * Session means both Holders were reset to null.
     */
    private Session buildCoreTransport(IceGatherer existingGatherer, IceGatherer existingRecordGatherer, Holder<IceTransport> coreTransport, Holder<IceTransport> rtcpCoreTransport, boolean dtlsAllowed, boolean isPeerJsonPullStream, int iceGathererCount)
    {
        try
        {
            // Clear the out-params first so an early failure leaves no stale value from the
            // caller.
            coreTransport.set(null);
            rtcpCoreTransport.set(null);

            if (existingGatherer == null)
            {
                final IceGatherer newGatherer = new IceGatherer(lock, scheduler, createDescription(iceGathererCount), getTransportSettings());

                GathererConfig gathererConfig = newGatherer.getConfig();

                fm.lanvozo.IceServer[] servers = gathererConfig.getServers();
                GatherPolicy gatherPolicy = gathererConfig.getGatherPolicy();

                String connectionDescription;
                if (servers != null && ArrayHelper.length(servers) != 0)
                {
                    String[] serverUrls = new String[ArrayHelper.length(servers)];
                    for (int i2 = 0; i2 < ArrayHelper.length(servers); i2++)
                    {
                        String url = servers[i2].getUrl();
                        // A server with no URL is listed as an empty entry, so the count still
                        // matches the server array.
                        if (url == null)
                        {
                            url = "";
                        }
                        serverUrls[i2] = url;
                    }
                    // For example, two servers with URLs "stun:a" and "turn:b" give "servers:
                    // stun:a, turn:b". A single server uses "server: ".
                    connectionDescription = StringHelper.concat(ArrayHelper.length(serverUrls) == 1 ? "server: " : "servers: ", StringHelper.join(", ", serverUrls));
                }
                else
                {
                    connectionDescription = "no stun or turn servers";
                }

                // Any policy other than All or NoHost is logged as "Relay only".
                String policyName = StringUtils.areEqual(gatherPolicy, GatherPolicy.All) ? "All" : StringUtils.areEqual(gatherPolicy, GatherPolicy.NoHost) ? "No host" : "Relay only";

                log.warn(StringHelper.format("Prepared Gatherer {0} with gather policy {1} and {2}.", newGatherer.getId(), policyName, connectionDescription));

                IceAgent newIceAgent = new IceAgent(lock, super.getId(), scheduler, createTransportOptions());
                // The new agent takes the connection's current controlling role when it is
                // created.
                newIceAgent.setControlling(isControlling());
                newIceAgent.setOptions(getRtpOptions());

                final TransportController newController = new TransportController(newIceAgent, null, connectionMonitor);
                MapUtils.add(candidatesByKey, newController.getId(), newController);

                if (dtlsAllowed)
                {
                    DtlsTransport newDtlsTransport = new DtlsTransport(lock, super.getId(), newIceAgent, getCertificates(), cipherSuites, dtlsVersion3, dtlsVersion2, dtlsVersion, cipherMode);
                    newController.setDtlsTransport(newDtlsTransport);
                    coreTransport.set(new IceTransport(lock, super.getId(), scheduler, newGatherer, newIceAgent, newDtlsTransport, newController));
                }
                else
                {
                    coreTransport.set(new IceTransport(lock, super.getId(), scheduler, newGatherer, newIceAgent, null, newController));
                }

                MapUtils.put(MapUtils.synchronizedMap(gatherersById), coreTransport.get().getGatherer().getId(), coreTransport.get().getGatherer());
                // Each handler is removed by its id before being added again. If the same
                // gatherer, agent or DTLS transport is wired a second time, it keeps a single
                // subscription and does not get duplicate callbacks.
                coreTransport.get().getGatherer().removeOnStateChange(new IdentifiedHandler<IceGatherer>() { public void invoke(IceGatherer gatherer) { processGathererStateChange(gatherer); } public String getId() { return "fm.lanvozo.Connection.processGathererStateChange"; } });
                coreTransport.get().getGatherer().addOnStateChange(new IdentifiedHandler<IceGatherer>() { public void invoke(IceGatherer gatherer) { processGathererStateChange(gatherer); } public String getId() { return "fm.lanvozo.Connection.processGathererStateChange"; } });
                coreTransport.get().getGatherer().removeOnNewLocalCandidate(new IdentifiedBiHandler<IceGatherer, LinkedRecord>() { public void invoke(IceGatherer gatherer, LinkedRecord locator) { processNewLocalCandidate(gatherer, locator); } public String getId() { return "fm.lanvozo.Connection.processNewLocalCandidate"; } });
                coreTransport.get().getGatherer().addOnNewLocalCandidate(new IdentifiedBiHandler<IceGatherer, LinkedRecord>() { public void invoke(IceGatherer gatherer, LinkedRecord locator) { processNewLocalCandidate(gatherer, locator); } public String getId() { return "fm.lanvozo.Connection.processNewLocalCandidate"; } });

                // A peer JSON pull stream gets no separate RTCP transport, and rtcpCoreTransport
                // stays null.
                if (!isPeerJsonPullStream)
                {
                    if (dtlsAllowed)
                    {
                        // The RTCP transport is derived from the RTP core transport. It uses the
                        // same certificates, cipher suites, DTLS versions and role when DTLS is
                        // allowed.
                        rtcpCoreTransport.set(coreTransport.get().createWithDtls(getCertificates(), cipherSuites, dtlsVersion3, dtlsVersion2, dtlsVersion, cipherMode));
                    }
                    else
                    {
                        rtcpCoreTransport.set(coreTransport.get().createWithoutDtls());
                    }

                    MapUtils.put(MapUtils.synchronizedMap(gatherersById), rtcpCoreTransport.get().getGatherer().getId(), rtcpCoreTransport.get().getGatherer());
                    MapUtils.add(candidatesByKey, rtcpCoreTransport.get().getController().getId(), rtcpCoreTransport.get().getController());
                    rtcpCoreTransport.get().getGatherer().removeOnStateChange(new IdentifiedHandler<IceGatherer>() { public void invoke(IceGatherer gatherer) { processGathererStateChange(gatherer); } public String getId() { return "fm.lanvozo.Connection.processGathererStateChange"; } });
                    rtcpCoreTransport.get().getGatherer().addOnStateChange(new IdentifiedHandler<IceGatherer>() { public void invoke(IceGatherer gatherer) { processGathererStateChange(gatherer); } public String getId() { return "fm.lanvozo.Connection.processGathererStateChange"; } });
                    rtcpCoreTransport.get().getGatherer().removeOnNewLocalCandidate(new IdentifiedBiHandler<IceGatherer, LinkedRecord>() { public void invoke(IceGatherer gatherer, LinkedRecord locator) { processNewLocalCandidate(gatherer, locator); } public String getId() { return "fm.lanvozo.Connection.processNewLocalCandidate"; } });
                    rtcpCoreTransport.get().getGatherer().addOnNewLocalCandidate(new IdentifiedBiHandler<IceGatherer, LinkedRecord>() { public void invoke(IceGatherer gatherer, LinkedRecord locator) { processNewLocalCandidate(gatherer, locator); } public String getId() { return "fm.lanvozo.Connection.processNewLocalCandidate"; } });
                }
            }

            addToMapList(gathererTransports, coreTransport.get().getGatherer().getId(), coreTransport.get());
            MapUtils.put(MapUtils.synchronizedMap(iceTransports), coreTransport.get().getIceAgent().getId(), coreTransport.get().getIceAgent());
            MapUtils.put(MapUtils.synchronizedMap(coreTransportsById), coreTransport.get().getIceAgent().getId(), coreTransport.get());
            coreTransport.get().getIceAgent().removeOnStateChange(new IdentifiedHandler<IceAgent>() { public void invoke(IceAgent iceAgent) { processIceTransportStateChange(iceAgent); } public String getId() { return "fm.lanvozo.Connection.processIceTransportStateChange"; } });
            coreTransport.get().getIceAgent().addOnStateChange(new IdentifiedHandler<IceAgent>() { public void invoke(IceAgent iceAgent) { processIceTransportStateChange(iceAgent); } public String getId() { return "fm.lanvozo.Connection.processIceTransportStateChange"; } });
            coreTransport.get().getIceAgent().removeOnActiveCandidatePairChange(new IdentifiedBiHandler<IceAgent, CandidatePair>() { public void invoke(IceAgent iceAgent, CandidatePair candidatePair) { onNetworkRouteChanged(iceAgent, candidatePair); } public String getId() { return "fm.lanvozo.Connection.processActiveCandidatePairChange"; } });
            coreTransport.get().getIceAgent().addOnActiveCandidatePairChange(new IdentifiedBiHandler<IceAgent, CandidatePair>() { public void invoke(IceAgent iceAgent, CandidatePair candidatePair) { onNetworkRouteChanged(iceAgent, candidatePair); } public String getId() { return "fm.lanvozo.Connection.processActiveCandidatePairChange"; } });

            if (dtlsAllowed)
            {
                MapUtils.put(MapUtils.synchronizedMap(certificateByFingerprint), coreTransport.get().getDtlsTransport().getId(), coreTransport.get().getDtlsTransport());
                MapUtils.put(MapUtils.synchronizedMap(iceTransportsByDtlsId), coreTransport.get().getDtlsTransport().getId(), coreTransport.get());

                coreTransport.get().getDtlsTransport().removeOnStateChange(new IdentifiedHandler<DtlsTransport>() { public void invoke(DtlsTransport dtlsTransport) { processDtlsTransportStateChange(dtlsTransport); } public String getId() { return "fm.lanvozo.Connection.processDtlsTransportStateChange"; } });
                coreTransport.get().getDtlsTransport().addOnStateChange(new IdentifiedHandler<DtlsTransport>() { public void invoke(DtlsTransport dtlsTransport) { processDtlsTransportStateChange(dtlsTransport); } public String getId() { return "fm.lanvozo.Connection.processDtlsTransportStateChange"; } });
            }
            // Only the RTP core transport is listed in gatherers, which is the list the primary
            // gatherer lookup draws from.
            gatherers.add(coreTransport.get());

            if (rtcpCoreTransport.get() != null)
            {
                addToMapList(gathererTransports, rtcpCoreTransport.get().getGatherer().getId(), rtcpCoreTransport.get());
                MapUtils.put(MapUtils.synchronizedMap(iceTransports), rtcpCoreTransport.get().getIceAgent().getId(), rtcpCoreTransport.get().getIceAgent());
                MapUtils.put(MapUtils.synchronizedMap(coreTransportsById), rtcpCoreTransport.get().getIceAgent().getId(), rtcpCoreTransport.get());

                rtcpCoreTransport.get().getIceAgent().removeOnStateChange(new IdentifiedHandler<IceAgent>() { public void invoke(IceAgent iceAgent) { processIceTransportStateChange(iceAgent); } public String getId() { return "fm.lanvozo.Connection.processIceTransportStateChange"; } });
                rtcpCoreTransport.get().getIceAgent().addOnStateChange(new IdentifiedHandler<IceAgent>() { public void invoke(IceAgent iceAgent) { processIceTransportStateChange(iceAgent); } public String getId() { return "fm.lanvozo.Connection.processIceTransportStateChange"; } });
                rtcpCoreTransport.get().getIceAgent().removeOnActiveCandidatePairChange(new IdentifiedBiHandler<IceAgent, CandidatePair>() {
                    @Override
                    public void invoke(IceAgent iceAgent, CandidatePair candidatePair) {
                        onNetworkRouteChanged(iceAgent, candidatePair);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.Connection.processActiveCandidatePairChange";
                    }
                });
                rtcpCoreTransport.get().getIceAgent().addOnActiveCandidatePairChange(new IdentifiedBiHandler<IceAgent, CandidatePair>() {
                    @Override
                    public void invoke(IceAgent iceAgent, CandidatePair candidatePair) {
                        onNetworkRouteChanged(iceAgent, candidatePair);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.Connection.processActiveCandidatePairChange";
                    }
                });
                if (dtlsAllowed)
                {
                    MapUtils.put(MapUtils.synchronizedMap(certificateByFingerprint), rtcpCoreTransport.get().getDtlsTransport().getId(), rtcpCoreTransport.get().getDtlsTransport());
                    MapUtils.put(MapUtils.synchronizedMap(iceTransportsByDtlsId), rtcpCoreTransport.get().getDtlsTransport().getId(), rtcpCoreTransport.get());

                    rtcpCoreTransport.get().getDtlsTransport().removeOnStateChange(new IdentifiedHandler<DtlsTransport>() { public void invoke(DtlsTransport dtlsTransport) { processDtlsTransportStateChange(dtlsTransport); } public String getId() { return "fm.lanvozo.Connection.processDtlsTransportStateChange"; } });
                    rtcpCoreTransport.get().getDtlsTransport().addOnStateChange(new IdentifiedHandler<DtlsTransport>() { public void invoke(DtlsTransport dtlsTransport) { processDtlsTransportStateChange(dtlsTransport); } public String getId() { return "fm.lanvozo.Connection.processDtlsTransportStateChange"; } });
                }

                pendingBundleTransports.add(rtcpCoreTransport.get());
            }
        }
        catch (Exception ex)
        {
            // Reset both out-params so the caller never sees a half-built transport. The
            // registries are emptied for the whole connection, not just for this build. No failure
            // handler is invoked, so the returned Session is the only signal.
            coreTransport.set(null);
            rtcpCoreTransport.set(null);
            gatherersById.clear();
            gatherers.clear();
            pendingBundleTransports.clear();
            coreTransportsById.clear();
            iceTransportsByDtlsId.clear();
            certificateByFingerprint.clear();
            iceTransports.clear();

            String errorMessage = StringHelper.format("Could not build core transport for connection {0}.", super.getId());

            log.error(errorMessage, ex);

            Session session = new Session(ErrorCode.ConnectionInternalError, ex);

            session.setException(ex);

            return session;
        }
        return null;
    }

    private void shutDownCoreTransport(IceTransport transport)
    {
        try
        {
            TransportController controller = transport.getController();
            IceAgent iceAgent = transport.getIceAgent();
            DtlsTransport dtlsTransport = transport.getDtlsTransport();
            // The stream list for this agent is dropped first, so startTransports cannot find
            // streams for a transport being torn down.
            MapUtils.remove(dtlsStreamsByTransport, iceAgent.getId());

            if (controller != null)
            {
                controller.close();
                MapUtils.remove(candidatesByKey, controller.getId());
            }

            // When a DtlsTransport exists, only it is shut down here. The ICE agent is shut down
            // directly only when there is no DTLS layer. The isShutDown checks keep a second call
            // from repeating either step.
            if (dtlsTransport != null)
            {
                if (!dtlsTransport.isShutDown())
                {
                    shutDownDtlsTransport(dtlsTransport);
                }
            }
            else
            {
                if (!iceAgent.isShutDown())
                {
                    handleIceTransportShutdown(iceAgent);
                }
            }
        }
        catch (Exception ex)
        {
            String errorMessage = StringHelper.formatWith("Could not shut down Dtls transport. Will attempt to shut down ICE transport.", new Object[0]);

            log.error(errorMessage, ex);

            Session session = new Session(ErrorCode.ConnectionInvalidArchitecture, ex);

            handleFailure(session, SetupStatus.Unset, null);
        }
    }

}
