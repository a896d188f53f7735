package fm.lanvozo;

import lanvozo.IntegerStrings;

import lanvozo.MediaType;

import lanvozo.ListUtil;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import lanvozo.ArrayUtil2;

import lanvozo.StringUtil;

import lanvozo.ValueHolder;
import java.util.ArrayList;
import java.util.HashMap;
import sdp.BundleGroup;
import sdp.MediaStreamIdAttribute;
import java.util.Iterator;
import ice.IceCandidate;

class Connection2 extends ConnectionBase<Connection2, Stream, AudioStream, Context2, ApplicationStream, DataChannel> {
    /**
     * Static, so a single array is shared by every instance of the class; getSharedCertificates
     * returns it as is.
     */
    private static Certificate[] certificates;
    private static Logger log = Log2.getLogger(Connection2.class);
    private ScheduledTask scheduledTask;
    private Transformer<RequestArgs, RequestResult> requestTransformer;
    private Transformer<EventArgs, EventResult> eventTransformer;
    private Provider<Long> receiveTimeProvider;
    private Provider<Long> sendTimeProvider;
    private Provider<Long> systemTimeProvider;
    private boolean closed;
    private String remoteSessionId;
    private Descriptor[] descriptors;
    private IceGatherer iceGatherer;
    private PeerDescription peerDescription;
    private Transformer<RemoteStreamInfo, Stream> onAddTransport;
    private Callback<Stream> onAddStream;
    private String[] localIds;
    private String[] remoteIds;
    private int packetLimit;
    private int retryCount;
    private int streamCount;
    private Transformer<PacketBuffer, PacketBuffer> sendTransformer;
    private Transformer<PacketBuffer, PacketBuffer> receiveTransformer;
    private int sequence;
    private ScheduledTask deferredTask;
    private TransportConfig transportConfig;
    private boolean initialized;
    private Certificate[] localCertificates;
    private ConfigEntry[] configEntries;
    private Diagnostics diagnostics;
    private SctpConfig sctpConfig;
    private BundleManager bundleManager;
    private boolean disposed = false;
    private int selectedIndex = -1;
    private ScheduledTask pendingTask = null;
    private Requirement requirement = Requirement.Required;
    private int interval = 1000;
    private boolean enabled = true;
    private long lastTimestamp = -1L;
    private HashMap<String, IceComponent> componentsById = new HashMap<>();
    private HashMap<String, TransportCore> coresById = new HashMap<>();
    private SetupState setupState = SetupState.New;
    private HashMap<String, SessionEntry> sessionsById = new HashMap<>();
    private Object syncRoot = new Object();
    private DtlsVersion minDtlsVersion = DtlsVersion.Dtls10;
    private DtlsVersion maxDtlsVersion = DtlsVersion.Dtls12;
    /**
     * Initialised from maxDtlsVersion, which Java has already assigned because field initialisers
     * run in declaration order, so it starts as Dtls12. It is passed to every DtlsTransport built
     * in buildCoreTransport and to the secondary copies made by createWithDtls.
     */
    private DtlsVersion dtlsVersion = maxDtlsVersion;
    private RoleMode roleMode = RoleMode.Auto;
    /**
     * The cipher suites handed, in this order, to each DtlsTransport built in buildCoreTransport
     * and to each secondary transport created with DTLS.
     */
    private CipherSuite[] cipherSuites = {CipherSuite.EcdheEcdsaAes128GcmSha256, CipherSuite.EcdheRsaAes128GcmSha256};
    private Object stateLock = new Object();
    private TransportSettings transportSettings = null;
    /**
     * Primary core transports, appended by buildCoreTransport. canStartTransports starts gathering
     * on each, startTransports() starts each, disableBundledTransport drops one that bundling made
     * redundant, getConnectivitySummary reads their routes, and onShutdownTimer clears the list
     * once every gatherer is closed.
     */
    private ArrayList<IceTransport> gatherers = new ArrayList<>();
    /**
     * Secondary (RTCP) core transports created by buildCoreTransport. processDescription starts
     * and clears them once a description bundles at least one stream, and startTransports() also
     * starts whatever is still listed when it runs.
     */
    private ArrayList<IceTransport> pendingBundleTransports = new ArrayList<>();
    private HashMap<String, ArrayList<IceTransport>> transportListsById = new HashMap<>();
    private HashMap<String, IceTransport> primaryTransportsById = new HashMap<>();
    private HashMap<String, IceTransport> secondaryTransportsById = new HashMap<>();
    private HashMap<String, ArrayList<Stream>> streamsByLocalKey = new HashMap<>();
    private HashMap<String, ArrayList<Stream>> streamsByRemoteKey = new HashMap<>();
    /**
     * SCTP transport key to its application stream, filled in setupDataStream;
     * processSctpTransportStateChange and closeDtlsTransports find the stream through this map
     * when the SCTP transport changes state.
     */
    private HashMap<String, ApplicationStream> dataConnectionsByKey = new HashMap<>();
    /**
     * Reliable data transport key to its application stream, written by setupDataStream when the
     * reliable transport is created.
     */
    private HashMap<String, ApplicationStream> reliableDataByKey = new HashMap<>();
    /**
     * Audio streams keyed by both their media transport id and their RTP listener id, so a lookup
     * starting from either object finds the same stream.
     */
    private HashMap<String, AudioStream> audioStreamsById = new HashMap<>();
    /**
     * Video streams keyed the same two ways as audioStreamsById, by media transport id and by RTP
     * listener id.
     */
    private HashMap<String, Context2> videoStreamsById = new HashMap<>();
    private ProcessingState processingState = ProcessingState.New;
    private HashMap<String, TransportAddress> addressesById = new HashMap<>();
    private ArrayList<PendingAction> pendingActions = new ArrayList<>();
    /**
     * Holds the connection's streams; getStreams returns its array form, and the index
     * initializeStreams gives a new stream starts from its count, so negotiateBundle and
     * processRemoteCandidate can index getStreams by position.
     */
    private StreamCollection streamCollection = new StreamCollection();
    private AsyncResult<SessionDescription> descriptionPromise = null;
    private boolean negotiating = false;
    private boolean renegotiationNeeded = false;
    /**
     * Streams registered with added set to true, which happens only for remote streams arriving
     * through a renegotiation in setRemoteDescription; addStreamsToConnection drains this list and
     * builds their transports on the existing core transport.
     */
    private ArrayList<Stream> addedStreams = new ArrayList<>();

    /**
     * The base class receives the context first; initialise then sets the scheduler, defaults and
     * timer and registers the initial streams with added set to false, so none of them are queued
     * in addedStreams.
     */
    public Connection2(Object context, Stream[] streams) {
        super(context);
        initialise(streams);
    }

    /**
     * Turns the pair from the bundle manager into local streams: the first element holds remote
     * media stream descriptions, each handed to the onAddTransport factory, and the second holds
     * remote data streams, each passed to onAddStream. A null factory result is skipped, a
     * non-empty remote stream id is copied onto the new stream, and a non-empty list with no
     * matching callback throws. Only factory-made streams are returned; for example three
     * descriptions where the factory returns null for one give an array of two, and data streams
     * never appear in the result.
     */
    static Stream[] collectRemoteStreams(Pair<RemoteStreamInfo[], Object[]> remoteStreams, Transformer<RemoteStreamInfo, Stream> onAddTransport, Callback<Stream> onAddStream) {
        // add new remote streams.
        RemoteStreamInfo[] newRemoteStreams = remoteStreams.getFirst();
        ArrayList<Stream> addedStreams = new ArrayList<Stream>();
        if (onAddTransport != null) {
            for (RemoteStreamInfo s : newRemoteStreams) {
                String remoteStreamId = s.getStreamId();
                Stream st = onAddTransport.invoke(s);
                if (st != null) {
                    if (!StringUtil.isNullOrEmpty(remoteStreamId)) {
                        st.setRemoteStreamId(remoteStreamId);
                    }
                    addedStreams.add(st);
                }
            }
        } else {
            if (newRemoteStreams != null && ArrayUtil2.length(newRemoteStreams) > 0) {
                // Hard errors in this class are thrown as a RuntimeException wrapping an
                // Exception; setRemoteDescription catches it and rejects its pending result
                // instead of letting it escape.
                throw new RuntimeException(new Exception("Remote peer has added new streams but Connection.OnAddStream property is not assigned."));
            }
        }
        // add new data remote streams.
        Object[] newRemoteDataStreams = remoteStreams.getSecond();
        if (onAddStream != null) {
            for (Object s : newRemoteDataStreams) {
                // Each data stream object is cast to Stream before the callback, which is the only
                // place these streams are handed on.
                onAddStream.invoke(StringUtils.cast(s, Stream.class));
            }
        } else {
            if (newRemoteDataStreams != null && ArrayUtil2.length(newRemoteDataStreams) > 0) {
                throw new RuntimeException(new Exception("Remote peer has added new streams but Connection.OnAddStream property is not assigned."));
            }
        }
        // finished.
        return (Stream[])addedStreams.toArray(new Stream[0]);
    }

    /**
     * Options for each new IceAgent created in buildCoreTransport: scope All, the connection's
     * local id and its maximum segment size.
     */
    private Segment createTransportOptions() {
        return new Segment(SegmentScope.All, super.getLocalId(), getMaxSegmentSize());
    }

    /**
     * Decides whether every active stream is fully up, and on success promotes the connection.
     * Streams that are disabled or whose direction is Inactive are skipped, so they never hold the
     * connection back. The first stream that is not ready returns false at once, leaving any
     * earlier streams already moved to Connected. With no streams the loop is empty, the method
     * returns true and a Connecting connection becomes Connected. The data channel, SCTP, RTP
     * listener and media transport handlers call it whenever something reaches a started or
     * connected state.
     */
    private boolean checkAllConnected() {
        // check the transport for each active stream; marks streams and the connection as connected when all are up.
        synchronized (lock) {
            for (Stream s : getStreams()) {
                if (ObjectUtil.areEqual(s.getType(), StreamType.Application) && !s.getDisabled() && !ObjectUtil.areEqual(s.getDirection(), StreamDirection.Inactive)) {
                    ApplicationStream applicationTransport = (ApplicationStream)s;

                    {
                        // An application stream is ready either when every data channel it has is
                        // Connected or, when it has no channels yet, when its SCTP transport
                        // exists and is Connected.
                        DataChannel[] dcs = applicationTransport.getChannels();
                        if (dcs != null && ArrayUtil2.length(dcs) != 0) {
                            for (DataChannel dc : applicationTransport.getChannels()) {
                                if (!ObjectUtil.areEqual(dc.getChannelState(), DataChannelState.Connected)) {
                                    return false;
                                }
                            }
                        } else {
                            SctpTransport sctpTransport = applicationTransport.getSctpTransport();
                            if (sctpTransport == null) {
                                return false;
                            }

                            if (!ObjectUtil.areEqual(sctpTransport.getState(), SctpTransportState.Connected)) {
                                return false;
                            }
                        }
                    }

                    // Only a stream still in Connecting is moved forward; streams already in
                    // another state keep it.
                    if (ObjectUtil.areEqual(applicationTransport.getStreamState(), StreamState.Connecting)) {
                        applicationTransport.setStreamState(StreamState.Connected);
                    }
                } else if (ObjectUtil.areEqual(s.getType(), StreamType.Audio) && !s.getDisabled() && !ObjectUtil.areEqual(s.getDirection(), StreamDirection.Inactive)) {
                    // get and validate the stream-specific transport.
                    AudioStream mediaTransport = (AudioStream)s;

                    // For audio both the media transport and the RTP listener attached to it in
                    // setupMediaStream must report Started; a missing one counts as not ready.
                    MediaTransport<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat, AudioFormatCollection> sender = mediaTransport.getMediaTransport();
                    if (sender == null) {
                        return false;
                    }

                    // requires the media transport to be started.
                    if (!ObjectUtil.areEqual(sender.getState(), TransportState.Started)) {
                        return false;
                    }

                    // validate the media transport listener.
                    RtpListener rtpListener = sender.getRtpListener();
                    if (rtpListener == null) {
                        return false;
                    }

                    // requires the listener to be started.
                    if (!ObjectUtil.areEqual(rtpListener.getState(), TransportState.Started)) {
                        return false;
                    }

                    if (ObjectUtil.areEqual(mediaTransport.getStreamState(), StreamState.Connecting)) {
                        mediaTransport.setStreamState(StreamState.Connected);
                    }
                } else if (ObjectUtil.areEqual(s.getType(), StreamType.Video) && !s.getDisabled() && !ObjectUtil.areEqual(s.getDirection(), StreamDirection.Inactive)) {
                    // get and validate the stream-specific transport.
                    Context2 videoTransport = (Context2)s;

                    // Video uses the same two checks as audio, on its own media transport and its
                    // listener.
                    MediaTransport<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat, VideoFormatCollection> sender = videoTransport.getMediaTransport();
                    if (sender == null) {
                        return false;
                    }

                    // requires the media transport to be started.
                    if (!ObjectUtil.areEqual(sender.getState(), TransportState.Started)) {
                        return false;
                    }

                    // validate the video transport listener.
                    RtpListener rtpListener = sender.getRtpListener();
                    if (rtpListener == null) {
                        return false;
                    }

                    // requires the listener to be started.
                    if (!ObjectUtil.areEqual(rtpListener.getState(), TransportState.Started)) {
                        return false;
                    }

                    if (ObjectUtil.areEqual(videoTransport.getStreamState(), StreamState.Connecting)) {
                        videoTransport.setStreamState(StreamState.Connected);
                    }
                }
            }

            // Reached only when no stream returned false; a connection in any state other than
            // Connecting keeps its state.
            if (ObjectUtil.areEqual(super.getState(), ConnectionState.Connecting)) {
                super.setState(ConnectionState.Connected);
            }

            return true;
        }
    }

    /**
     * Registers new streams with the connection. Each stream must be non-null and not owned by
     * another connection, otherwise the method throws, leaving streams earlier in the array
     * registered with the base class but not yet in streamCollection. Indices continue from the
     * current collection count: with two streams present, adding two more gives them indices 2 and
     * 3. A null array does nothing at all.
     */
    private void initializeStreams(Stream[] newStreams, boolean added) {
        if (newStreams != null) {
            int index = streamCollection.getCount();

            for (Stream s : newStreams) {
                if (s == null) {
                    throw new RuntimeException(new Exception("Cannot initialize a connection with a null stream."));
                }
                if (s.getConnection() != null) {
                    throw new RuntimeException(new Exception(StringUtil.format("Stream ({0}) is already associated with another connection.", StringHelper.toLower((s).getType().toString()))));
                }

                //////////////////////////////////////////////////////////////////////
                //// Initialise the stream.
                //////////////////////////////////////////////////////////////////////
                s.setIndex(index++);
                // Every stream shares the single TransportSettings identity that
                // getTransportSettings creates lazily, the connection id and the connection's lock
                // object, so stream code synchronizes on the same monitor as this class.
                s.setTransportSettings(getTransportSettings());
                s.setConnectionId(super.getId());
                s.setLock(lock);
                //////////////////////////////////////////////////////////////////////
                //// Apply stream-specific requirements.
                //////////////////////////////////////////////////////////////////////

                if (ObjectUtil.areEqual(s.getType(), StreamType.Audio)) {
                    AudioStream audio = (AudioStream)s;
                    // The removed and the added handler are distinct anonymous objects carrying
                    // the same getId string, so the removal can only match an earlier registration
                    // through that id. The handler calls updateStreamEnabled whenever the stream's
                    // bandwidth adaptation policy changes.
                    audio.removeOnBandwidthAdaptationPolicyChange(new IdentifiedCallback<Stream>() {
                        public void invoke(Stream receiver) {
                            Connection2.this.updateStreamEnabled(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processBandwidthAdaptationPolicyChanged";
                        }
                    });
                    audio.addOnBandwidthAdaptationPolicyChange(new IdentifiedCallback<Stream>() {
                        public void invoke(Stream receiver) {
                            Connection2.this.updateStreamEnabled(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processBandwidthAdaptationPolicyChanged";
                        }
                    });
                } else if (ObjectUtil.areEqual(s.getType(), StreamType.Video)) {
                    Context2 video = (Context2)s;
                    // Video gets the same bandwidth-policy handler as audio; application streams
                    // get none.
                    video.removeOnBandwidthAdaptationPolicyChange(new IdentifiedCallback<Stream>() {
                        public void invoke(Stream receiver) {
                            Connection2.this.updateStreamEnabled(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processBandwidthAdaptationPolicyChanged";
                        }
                    });
                    video.addOnBandwidthAdaptationPolicyChange(new IdentifiedCallback<Stream>() {
                        public void invoke(Stream receiver) {
                            Connection2.this.updateStreamEnabled(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processBandwidthAdaptationPolicyChanged";
                        }
                    });
                }

                // The connection's tag is copied onto the stream before the base class registers
                // it.
                s.setTag(super.getTag());

                // register the stream.
                super.registerStream(s);

                // Only streams added after setup are queued for addStreamsToConnection; initial
                // streams are wired by negotiateBundle when the transports are first built.
                if (added) {
                    addedStreams.add(s);
                }
            }

            // track the new streams.
            streamCollection.addMany(newStreams);

            // pass the session association on to the application streams.
            String sessionAssociation = super.getSessionAssociation();
            // The session association reaches application streams only, and only those in this
            // call's array.
            for (Stream n : newStreams) {
                if (ObjectUtil.areEqual(n.getType(), StreamType.Application)) {
                    ApplicationStream applicationTransport = (ApplicationStream)n;
                    applicationTransport.setSessionAssociation(sessionAssociation);
                }
            }

            // Runs for every non-null array and marks each audio and video stream of the
            // connection, old ones included, as Negotiated unless the media direction is Disabled.
            negotiateStreams();
        }
    }

    /**
     * Removes one value from the list stored under key, holding the lock. When the list ends up
     * empty, or was stored as null, the key itself is dropped, so this call never leaves an empty
     * list behind; for example removing stream s from {k: [s]} leaves the map without k. A missing
     * key does nothing.
     */
    private <T> void removeFromMapList(HashMap<String, ArrayList<T>> dictionary, String key, T value) {
        synchronized (lock) {
            ValueHolder<ArrayList<T>> ht = new ValueHolder<ArrayList<T>>(null);
            boolean b = MapUtil.tryGet(dictionary, key, ht);
            ArrayList<T> t = ht.getValue();

            if (b) {
                if (t != null) {
                    t.remove(value);
                }

                if (t == null || ListUtil.size(t) == 0) {
                    MapUtil.remove(dictionary, key);
                }
            }
        }
    }

    /**
     * Hands a description to the bundle manager; only when it reports a change are header
     * extension ids reapplied to every stream's RTP transport and the transports updated and
     * started. startTransports() acts only while the connection is Initializing, so on later calls
     * it just returns false.
     */
    private void processIceCandidateChange(SessionDescription description, boolean remote) {
        if (bundleManager != null && bundleManager.applyDescription(description, remote)) {
            Stream[] streams = getStreams();
            for (Stream stream : streams) {
                applyRtpHeaderExtensions(stream);
            }
            updateTransports();
            startTransports();
        }
    }

    /**
     * Adds a value to the list under key, creating the list on first use and skipping duplicates,
     * then stores the list back; storing an existing list again changes nothing. Unlike
     * removeFromMapList it takes no lock and relies on the caller for that. Example: adding stream
     * s under key k twice gives {k: [s]}.
     */
    private <T> void addToMapList(HashMap<String, ArrayList<T>> dictionary, String key, T value) {
        ValueHolder<ArrayList<T>> ht = new ValueHolder<ArrayList<T>>(null);
        boolean b = MapUtil.tryGet(dictionary, key, ht);
        ArrayList<T> t = ht.getValue();

        if (!b) {
            t = new ArrayList<T>();
        }
        if (!t.contains(value)) {
            t.add(value);
        }
        MapUtil.put(MapUtil.asMap(dictionary), key, t);
    }

    /**
     * Runs buildTransport while holding the lock; setupMediaStream and setupDataStream call it
     * first and return its error unchanged.
     */
    private ResponseError createTransport(Stream stream, IceTransport audioRtpIceTransport, IceTransport audioRtcpIceTransport, IceTransport transport) {
        synchronized (lock) {
            return buildTransport(stream, audioRtpIceTransport, audioRtcpIceTransport, transport);
        }
    }

    /**
     * Starts all core transports once, on the move from Initializing to Connecting. Any other
     * state returns false without doing anything, which turns repeated calls into no-ops. The
     * state is set to Connecting before the starts, and the list is a snapshot of gatherers plus
     * pendingBundleTransports. The first start error moves the connection to Failing, then Failed
     * if that move is accepted, and returns false; transports after it in the list are not
     * started.
     */
    private boolean startTransports() {
        synchronized (lock) {
            //////////////////////////////////////////////////////////
            // Check Connection State
            //////////////////////////////////////////////////////////
            boolean test = ObjectUtil.areEqual(super.getState(), ConnectionState.Initializing);
            if (!test) {
                return false;
            }

            super.setState(ConnectionState.Connecting);

            ArrayList<IceTransport> transports = new ArrayList<IceTransport>();
            CollectionHelper.addAll(transports, gatherers);
            CollectionHelper.addAll(transports, pendingBundleTransports);

            for (IceTransport member : transports) {
                ResponseError error = startTransport(member);
                if (error != null) {
                    // transitionState decides whether this call owns the failure; only then is the
                    // error logged and the state pushed on to Failed.
                    if (transitionState(ConnectionState.Failing, error)) {
                        log.error(StringUtil.format("Cannot start internal transport core: {0}", error.getDescription()));
                        super.setState(ConnectionState.Failed);
                    }
                    return false;
                }
            }
        }
        // The success return sits after the synchronized block, once the lock has been released.
        return true;
    }

    /**
     * Runs buildBundleTransport while holding the lock; negotiateBundle calls it once per
     * transport slot and reads the two created transports back from the holders.
     */
    private ResponseError createBundleTransport(TransportAddress mediaAddress, TransportAddress dataAddress, ValueHolder<IceTransport> gathererTransport, ValueHolder<IceTransport> candidateTransport, boolean audioRtcpMux, boolean videoRtcpMux, int slot) {
        synchronized (lock) {
            return buildBundleTransport(mediaAddress, dataAddress, gathererTransport, candidateTransport, audioRtcpMux, videoRtcpMux, slot);
        }
    }

    /**
     * Builds the data stack of an application stream: the ICE-level transport through
     * createTransport, then an SctpTransport over the local and remote cores, then a
     * ReliableDataTransport over it with one monitor per data channel. Both cores must exist; if
     * either is missing the failure goes through handleFailure and the same error is returned.
     * Each object is registered in a key map and given state handlers so its later events can find
     * this stream. Returns null on success.
     */
    private ResponseError setupDataStream(ApplicationStream applicationTransport, IceTransport iceTransport, IceTransport transport) {
        synchronized (lock) {
            //////////////////////////////////////////////////////
            // Register the transports with the stream itself.
            //////////////////////////////////////////////////////
            ResponseError error = createTransport(applicationTransport, iceTransport, null, transport);
            if (error != null) {
                return error;
            }

            ErrorCode failCode = ErrorCode.ConnectionInternalError;
            String failException = null;

            TransportCore local = iceTransport.getCore();
            TransportCore remote = transport.getCore();
            SctpTransport sctpTransport = null;
            DataChannel[] reliableTransports = null;

            // build the SCTP Transport.
            if (local != null && remote != null) {
                // The SCTP transport shares the connection's lock object and receives the SCTP
                // configuration plus fixed numeric arguments as written.
                sctpTransport = new SctpTransport(lock, sctpConfig, local, remote, 65535, 65535, 10000000L);

                // assign the SCTP transport to the application transport.
                applicationTransport.setSctpTransport(sctpTransport);

                // get the data channels of the stream.
                reliableTransports = applicationTransport.getChannels();

                // no data channels yet: watch for new ones and for the SCTP transport state.
                if (reliableTransports == null || ArrayUtil2.length(reliableTransports) == 0) {
                    // A null channel list becomes an empty array so the monitor loop below runs
                    // zero times and the reliable transport gets an empty monitor array.
                    if (reliableTransports == null) {
                        reliableTransports = new DataChannel[0];
                    }

                    applicationTransport.removeOnNewDataChannel(new IdentifiedCallback<DataChannel>() {
                        public void invoke(DataChannel receiver) {
                            attachReliableDataChannel(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processOnNewDataChannel";
                        }
                    });
                    applicationTransport.addOnNewDataChannel(new IdentifiedCallback<DataChannel>() {
                        public void invoke(DataChannel receiver) {
                            attachReliableDataChannel(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processOnNewDataChannel";
                        }
                    });

                    // establish state handling.
                    applicationTransport.getSctpTransport().removeOnStateChange(new IdentifiedCallback<SctpTransport>() {
                        public void invoke(SctpTransport receiver) {
                            processSctpTransportConnected(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processSctpTransportStateTransitionsAsTopTransport";
                        }
                    });
                    // With no data channels, checkAllConnected judges this stream by its SCTP
                    // state, so this extra handler reruns that check once SCTP reaches Connected.
                    applicationTransport.getSctpTransport().addOnStateChange(new IdentifiedCallback<SctpTransport>() {
                        public void invoke(SctpTransport receiver) {
                            processSctpTransportConnected(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processSctpTransportStateTransitionsAsTopTransport";
                        }
                    });
                }

                // register the instanced cross referencing.
                MapUtil.put(dataConnectionsByKey, sctpTransport.getKey(), applicationTransport);
                // This handler is added whether or not channels exist; on Connected it starts the
                // reliable data transport found through dataConnectionsByKey, and on Failed or
                // Closed it either reports the failure or finishes the shutdown.
                sctpTransport.removeOnStateChange(new IdentifiedCallback<SctpTransport>() {
                    public void invoke(SctpTransport receiver) {
                        processSctpTransportStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processSctpTransportStateChange";
                    }
                });
                sctpTransport.addOnStateChange(new IdentifiedCallback<SctpTransport>() {
                    public void invoke(SctpTransport receiver) {
                        processSctpTransportStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processSctpTransportStateChange";
                    }
                });
            } else {
                failException = "Core not prepared prior to building data stream architecture. No Bundle Transport present.";
            }

            // check for failure.
            if (failException != null) {
                // The failure code is ConnectionInternalError in every case; the error is both
                // reported and returned, so negotiateBundle stops at this stream too.
                ResponseError applicationError = new ResponseError(failCode, new Exception(failException));

                handleFailure(applicationError, FailureSource.ReliableDataTransport,null);
                return applicationError;
            }
            // collect the data channel monitors.
            ChannelMonitor[] monitors = new ChannelMonitor[ArrayUtil2.length(reliableTransports)];
            // One monitor per channel, in channel order; each channel also gets the handler that
            // reruns checkAllConnected when it reaches Connected and detaches itself on Closing,
            // Closed or Failed.
            for (int i = 0; i < ArrayUtil2.length(monitors); i++) {
                monitors[i] = reliableTransports[i].getMonitor();
                reliableTransports[i].removeOnStateChange(new IdentifiedCallback<DataChannel>() {
                    public void invoke(DataChannel receiver) {
                        processConnectionStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processReliableDataChannelStateChange";
                    }
                });
                reliableTransports[i].addOnStateChange(new IdentifiedCallback<DataChannel>() {
                    public void invoke(DataChannel receiver) {
                        processConnectionStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processReliableDataChannelStateChange";
                    }
                });
            }

            // The reliable transport shares the lock, sits on the SCTP transport and receives the
            // monitors of the channels that already exist; the last argument is passed as false.
            ReliableDataTransport pReliableDataTransport = new ReliableDataTransport(lock, sctpTransport, monitors, false);

            // The stream keeps the reliable transport so tryClose and setupTransports can stop it
            // later.
            applicationTransport.setReliableDataTransport(pReliableDataTransport);

            // associate with reliableDataByKey.
            MapUtil.put(reliableDataByKey, pReliableDataTransport.getKey(), applicationTransport);
            // processReliableDataTransportStateChange reports an unexpected Failed or Closed
            // reliable transport, or, while the connection is Closing, stops its SCTP transport.
            pReliableDataTransport.removeOnStateChange(new IdentifiedCallback<ReliableDataTransport>() {
                public void invoke(ReliableDataTransport receiver) {
                    processReliableDataTransportStateChange(receiver);}
                public String getId() {
                    return "fm.lanvozo.Connection.processReliableDataTransportStateChange";
                }
            });
            pReliableDataTransport.addOnStateChange(new IdentifiedCallback<ReliableDataTransport>() {
                public void invoke(ReliableDataTransport receiver) {
                    processReliableDataTransportStateChange(receiver);}
                public String getId() {
                    return "fm.lanvozo.Connection.processReliableDataTransportStateChange";
                }
            });

            return null;
        }
    }

    private void setPeerDescription(PeerDescription peerDescription) {
        this.peerDescription = peerDescription;
    }

    /**
     * Builds the media stack of an audio or video stream. createTransport registers the ICE
     * transports first. A media transport is made from the stream's codecs, encodings, formats,
     * extensions and options, copies the connection's packet limit, transformers and time
     * providers, and gets an RtpListener wrapped around it. Returns the createTransport error, or
     * null.
     */
    private ResponseError setupMediaStream(Stream n, IceTransport iceTransport, IceTransport transport, IceTransport componentDtlsRole) {
        synchronized (lock) {
            ResponseError error = createTransport(n, iceTransport, transport, componentDtlsRole);
            // The RTCP component comes from the secondary transport when one is given and
            // otherwise from the primary, so a stream without a secondary transport carries RTP
            // and RTCP over one component; computing it before the error check only reads
            // components.
            IceComponent rtcpIceTransport = (transport == null) ? iceTransport.getComponent() : transport.getComponent();
            if (error != null) {
                return error;
            }

            //////////////////////////////////////////////////////
            // Build the media transports etc.
            //////////////////////////////////////////////////////
            RtpListener pMediaTransport = null;
            // Video is checked first; any other stream type gets no media transport here.
            if (n instanceof Context2) {
                // acquire the stream.
                Context2 video = (Context2)n;

                // create the media transport.
                video.setMediaTransport(new VideoTransport(lock, video.getCodecs(), video.getEncodings(), video.getFormats(), video.getExtensions(), video.getOptions(), transportConfig, iceTransport.getComponent(), rtcpIceTransport));
                video.getMediaTransport().setMediaSettings(video.getMediaSettings());
                video.getMediaTransport().setPacketLimit(getPacketLimit());
                video.getMediaTransport().setSendTransformer(getSendTransformer());
                video.getMediaTransport().setReceiveTransformer(getReceiveTransformer());
                video.getMediaTransport().setSendTimeProvider(getSendTimeProvider());
                video.getMediaTransport().setReceiveTimeProvider(getReceiveTimeProvider());
                video.getMediaTransport().setSystemTimeProvider(getSystemTimeProvider());
                // The listener wraps the media transport and is also stored on it, so code holding
                // either one can reach the other.
                pMediaTransport = new RtpListener(lock, (VideoTransport)video.getMediaTransport());
                video.getMediaTransport().setRtpListener(pMediaTransport);
                // associate with videoStreamsById.
                MapUtil.put(videoStreamsById, video.getMediaTransport().getId(), video);
                MapUtil.put(videoStreamsById, video.getMediaTransport().getRtpListener().getId(), video);

                // establish state handling.
                video.getMediaTransport().addOnStateChange(new IdentifiedCallback<ManagedTransport>() {
                    public void invoke(ManagedTransport receiver) {
                        processMediaTransportStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processMediaTransportStateChange";
                    }
                });
                // Unlike the stream-level handlers, the two media state handlers are added without
                // a prior remove; media transport state goes to processMediaTransportStateChange
                // and listener state to processRtpListenerStateChange, and both can rerun
                // checkAllConnected.
                video.getMediaTransport().getRtpListener().addOnStateChange(new IdentifiedCallback<RtpListener>() {
                    public void invoke(RtpListener receiver) {
                        processRtpListenerStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processRtpListenerStateChange";
                    }
                });
            } else if (n instanceof AudioStream) {
                // acquire the stream.
                AudioStream audio = (AudioStream)n;

                // create the media transport.
                audio.setMediaTransport(new AudioTransport(lock, audio.getCodecs(), audio.getEncodings(), audio.getFormats(), audio.getExtensions(), audio.getOptions(), transportConfig, iceTransport.getComponent(), rtcpIceTransport));
                // The audio media transport receives the same per-connection settings as video:
                // media settings, packet limit, both transformers and the three time providers.
                audio.getMediaTransport().setMediaSettings(audio.getMediaSettings());
                audio.getMediaTransport().setPacketLimit(getPacketLimit());
                audio.getMediaTransport().setSendTransformer(getSendTransformer());
                audio.getMediaTransport().setReceiveTransformer(getReceiveTransformer());
                audio.getMediaTransport().setSendTimeProvider(getSendTimeProvider());
                audio.getMediaTransport().setReceiveTimeProvider(getReceiveTimeProvider());
                audio.getMediaTransport().setSystemTimeProvider(getSystemTimeProvider());
                pMediaTransport = new RtpListener(lock, (AudioTransport)audio.getMediaTransport());
                audio.getMediaTransport().setRtpListener(pMediaTransport);
                // associate with audioStreamsById.
                MapUtil.put(audioStreamsById, audio.getMediaTransport().getId(), audio);
                MapUtil.put(audioStreamsById, audio.getMediaTransport().getRtpListener().getId(), audio);

                // establish state handling.
                audio.getMediaTransport().addOnStateChange(new IdentifiedCallback<ManagedTransport>() {
                    public void invoke(ManagedTransport receiver) {
                        processMediaTransportStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processMediaTransportStateChange";
                    }
                });
                audio.getMediaTransport().getRtpListener().addOnStateChange(new IdentifiedCallback<RtpListener>() {
                    public void invoke(RtpListener receiver) {
                        processRtpListenerStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processRtpListenerStateChange";
                    }
                });
            }

            // The stream's media id is the key passed to addListener on each core; with a null
            // media id the listener is attached to no core at all.
            String stemKey = n.getMediaId();
            if (stemKey != null) {
                /////////////////////////////////////////////////////
                // Assign the transport to the ICE component cores
                /////////////////////////////////////////////////////
                iceTransport.getCore().addListener(pMediaTransport, stemKey);
                // The listener is added to the primary core, then the secondary core when present
                // and the bundle core when present; when two of these are the same object
                // addListener is called on it more than once with the same key.
                if (transport != null) {
                    transport.getCore().addListener(pMediaTransport, stemKey);
                }
                if (componentDtlsRole != null) {
                    componentDtlsRole.getCore().addListener(pMediaTransport, stemKey);
                }
            }

            return null;
        }
    }

    /**
     * Runs negotiateBundle while holding the lock; canStartTransports calls it before any
     * gathering starts.
     */
    private ResponseError createDtlsTransport(TransportSetting[] settings, CandidatePair candidatePair) {
        synchronized (lock) {
            return negotiateBundle(settings, candidatePair);
        }
    }

    /**
     * Copies the six RTP header extension ids negotiated for the stream (abs-send-time, SDES mid,
     * RTP stream id, repaired RTP stream id, transport-wide congestion control and frame marking)
     * onto its RTP transport. Audio and video take the same steps, application streams are left
     * untouched, and a missing RTP transport only logs at debug level. Runs after the bundle
     * manager applies a description and when a stream joins a running connection.
     */
    private void applyRtpHeaderExtensions(final Stream stream) {
        synchronized (lock) {

            if (ObjectUtil.areEqual(stream.getType(), StreamType.Audio)) {

                final RtpMediaStream audio = (AudioStream) stream;
                final RtpTransport audioTransport = audio.getRtpTransport();
                if (audioTransport != null) 
                {
                    audioTransport.getHeaderExtensions().setAbsSendTimeId(audio.getAbsSendTimeId());
                    audioTransport.getHeaderExtensions().setSdesMidId(audio.getSdesMidId());
                    audioTransport.getHeaderExtensions().setSdesRtpStreamIdId(audio.getSdesRtpStreamIdId());
                    audioTransport.getHeaderExtensions().setSdesRepairedRtpStreamIdId(audio.getSdesRepairedRtpStreamIdId());
                    audioTransport.getHeaderExtensions().setTransportWideCcId(audio.getTransportWideCcId());
                    audioTransport.getHeaderExtensions().setFramemarkingId(audio.getFramemarkingId());
                }
                else {
                    Log2.debug("Attempting to set RTP Header Extensions To RTP Transports, but RTP Transport is not set.");
                }
            } else if (ObjectUtil.areEqual(stream.getType(), StreamType.Video)) {
                final RtpMediaStream video = (Context2) stream;
                final RtpTransport videoTransport = video.getRtpTransport();
                if (videoTransport != null) {
                    videoTransport.getHeaderExtensions().setAbsSendTimeId(video.getAbsSendTimeId());
                    videoTransport.getHeaderExtensions().setSdesMidId(video.getSdesMidId());
                    videoTransport.getHeaderExtensions().setSdesRtpStreamIdId(video.getSdesRtpStreamIdId());
                    videoTransport.getHeaderExtensions().setSdesRepairedRtpStreamIdId(video.getSdesRepairedRtpStreamIdId());
                    videoTransport.getHeaderExtensions().setTransportWideCcId(video.getTransportWideCcId());
                    videoTransport.getHeaderExtensions().setFramemarkingId(video.getFramemarkingId());
                } else {
                    Log2.debug("Attempting to set RTP Header Extensions To RTP Transports, but RTP Transport is not set.");
                }
            }
        }
    }

    private int maxPackets = 1000;
    /**
     * Controllers and candidate sets keyed by id; buildCoreTransport adds each controller, and
     * setupTransports and shutDownCoreTransport remove entries as they stop them.
     */
    private HashMap<String, CandidateSet> candidatesByKey = new HashMap<>();
    private NegotiationPolicy bundleNegotiation;
    private Transformer<MediaOptions, DataChannelOptions> dataChannelMapping;

    private DtlsProtocolVersion dtlsVersion3 = DtlsProtocolVersion.Dtls10;
    /**
     * DTLS transport id to the streams that use it; filled in assignCoreTransport and
     * disableBundledTransport, and read when a DTLS transport connects so SCTP or RTP can start on
     * each listed stream.
     */
    private HashMap<String, ArrayList<Stream>> dtlsStreams = new HashMap<>();
    /**
     * ICE agent or ICE session id to the streams it carries; a stream can be listed under its RTP,
     * RTCP and bundle transports at once. startTransports, startCoreTransport,
     * onIceTransportConnected, stopTransportIfIdle and processNewLocalCandidate all start their
     * lookups here.
     */
    private HashMap<String, ArrayList<Stream>> dtlsStreamsByTransport = new HashMap<>();
    /**
     * Session links; removeLinks deletes the ones matching a session id and a group id.
     */
    private ArrayList<SessionLink> candidates = new ArrayList<>();
    private IceServer[] iceServers;
    private ConnectionMonitor connectionMonitor;

    /**
     * The delayed check that finishes a shutdown once the gatherers are closed; onShutdownTimer
     * removes it from the scheduler and stops it.
     */
    private ScheduledItem gathererCheckTimer;
    private int mediaPort;
    /**
     * Created in initialise and started when the connection enters Initializing; the connect
     * timeout and the gatherer check are added to it.
     */
    private Scheduler scheduler;

    /**
     * Deletes every link with this session id whose group has the given id. The loop runs over an
     * array copy, so removing from the list inside it does not disturb the iteration.
     * disableBundledTransport passes group 1 and releaseSecondaryComponent group 2.
     */
    private void removeLinks(int senderSessionId, int groupId) {
        for (SessionLink link : (SessionLink[]) candidates.toArray(new SessionLink[0])) {
            if (link.getSessionId() == senderSessionId && link.getGroup().getGroupId() == groupId) {
                candidates.remove(link);
            }
        }
    }

    /**
     * Collects the synchronizers of every slave stream that has outputs. A slave without outputs
     * is skipped silently, while one with outputs but no synchronizers is logged and skipped.
     * hasNoOutputs throws for streams other than audio and video.
     */
    private Synchronizer[] getSynchronizerOutputs(SyncSource[] synchronizers) {
        ArrayList<Synchronizer> outputs = new ArrayList<Synchronizer>();

        for (SyncSource synchronizer : synchronizers) {
            if (!hasNoOutputs(ObjectUtil.castOrNull(synchronizer, Stream.class))) {
                Synchronizer[] synchronizerOutputs = synchronizer.getSynchronizers();
                if (synchronizerOutputs != null && ArrayUtil2.length(synchronizerOutputs) != 0) {
                    CollectionHelper.addAll(outputs, synchronizerOutputs);
                } else {
                    log.warn(StringUtil.format("Cannot synchronize slave {0} stream {1} rendering. Stream outputs do not contain any synchronizers.", synchronizer.getType().toString(), synchronizer.getId()));
                }
            }
        }

        return (Synchronizer[]) outputs.toArray(new Synchronizer[0]);
    }

    /**
     * Starts the core transport of one IceTransport while holding the lock. A missing core gives
     * ConnectionInternalError and a start exception gives ConnectionTransportStartError; success
     * returns null.
     */
    private ResponseError startGathering(IceTransport transport) {
        synchronized (lock) {
            CoreTransport coreTransport = transport.getCoreTransport();
            if (coreTransport == null) {
                return new ResponseError(ErrorCode.ConnectionInternalError, new Exception("Core transport not prepared prior to commencing to gather."));
            }

            try {
                coreTransport.start();
            } catch (Exception e) {
                return new ResponseError(ErrorCode.ConnectionTransportStartError, e);
            }

        }
        return null;
    }

    /**
     * Has the bundle manager answer a waiting description result with the given context;
     * processLocalOffer reaches it directly, and setGatheringState does when a local-offer request
     * waited for gathering. The closed field is cleared first.
     */
    private void stop(AsyncContext asyncContext, Callback<SessionDescription> callback) {
        closed = false;
        bundleManager.stop(asyncContext, callback);
    }

    /**
     * Gathers the parameters for a new gatherer: local and remote parameters, transport policy,
     * ICE servers, media port, port range and packet limit, plus the media index mId, name
     * preferences and the media and data channel mappings. buildCoreTransport passes its gatherer
     * count as mId.
     */
    private TransferRequest createDescription(int mId) {
        TransferRequest bundle = new TransferRequest(super.getLocalParameters(), super.getRemoteParameters(), getTransportPolicy(), getIceServers(), getMediaPort(), getMinPort(), getMaxPort(), getMaxPackets());
        bundle.setMediaIndex(mId);
        bundle.setPreferredNames(getPreferredNames());
        bundle.setFallbackNames(getFallbackNames());
        bundle.setMediaMapping(getMediaMapping());
        bundle.setDataChannelMapping(getDataChannelMapping());
        return bundle;
    }

    /**
     * Central failure path. Only a call that gets the connection into Failing, and only while the
     * connection is not closing, does anything; once setState refuses the move, later failures are
     * dropped. The message is logged at warn level for ConnectionDeadStream and
     * ConnectionNotEstablished and at error level otherwise, and then setupTransports stops every
     * transport of every stream.
     */
    private void handleFailure(final ResponseError error, TransportType transport, String transportThumbprint) {
        synchronized (lock)

        {
            if (!super.isClosing() && setState(ConnectionState.Failing, error)) {
                // The format arguments are error description, transport type, connection id and
                // thumbprint, matched to {0}, {1}, {2} and {3}; the thumbprint is printed right
                // after the transport type.
                String description = StringUtil.format("Error encountered: {0} Causing transport: {1} {3}. Connection {2} will shut down.", new Object[] { error.getDescription(), transport.toString(), super.getId(), transportThumbprint });

                if (ObjectUtil.areEqual(error.getCode(), ErrorCode.ConnectionDeadStream) || ObjectUtil.areEqual(error.getCode(), ErrorCode.ConnectionNotEstablished)) {
                    log.warn(super.getId(), description);
                } else {
                    log.error(super.getId(), description);
                }

                setupTransports();
            }
        }
    }

    /**
     * Counterpart used for renegotiation: updateNegotiatedStreams first copies the negotiated
     * video direction onto audio streams, then the closed field is set and the bundle manager
     * answers through start.
     */
    private void start(AsyncContext asyncContext, Callback<SessionDescription> callback) {
        updateNegotiatedStreams();
        closed = true;
        bundleManager.start(asyncContext, callback);
    }

    /**
     * Despite its name this tears every stream's transports down, top layer first. Application
     * streams lose their reliable data and SCTP handlers and those transports stop; audio and
     * video streams are marked stopping, destroyed, and have their media transport and RTP
     * listener detached and stopped. Then for each stream with a primary transport, that transport
     * and its secondary have their candidate set, DTLS transport, ICE session and core transport
     * detached and stopped. It takes no lock itself; handleFailure calls it while holding lock.
     */
    private void setupTransports() {
            for (Stream stream : getStreams()) {
                if (ObjectUtil.areEqual(stream.getType(), StreamType.Application)) {
                    final ApplicationStream applicationStream = (ApplicationStream) stream;

                    ReliableDataTransport reliableDataTransport = applicationStream.getReliableDataTransport();
                    if (reliableDataTransport != null) {
                        reliableDataTransport.removeOnStateChange(new IdentifiedCallback<ReliableDataTransport>() {
                            @Override
                            public void invoke(ReliableDataTransport reliable) {
                                processReliableDataTransportStateChange(reliable);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processReliableDataTransportStateChange";
                            }
                        });
                        reliableDataTransport.stop();
                    }

                    SctpTransport dataChannelTransport = applicationStream.getSctpTransport();
                    if (dataChannelTransport != null) {
                        dataChannelTransport.removeOnStateChange(new IdentifiedCallback<SctpTransport>() {
                            @Override
                            public void invoke(SctpTransport sctp) {
                                processSctpTransportConnected(sctp);
                            }
                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processSctpTransportStateTransitionsAsTopTransport";
                            }
                        });
                        dataChannelTransport.removeOnStateChange(new IdentifiedCallback<SctpTransport>() {
                            @Override
                            public void invoke(SctpTransport sctp) {
                                processSctpTransportStateChange(sctp);
                            }
                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processSctpTransportStateChange";
                            }
                        });
                        dataChannelTransport.stop();
                    }
                } else if (ObjectUtil.areEqual(stream.getType(), StreamType.Audio)) {


                    final AudioStream audio = (AudioStream) stream;
                    // The stream is marked stopping and destroyed before its media transport and
                    // listener are stopped.
                    audio.setStopping(true);
                    audio.destroy();

                    // Audio specific
                    final MediaStream<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat2, AudioFormatCollection> mediaStream = audio.getRtpTransport();
                    if (mediaStream != null) {
                        mediaStream.removeOnStateChange(new IdentifiedCallback<MediaTransport>() {
                            @Override
                            public void invoke(MediaTransport media) {
                                Connection2.this.processMediaTransportStateChange(media);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processMediaTransportStateChange";
                            }
                        });

                        // The media stream stops before its listener, and each loses its state
                        // handler first so its stop events are not reported as failures here.
                        mediaStream.stop();

                        RtpListener rtp = mediaStream.getRtpListener();
                        if (rtp != null) {
                            rtp.removeOnStateChange(new IdentifiedCallback<RtpListener>() {
                                @Override
                                public void invoke(RtpListener listener) {
                                    Connection2.this.processRtpListenerStateChange(listener);
                                }

                                @Override
                                public String getId() {
                                    return "fm.lanvozo.Connection.processRtpListenerStateChange";
                                }
                            });
                            rtp.stop();
                        }
                    }
                } else if (ObjectUtil.areEqual(stream.getType(), StreamType.Video))
                {

                    final Context2 video = (Context2) stream;
                    video.setStopping(true);
                    video.destroy();

                    final MediaStream<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat, VideoFormatCollection> mediaStream = video.getRtpTransport();
                    if (mediaStream != null) {
                        mediaStream.removeOnStateChange(new IdentifiedCallback<MediaTransport>() {
                            @Override
                            public void invoke(MediaTransport media) {
                                Connection2.this.processMediaTransportStateChange(media);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processMediaTransportStateChange";
                            }
                        });

                        mediaStream.stop();

                        RtpListener rtp = mediaStream.getRtpListener();
                        if (rtp != null) {
                            rtp.removeOnStateChange(new IdentifiedCallback<RtpListener>() {
                                @Override
                                public void invoke(RtpListener listener) {
                                    Connection2.this.processRtpListenerStateChange(listener);
                                }

                                @Override
                                public String getId() {
                                    return "fm.lanvozo.Connection.processRtpListenerStateChange";
                                }
                            });
                            rtp.stop();
                        }
                    }
                }
                {
                    // A stream without a primary transport is skipped even if it has a secondary
                    // one.
                    IceTransport t1 = stream.getPrimaryTransport();
                    IceTransport t2 = stream.getSecondaryTransport();

                    if (t1 != null)
                    {
                        // The primary is placed first, so its layers stop before the secondary's.
                        IceTransport[] transports = (t2 == null)
                            ? (new IceTransport[] { t1 })
                            : (new IceTransport[] { t1, t2 });

                        for (IceTransport transport : transports) {
                            CandidateSet candidates = transport.getCandidateSet();
                            if (candidates != null) {
                                candidates.stop();
                                // The candidate set's key also leaves candidatesByKey, so later
                                // lookups no longer find the stopped set.
                                MapUtil.remove(this.candidatesByKey, candidates.getKey());
                            }

                            DtlsTransport dtls = transport.getDtlsTransport();
                            if (dtls != null) {
                                dtls.removeOnStateChange(new IdentifiedCallback<DtlsTransport>() {
                                    @Override
                                    public void invoke(DtlsTransport dtls) {
                                        Connection2.this.processDtlsTransportStateChange(dtls);
                                    }

                                    @Override
                                    public String getId() {
                                        return "fm.lanvozo.Connection.processDtlsTransportStateChange";
                                    }
                                });
                                dtls.stop();
                            }

                            IceSession ice = transport.getIceSession();
                            if (ice != null) {
                                ice.removeOnStateChange(new IdentifiedCallback<IceSession>() {
                                    @Override
                                    public void invoke(IceSession iceSession) {
                                        Connection2.this.processIceTransportStateChange(iceSession);
                                    }

                                    @Override
                                    public String getId() {
                                        return "fm.lanvozo.Connection.processIceTransportStateChange";
                                    }
                                });
                                ice.removeOnActiveCandidatePairChange(new IdentifiedBiHandler<IceSession, CandidatePair>() {
                                    @Override
                                    public void invoke(IceSession iceTransport, CandidatePair pair) {
                                        onNetworkRouteChanged(iceTransport, pair);
                                    }

                                    @Override
                                    public String getId() {
                                        return "fm.lanvozo.Connection.processActiveCandidatePairChange";
                                    }
                                });
                                ice.stop();
                            }

                            CoreTransport pc = transport.getCoreTransport();
                            if (pc != null) {
                                pc.removeOnNewLocalCandidate(new IdentifiedBiHandler<CoreTransport, LinkedRecord>() {
                                    @Override
                                    public void invoke(CoreTransport pc, LinkedRecord lc) {
                                        processNewLocalCandidate(pc, lc);
                                    }

                                    @Override
                                    public String getId() {
                                        return "fm.lanvozo.Connection.processNewLocalCandidate";
                                    }
                                });
                                pc.stop();
                            }
                        }
                    }
                }
            }
                // Checks after a delay that the gatherers have gone down.
                gathererCheckTimer = new ScheduledItem(new IdentifiedCallback<ScheduledItem>() {
                    @Override
                    public void invoke(ScheduledItem state) {
                        onShutdownTimer(state);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.Connection.verifyGatherersDown";
                    }
                }, 5000, ScheduledItem.getUnset(), ScheduledItem.getUnset(), 1);
                // When the item fires, onShutdownTimer runs; on this path handleFailure has
                // already set Failing, so every gatherer counts as closed there and the connection
                // moves to Failed. The item is created with 5000 as its first timing argument.
                scheduler.add(gathererCheckTimer);
    }

    /**
     * Shuts down one IceTransport. Every layer present is disabled first, and the candidate set is
     * stopped separately since it is not part of the layer chain. Then one stop is sent to the
     * topmost layer present, DTLS over ICE over core.
     */
    private void shutdownTransports(IceTransport transport) {
        CandidateSet candidates = transport.getCandidateSet();
        DtlsTransport dtls = transport.getDtlsTransport();
        IceSession ice = transport.getIceSession();
        CoreTransport pc = transport.getCoreTransport();

        // All present layers are disabled before any of them is stopped.
        if (dtls != null) {
            dtls.setDisabled(true);
        }
        if (ice != null) {
            ice.setDisabled(true);
        }
        if (pc != null) {
            pc.setDisabled(true);
        }
        if (candidates != null) {
            candidates.stop();
        }

        // Stopping the topmost transport present stops the ones below it.
        if (dtls != null) {
            dtls.stop();
        } else if (ice != null) {
            ice.stop();
        } else if (pc != null) {
            pc.stop();
        }
    }

    /**
     * Configures and starts the RTP media stream of an audio or video stream. Every caller passes,
     * after the SRTP profile, local key, local salt, remote key and remote salt, so senderRtp and
     * senderRtcp receive the local key and salt and the receiver pair the remote ones. The
     * unencrypted path in onIceTransportConnected passes 0 and four nulls. Application streams
     * fall through and nothing happens; a media stream with no RTP transport throws.
     */
    private void startRtpTransport(Stream stream, int payloadType, BitBuffer senderRtp, BitBuffer senderRtcp, BitBuffer receiverRtp, BitBuffer receiverRtcp, int dtlsPriority) {
        SrtpParameters senderSrtp = new SrtpParameters(payloadType, senderRtp, senderRtcp);
        SrtpParameters receiverSrtp = new SrtpParameters(payloadType, receiverRtp, receiverRtcp);

        if (ObjectUtil.areEqual(stream.getType(), StreamType.Video)) {
            final Context2 video = (Context2) stream;
            final MediaStream<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat, VideoFormatCollection> mediaStream = video.getRtpTransport();
            if (mediaStream != null) {
                mediaStream.setConnectionId(super.getId());
                mediaStream.setStreamId(stream.getId());
                mediaStream.setStreamType(stream.getType());
                // Frame and control-frame handlers are removed and added again under the same ids,
                // so received frames reach the stream's receiveFrame and control packets its
                // receiveControlFrames.
                mediaStream.removeOnReceiveFrame(new IdentifiedCallback<VideoFrame>() {
                    @Override
                    public void invoke(VideoFrame frame) {
                        video.receiveFrame(frame);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IVideoOutput,fm.lanvozo.IVideoOutputCollection,fm.lanvozo.IVideoInput,fm.lanvozo.IVideoInputCollection,fm.lanvozo.IVideoElement,fm.lanvozo.VideoSource,fm.lanvozo.VideoSink,fm.lanvozo.VideoPipe,fm.lanvozo.VideoTrack,fm.lanvozo.VideoBranch,fm.lanvozo.VideoFrame,fm.lanvozo.VideoBuffer,fm.lanvozo.VideoBufferCollection,fm.lanvozo.VideoFormat,fm.lanvozo.VideoFormatCollection>.receiveFrame";
                    }
                });
                mediaStream.removeOnReceiveControlFrames(new IdentifiedCallback<PacketBase[]>() {
                    @Override
                    public void invoke(PacketBase[] packets) {
                        video.receiveControlFrames(packets);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IVideoOutput,fm.lanvozo.IVideoOutputCollection,fm.lanvozo.IVideoInput,fm.lanvozo.IVideoInputCollection,fm.lanvozo.IVideoElement,fm.lanvozo.VideoSource,fm.lanvozo.VideoSink,fm.lanvozo.VideoPipe,fm.lanvozo.VideoTrack,fm.lanvozo.VideoBranch,fm.lanvozo.VideoFrame,fm.lanvozo.VideoBuffer,fm.lanvozo.VideoBufferCollection,fm.lanvozo.VideoFormat,fm.lanvozo.VideoFormatCollection>.receiveControlFrames";
                    }
                });
                mediaStream.addOnReceiveFrame(new IdentifiedCallback<VideoFrame>() {
                    @Override
                    public void invoke(VideoFrame frame) {
                        video.receiveFrame(frame);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IVideoOutput,fm.lanvozo.IVideoOutputCollection,fm.lanvozo.IVideoInput,fm.lanvozo.IVideoInputCollection,fm.lanvozo.IVideoElement,fm.lanvozo.VideoSource,fm.lanvozo.VideoSink,fm.lanvozo.VideoPipe,fm.lanvozo.VideoTrack,fm.lanvozo.VideoBranch,fm.lanvozo.VideoFrame,fm.lanvozo.VideoBuffer,fm.lanvozo.VideoBufferCollection,fm.lanvozo.VideoFormat,fm.lanvozo.VideoFormatCollection>.receiveFrame";
                    }
                });
                mediaStream.addOnReceiveControlFrames(new IdentifiedCallback<PacketBase[]>() {
                    @Override
                    public void invoke(PacketBase[] packets) {
                        video.receiveControlFrames(packets);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IVideoOutput,fm.lanvozo.IVideoOutputCollection,fm.lanvozo.IVideoInput,fm.lanvozo.IVideoInputCollection,fm.lanvozo.IVideoElement,fm.lanvozo.VideoSource,fm.lanvozo.VideoSink,fm.lanvozo.VideoPipe,fm.lanvozo.VideoTrack,fm.lanvozo.VideoBranch,fm.lanvozo.VideoFrame,fm.lanvozo.VideoBuffer,fm.lanvozo.VideoBufferCollection,fm.lanvozo.VideoFormat,fm.lanvozo.VideoFormatCollection>.receiveControlFrames";
                    }
                });
                // The same SRTP parameter pair is given to the media stream and to the stream
                // itself, and the listener takes the priority value before start is called.
                mediaStream.setRtpParameters(video.getRtpParameters());
                mediaStream.setSrtpParameters(senderSrtp, receiverSrtp);
                video.setSrtpParameters(senderSrtp, receiverSrtp);
                mediaStream.getRtpListener().setPriority(dtlsPriority);
                mediaStream.start();
            } else {
                throw new RuntimeException(new Exception(StringUtil.format("Could not start RTP transport for stream  {0} of type Video - no RTP Transport assigned.", stream.getId())));
            }
        } else if (ObjectUtil.areEqual(stream.getType(), StreamType.Audio)) {
            // Audio repeats the video sequence with the audio frame and format types.
            final AudioStream audio = (AudioStream) stream;
            final MediaStream<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat2, AudioFormatCollection> mediaStream = audio.getRtpTransport();
            if (mediaStream != null) {
                mediaStream.setConnectionId(super.getId());
                mediaStream.setStreamId(stream.getId());
                mediaStream.setStreamType(stream.getType());
                mediaStream.removeOnReceiveFrame(new IdentifiedCallback<AudioFrame>() {
                    @Override
                    public void invoke(AudioFrame frame) {
                        audio.receiveFrame(frame);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IAudioOutput,fm.lanvozo.IAudioOutputCollection,fm.lanvozo.IAudioInput,fm.lanvozo.IAudioInputCollection,fm.lanvozo.IAudioElement,fm.lanvozo.AudioSource,fm.lanvozo.AudioSink,fm.lanvozo.AudioPipe,fm.lanvozo.AudioTrack,fm.lanvozo.AudioBranch,fm.lanvozo.AudioFrame,fm.lanvozo.AudioBuffer,fm.lanvozo.AudioBufferCollection,fm.lanvozo.AudioFormat,fm.lanvozo.AudioFormatCollection>.receiveFrame";
                    }
                });
                mediaStream.removeOnReceiveControlFrames(new IdentifiedCallback<PacketBase[]>() {
                    @Override
                    public void invoke(PacketBase[] packets) {
                        audio.receiveControlFrames(packets);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IAudioOutput,fm.lanvozo.IAudioOutputCollection,fm.lanvozo.IAudioInput,fm.lanvozo.IAudioInputCollection,fm.lanvozo.IAudioElement,fm.lanvozo.AudioSource,fm.lanvozo.AudioSink,fm.lanvozo.AudioPipe,fm.lanvozo.AudioTrack,fm.lanvozo.AudioBranch,fm.lanvozo.AudioFrame,fm.lanvozo.AudioBuffer,fm.lanvozo.AudioBufferCollection,fm.lanvozo.AudioFormat,fm.lanvozo.AudioFormatCollection>.receiveControlFrames";
                    }
                });
                mediaStream.addOnReceiveFrame(new IdentifiedCallback<AudioFrame>() {
                    @Override
                    public void invoke(AudioFrame frame) {
                        audio.receiveFrame(frame);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IAudioOutput,fm.lanvozo.IAudioOutputCollection,fm.lanvozo.IAudioInput,fm.lanvozo.IAudioInputCollection,fm.lanvozo.IAudioElement,fm.lanvozo.AudioSource,fm.lanvozo.AudioSink,fm.lanvozo.AudioPipe,fm.lanvozo.AudioTrack,fm.lanvozo.AudioBranch,fm.lanvozo.AudioFrame,fm.lanvozo.AudioBuffer,fm.lanvozo.AudioBufferCollection,fm.lanvozo.AudioFormat,fm.lanvozo.AudioFormatCollection>.receiveFrame";
                    }
                });
                mediaStream.addOnReceiveControlFrames(new IdentifiedCallback<PacketBase[]>() {
                    @Override
                    public void invoke(PacketBase[] packets) {
                        audio.receiveControlFrames(packets);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IAudioOutput,fm.lanvozo.IAudioOutputCollection,fm.lanvozo.IAudioInput,fm.lanvozo.IAudioInputCollection,fm.lanvozo.IAudioElement,fm.lanvozo.AudioSource,fm.lanvozo.AudioSink,fm.lanvozo.AudioPipe,fm.lanvozo.AudioTrack,fm.lanvozo.AudioBranch,fm.lanvozo.AudioFrame,fm.lanvozo.AudioBuffer,fm.lanvozo.AudioBufferCollection,fm.lanvozo.AudioFormat,fm.lanvozo.AudioFormatCollection>.receiveControlFrames";
                    }
                });
                mediaStream.setRtpParameters(audio.getRtpParameters());
                mediaStream.setSrtpParameters(senderSrtp, receiverSrtp);
                audio.setSrtpParameters(senderSrtp, receiverSrtp);
                mediaStream.getRtpListener().setPriority(dtlsPriority);
                mediaStream.start();
            } else {
                throw new RuntimeException(new Exception(StringUtil.format("Could not start RTP transport for stream  {0} of type Audio - no RTP Transport assigned.", stream.getId())));
            }
        }
    }

    /**
     * Retires a transport that bundling made redundant. A sessionId of -1 skips link removal;
     * otherwise the group-1 links of that session are deleted. The streams listed under the
     * bundle's ICE session id are copied onto notBundle's ICE session id and DTLS id (their old
     * entries stay as they are), and the bundle transport leaves gatherers and is shut down.
     * Example log text: streams a and b give 'streams a b are', a single stream a gives 'stream a
     * is'.
     */
    private void disableBundledTransport(IceTransport bundle, IceTransport notBundle, int sessionId) {
        if (sessionId != -1) {
            removeLinks(sessionId, 1);
        }

        if (bundle != null) {
            ValueHolder<ArrayList<Stream>> streamsOut = new ValueHolder<ArrayList<Stream>>(null);
            boolean test = MapUtil.tryGet(dtlsStreamsByTransport, bundle.getIceSession().getId(), streamsOut);
            ArrayList<Stream> streams = streamsOut.getValue();
            String streamIds = "";
            if (test) {
                int streamCount = ListUtil.size(streams);
                for (Stream stream : streams) {
                    streamIds = StringUtil.concat(streamIds, stream.getId(), " ");
                }

                // The concatenation leaves a space after the last id, which is why 'is' and 'are'
                // follow it directly.
                streamIds = (streamCount == 1) ? (StringUtil.concat("stream ", streamIds, "is")) : (StringUtil.concat("streams ", streamIds, "are"));

                // Move the streams over to the transport that stays in use.
                if (notBundle != null) {
                    // Each stream is copied under the notBundle ICE session id and DTLS id only
                    // when that layer exists.
                    for (Stream stream : streams) {
                        DtlsTransport s = notBundle.getDtlsTransport();
                        IceSession ice = notBundle.getIceSession();
                        if (ice != null) {
                            String identifier = ice.getId();
                            addToMapList(dtlsStreamsByTransport, identifier, stream);
                        }

                        if (s != null) {
                            String identifier = s.getId();
                            addToMapList(dtlsStreams, identifier, stream);
                        }
                    }
                }

            }
            log.info(StringUtil.format("Core Transport {0} will be disabled because {1} now bundled with other stream.", bundle.getName(), streamIds));
            // Removing it from gatherers keeps startTransports() and getConnectivitySummary from
            // using it again.
            gatherers.remove(bundle);
            shutdownTransports(bundle);
        }
    }
    /**
     * Returned by isRenegotiating; changeStateWithError opens a hex dump writer on Initializing
     * only while it is true.
     */
    private boolean renegotiating;
    /**
     * Random 64-bit value set in initialise and passed to every ICE agent's start.
     */
    private long lastUpdate = -1;
    /**
     * ICE agent id to agent; updateConnectionState derives the negotiation state from every entry,
     * and onIceTransportStateChanged removes an agent once it has shut down.
     */
    private HashMap<String, IceAgent> iceTransports = new HashMap<String, IceAgent>();
    /**
     * Starts as New; the connection's lifecycle state used throughout is read from the base class.
     */
    private ConnectionState connectionState = ConnectionState.New;
    /**
     * Keyed by DTLS transport id; buildCoreTransport adds both primary and secondary DTLS
     * transports.
     */
    private HashMap<String, DtlsTransport> certificateByFingerprint = new HashMap<String, DtlsTransport>();
    private DtlsProtocol dtlsVersion2 = DtlsProtocol.Dtls12;
    private DtlsRole cipherMode = DtlsRole.Auto;
    /**
     * Gatherer id to the core transports that use it; shutDownGathererIfUnused refuses to stop a
     * gatherer while its list is non-empty, and processNewLocalCandidate walks it to find the
     * streams for a candidate.
     */
    private HashMap<String, ArrayList<IceTransport>> gathererTransports = new HashMap<String, ArrayList<IceTransport>>();
    /**
     * ICE agent id to its IceTransport; onIceTransportConnected and startCoreTransport use it to
     * find the DTLS transport above an agent.
     */
    private HashMap<String, IceTransport> coreTransportsById = new HashMap<String, IceTransport>();
    /**
     * DTLS transport id to the IceTransport below it; shutDownDtlsTransport uses it to continue
     * with the ICE layer.
     */
    private HashMap<String, IceTransport> iceTransportsByDtlsId = new HashMap<String, IceTransport>();
    /**
     * Gatherer id to gatherer; updateAggregateIceState and onShutdownTimer read every entry, and
     * processGathererStateChange drops a gatherer once it closes on request.
     */
    private HashMap<String, IceGatherer> gatherersById = new HashMap<String, IceGatherer>();

    /**
     * Wires streams added to a running connection. Each audio or video stream reuses the primary
     * gatherer's transport as both its primary and its bundle transport, with no RTCP transport,
     * and is keyed from the key material that transport's DTLS transport holds. Application
     * streams and unknown types throw.
     */
    private void addStreamsToConnection()
    {
        // The queue is copied and cleared before the loop, so streams queued while this runs wait
        // for the next call.
        Stream[] currentAddedStreams = addedStreams.toArray(new Stream[0]);
        addedStreams.clear();
        for (Stream stream : currentAddedStreams)
        {
            if (ObjectUtil.areEqual(stream.getType(), MediaType.Application))
            {
                throw new RuntimeException(new Exception("Adding new stream of type Application to an existing connection is not supported."));
            }
            else if (ObjectUtil.areEqual(stream.getType(), MediaType.Audio) || ObjectUtil.areEqual(stream.getType(), MediaType.Video))
            {
                IceTransport coreTransport = getPrimaryGatherer();
                if (coreTransport == null)
                {
                    throw new RuntimeException(new Exception("Cannot find an existing CoreTransport to add a new media stream."));
                }

                // A setup error is reported through handleFailure and the stream is skipped, so
                // the remaining streams are still processed.
                Session session = setupMediaStream(stream, coreTransport, null, coreTransport);
                if (session != null)
                {
                    handleFailure(session, SetupStatus.Unset, null);
                    continue;
                }

                stream.setStarted(true);

                applyRtpHeaderExtensions(stream);

                DtlsTransport dtlsTransport = coreTransport.getDtlsTransport();

                BitBuffer rtpLocalKeyMaterial = dtlsTransport.getLocalKeyMaterial();
                BitBuffer rtpRemoteKeyMaterial = dtlsTransport.getRemoteKeyMaterial();
                BitBuffer rtpLocalSaltMaterial = dtlsTransport.getLocalSaltMaterial();
                BitBuffer rtpRemoteSaltMaterial = dtlsTransport.getRemoteSaltMaterial();

                // Argument order is profile, local key, local salt, remote key, remote salt, and
                // the core transport's port is passed as the listener priority.
                startRtpTransport(stream, dtlsTransport.getSrtpProfile(), rtpLocalKeyMaterial, rtpLocalSaltMaterial, rtpRemoteKeyMaterial, rtpRemoteSaltMaterial, coreTransport.getPort());
            }
            else
            {
                throw new RuntimeException(new Exception(StringUtil.format("Adding new stream of type {0} to an existing connection is not supported.", stream.getType().toString())));
            }
        }
    }

    /**
     * Drops the separate RTCP component of a stream that multiplexes RTP and RTCP. The group-2
     * links of session existingState are removed, the stream state is set to 2, and each media
     * pipeline's output is replaced with its current output. The RTCP transport's sockets are
     * closed whenever one exists, but the stream's RTCP reference is cleared, with a log message,
     * only when an RTP transport is also present.
     */
    private void releaseSecondaryComponent(Stream stream, int existingState)
    {
        removeLinks(existingState, 2);
        stream.setState(2);
        IceTransport rtpTransport = stream.getRtpTransport();
        IceTransport rtcpTransport = stream.getRtcpTransport();
        if (ObjectUtil.areEqual(stream.getType(), MediaType.Audio))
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
            Context2 context2 = (Context2) stream;

            ProcessorChain<VideoFrame, VideoBuffer, VideoCodec, VideoEvent, VideoOutput> processorChain = context2.getMediaPipeline();
            if (processorChain != null)
            {
                processorChain.replaceOutput(processorChain.getOutput());
            }
        }

        if (rtcpTransport != null)
        {
            IceAgent rtcpIceAgent = rtcpTransport.getIceAgent();
            IceGatherer rtcpGatherer = rtcpTransport.getGatherer();
            // Both the ICE agent's sockets and the gatherer's socket of the RTCP transport are
            // closed.
            rtcpIceAgent.closeSockets();
            rtcpGatherer.closeSocket();
        }

        if (rtpTransport != null)
        {
            log.info(StringUtil.format("Multiplexing is supported for stream {0} of type {1}. Secondary (Rtcp) component will be disabled and related sockets will be closed.", stream.getId(), ObjectUtil.areEqual(stream.getType(), MediaType.Audio) ? "Audio" : ObjectUtil.areEqual(stream.getType(), MediaType.Video) ? "Video" : "Data"));
            stream.setRtcpTransport(null);
        }
    }

    /**
     * Starts one core transport after its checks pass. It needs a gatherer, an ICE agent and at
     * least one stream listed under the agent id, else ConnectionInternalError is returned.
     * Without DTLS, any bundled stream is also an error. startCoreTransport then prepares DTLS,
     * and the agent starts with the gatherer, the remote ICE parameters, the SDP session and
     * lastUpdate; an exception gives ConnectionTransportStartError.
     */
    private Session startTransports(IceTransport coreTransport)
    {
        synchronized (lock)
        {
            IceGatherer gatherer = coreTransport.getGatherer();
            IceAgent iceAgent = coreTransport.getIceAgent();
            DtlsTransport dtlsTransport = coreTransport.getDtlsTransport();
            if (gatherer == null || iceAgent == null)
            {
                return new Session(ErrorCode.ConnectionInternalError, new Exception("Core transport not prepared prior to starting internal stream transports."));
            }

            ValueHolder<ArrayList<Stream>> streams = new ValueHolder<ArrayList<Stream>>(null);

            boolean transformMapContainsValue = MapUtil.tryGet(dtlsStreamsByTransport, iceAgent.getId(), streams);

            if (!transformMapContainsValue || HeartbeatRepository.count(streams.get()) < 1)
            {
                return new Session(ErrorCode.ConnectionInternalError, new Exception(StringUtil.format("Core transport {0} cannot start because there are no streams associated with core transport.", coreTransport.getId())));
            }

            if (dtlsTransport == null)
            {
                boolean bundleAllAtOnce = false;
                for (Stream stream : streams.get())
                {
                    // For each stream that reports no peer description, the connection's peer
                    // description is set from that stream's getter.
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

            // Only the first stream's remote ICE parameters are used, so every stream on one core
            // transport starts with the same ones.
            TransportSettings peerIceTransportOptions = HeartbeatRepository.first(streams.get()).get(0).getRemoteIceParameters();
            if (peerIceTransportOptions == null)
            {
                String errorMessage = StringUtil.format("Core transport cannot start because RemoteIceParameters for this connection are not set.", new Object[0]);
                return new Session(ErrorCode.ConnectionInternalError, new Exception(errorMessage));
            }

            // startCoreTransport runs before the agent's start, so a DTLS transport with the
            // Server role is started first.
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
     * Records which transports a stream uses and indexes the stream under each. The stream goes
     * into dtlsStreamsByTransport under its RTP agent id, the bundle agent id when that differs,
     * and its RTCP agent id; bundled streams also go into dtlsStreams under the matching DTLS ids
     * and push their packet limit to each DTLS transport. Example: RTP agent r, bundle agent b and
     * RTCP agent c put the stream in the lists of r, b and c. Any exception is logged, reported
     * through handleFailure and returned.
     */
    private Session assignCoreTransport(Stream stream, IceTransport rtpTransport, IceTransport rtcpTransport, IceTransport bundleTransport)
    {
        try
        {
            stream.setBundleTransport(bundleTransport);
            stream.setTransport(rtpTransport);

            String rtpKey = rtpTransport.getIceAgent().getId();

            addToMapList(dtlsStreamsByTransport, rtpKey, stream);

            MediaType streamMediaType = stream.getType();

            if (ObjectUtil.areEqual(streamMediaType, MediaType.Audio) || ObjectUtil.areEqual(stream.getType(), MediaType.Video))
            {
                log.info(StringUtil.format("Assigned {3}IceTransport with ID {0} to {1} stream with ID {2}.", new Object[] { rtpKey, ObjectUtil.areEqual(streamMediaType, MediaType.Audio) ? "Audio" : "Video", stream.getId(), rtcpTransport == null ? "" : "RTP component " }));
            }
            else if (ObjectUtil.areEqual(streamMediaType, MediaType.Application))
            {
                log.info(StringUtil.format("Assigned IceTransport with ID {0} to a {1} stream with ID {2}.", rtpKey, "Data", stream.getId()));
            }

            // When the bundle transport is the RTP transport itself the second entry is skipped.
            String bundleKey = bundleTransport == null ? null : bundleTransport.getIceAgent().getId();
            if (bundleKey != null && !ObjectUtil.areEqual(rtpKey, bundleKey))
            {
                addToMapList(dtlsStreamsByTransport, bundleKey, stream);

                if (ObjectUtil.areEqual(streamMediaType, MediaType.Audio) || ObjectUtil.areEqual(stream.getType(), MediaType.Video))
                {
                    log.info(StringUtil.format("If stream bundling is negotiated, {1} stream with ID {2} will use {3}IceTransport with ID {0}.", new Object[] { bundleKey, ObjectUtil.areEqual(streamMediaType, MediaType.Audio) ? "Audio" : "Video", stream.getId(), rtcpTransport != null ? "RTP and RTCP components" : "" }));
                }
                else if (ObjectUtil.areEqual(streamMediaType, MediaType.Application))
                {
                    log.info(StringUtil.format("If stream bundling is negotiated, {1} stream with ID {2} will use IceTransport with ID {0}.", rtpKey, "Data", stream.getId()));
                }
            }

            // Bundled streams also go into dtlsStreams, which processDtlsTransportStateChange
            // reads when the DTLS transport connects.
            if (stream.isBundled())
            {
                addToMapList(dtlsStreams, rtpTransport.getDtlsTransport().getId(), stream);

                String bundledDtlsId = bundleTransport == null ? null : bundleTransport.getDtlsTransport().getId();

                if (bundledDtlsId != null && !ObjectUtil.areEqual(rtpTransport.getDtlsTransport().getId(), bundledDtlsId))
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
                if (ObjectUtil.areEqual(streamMediaType, MediaType.Audio) || ObjectUtil.areEqual(stream.getType(), MediaType.Video))
                {
                    log.info(StringUtil.format("Assigned RTCP component IceTransport with ID {0} to {1} stream with ID {2}.", rtcpKey, ObjectUtil.areEqual(streamMediaType, MediaType.Audio) ? "Audio" : "Video", stream.getId()));
                }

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
            String errorMessage = StringUtil.format("Could not assign core transport for stream {0}.", stream.getId());

            log.error(errorMessage, ex);

            Session session = new Session(ErrorCode.ConnectionInternalError, ex);

            session.setException(ex);

            handleFailure(session, SetupStatus.Unset, null);

            return session;
        }
        return null;
    }

    /**
     * Runs shutDownGatherer while holding the lock; handleIceTransportShutdown calls it.
     */
    private boolean tryShutDownGatherer(IceGatherer gatherer)
    {
        synchronized (lock)
        {
            return shutDownGatherer(gatherer);
        }
    }

    /**
     * Creates a core transport, plus a secondary one copied from it unless isPeerJsonPullStream is
     * set, and registers both wherever later events look them up. Both holders are cleared first,
     * so a failure leaves nulls. A new gatherer, ICE agent and controller are made only when
     * existingGatherer is null, and DTLS transports only when dtlsAllowed. The primary joins
     * gatherers and the secondary joins pendingBundleTransports. Returns null, or
     * ConnectionInternalError after any exception.
     */
    private Session buildCoreTransport(IceGatherer existingGatherer, IceGatherer existingRecordGatherer, ValueHolder<IceTransport> coreTransport, ValueHolder<IceTransport> rtcpCoreTransport, boolean dtlsAllowed, boolean isPeerJsonPullStream, int iceGathererCount)
    {
        try
        {
            coreTransport.set(null);
            rtcpCoreTransport.set(null);

            if (existingGatherer == null)
            {
                // The gatherer's description uses iceGathererCount as its media index.
                final IceGatherer newGatherer = new IceGatherer(lock, scheduler, createDescription(iceGathererCount), getTransportSettings());

                GathererConfig gathererConfig = newGatherer.getConfig();

                fm.lanvozo.IceServer[] servers = gathererConfig.getServers();
                GatherPolicy gatherPolicy = gathererConfig.getGatherPolicy();

                String connectionDescription;
                // Builds log text: one server gives 'server: <url>', two give 'servers: a, b',
                // none gives 'no stun or turn servers'. A null url prints as an empty string.
                if (servers != null && ArrayUtil2.length(servers) != 0)
                {
                    String[] serverUrls = new String[ArrayUtil2.length(servers)];
                    for (int i2 = 0; i2 < ArrayUtil2.length(servers); i2++)
                    {
                        String url = servers[i2].getUrl();
                        if (url == null)
                        {
                            url = "";
                        }
                        serverUrls[i2] = url;
                    }
                    connectionDescription = StringUtil.concat(ArrayUtil2.length(serverUrls) == 1 ? "server: " : "servers: ", StringHelper.join(", ", serverUrls));
                }
                else
                {
                    connectionDescription = "no stun or turn servers";
                }

                // Any policy other than All and NoHost is reported as Relay only.
                String policyName = ObjectUtil.areEqual(gatherPolicy, GatherPolicy.All) ? "All" : ObjectUtil.areEqual(gatherPolicy, GatherPolicy.NoHost) ? "No host" : "Relay only";

                log.warn(StringUtil.format("Prepared Gatherer {0} with gather policy {1} and {2}.", newGatherer.getId(), policyName, connectionDescription));

                IceAgent newIceAgent = new IceAgent(lock, super.getId(), scheduler, createTransportOptions());
                // The agent's controlling role is read from isControlling when it is created.
                newIceAgent.setControlling(isControlling());
                newIceAgent.setOptions(getRtpOptions());

                final TransportController newController = new TransportController(newIceAgent, null, connectionMonitor);
                // The controller is registered under its id so setupTransports and
                // shutDownCoreTransport can remove it later.
                MapUtil.put(candidatesByKey, newController.getId(), newController);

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

                MapUtil.put(MapUtil.asMap(gatherersById), coreTransport.get().getGatherer().getId(), coreTransport.get().getGatherer());
                // Each gatherer handler is removed and re-added under its id: state changes go to
                // processGathererStateChange and new local candidates to processNewLocalCandidate.
                coreTransport.get().getGatherer().removeOnStateChange(new IdentifiedCallback<IceGatherer>() { public void invoke(IceGatherer gatherer) { processGathererStateChange(gatherer); } public String getId() { return "fm.lanvozo.Connection.processGathererStateChange"; } });
                coreTransport.get().getGatherer().addOnStateChange(new IdentifiedCallback<IceGatherer>() { public void invoke(IceGatherer gatherer) { processGathererStateChange(gatherer); } public String getId() { return "fm.lanvozo.Connection.processGathererStateChange"; } });
                coreTransport.get().getGatherer().removeOnNewLocalCandidate(new IdentifiedBiHandler<IceGatherer, LinkedRecord>() { public void invoke(IceGatherer gatherer, LinkedRecord locator) { processNewLocalCandidate(gatherer, locator); } public String getId() { return "fm.lanvozo.Connection.processNewLocalCandidate"; } });
                coreTransport.get().getGatherer().addOnNewLocalCandidate(new IdentifiedBiHandler<IceGatherer, LinkedRecord>() { public void invoke(IceGatherer gatherer, LinkedRecord locator) { processNewLocalCandidate(gatherer, locator); } public String getId() { return "fm.lanvozo.Connection.processNewLocalCandidate"; } });

                // isPeerJsonPullStream suppresses the secondary transport entirely, leaving the
                // second holder null.
                if (!isPeerJsonPullStream)
                {
                    if (dtlsAllowed)
                    {
                        // The secondary copy is created from the primary with the same
                        // certificates, cipher suites, DTLS versions and role mode, or without
                        // DTLS when DTLS is not allowed.
                        rtcpCoreTransport.set(coreTransport.get().createWithDtls(getCertificates(), cipherSuites, dtlsVersion3, dtlsVersion2, dtlsVersion, cipherMode));
                    }
                    else
                    {
                        rtcpCoreTransport.set(coreTransport.get().createWithoutDtls());
                    }

                    MapUtil.put(MapUtil.asMap(gatherersById), rtcpCoreTransport.get().getGatherer().getId(), rtcpCoreTransport.get().getGatherer());
                    MapUtil.put(candidatesByKey, rtcpCoreTransport.get().getController().getId(), rtcpCoreTransport.get().getController());
                    rtcpCoreTransport.get().getGatherer().removeOnStateChange(new IdentifiedCallback<IceGatherer>() { public void invoke(IceGatherer gatherer) { processGathererStateChange(gatherer); } public String getId() { return "fm.lanvozo.Connection.processGathererStateChange"; } });
                    rtcpCoreTransport.get().getGatherer().addOnStateChange(new IdentifiedCallback<IceGatherer>() { public void invoke(IceGatherer gatherer) { processGathererStateChange(gatherer); } public String getId() { return "fm.lanvozo.Connection.processGathererStateChange"; } });
                    rtcpCoreTransport.get().getGatherer().removeOnNewLocalCandidate(new IdentifiedBiHandler<IceGatherer, LinkedRecord>() { public void invoke(IceGatherer gatherer, LinkedRecord locator) { processNewLocalCandidate(gatherer, locator); } public String getId() { return "fm.lanvozo.Connection.processNewLocalCandidate"; } });
                    rtcpCoreTransport.get().getGatherer().addOnNewLocalCandidate(new IdentifiedBiHandler<IceGatherer, LinkedRecord>() { public void invoke(IceGatherer gatherer, LinkedRecord locator) { processNewLocalCandidate(gatherer, locator); } public String getId() { return "fm.lanvozo.Connection.processNewLocalCandidate"; } });
                }
            }

            // The primary is indexed by gatherer id, by agent id to its agent and to itself, and
            // gets the ICE state and candidate-pair handlers.
            addToMapList(gathererTransports, coreTransport.get().getGatherer().getId(), coreTransport.get());
            MapUtil.put(MapUtil.asMap(iceTransports), coreTransport.get().getIceAgent().getId(), coreTransport.get().getIceAgent());
            MapUtil.put(MapUtil.asMap(coreTransportsById), coreTransport.get().getIceAgent().getId(), coreTransport.get());
            coreTransport.get().getIceAgent().removeOnStateChange(new IdentifiedCallback<IceAgent>() { public void invoke(IceAgent iceAgent) { processIceTransportStateChange(iceAgent); } public String getId() { return "fm.lanvozo.Connection.processIceTransportStateChange"; } });
            coreTransport.get().getIceAgent().addOnStateChange(new IdentifiedCallback<IceAgent>() { public void invoke(IceAgent iceAgent) { processIceTransportStateChange(iceAgent); } public String getId() { return "fm.lanvozo.Connection.processIceTransportStateChange"; } });
            coreTransport.get().getIceAgent().removeOnActiveCandidatePairChange(new IdentifiedBiHandler<IceAgent, CandidatePair>() { public void invoke(IceAgent iceAgent, CandidatePair candidatePair) { onNetworkRouteChanged(iceAgent, candidatePair); } public String getId() { return "fm.lanvozo.Connection.processActiveCandidatePairChange"; } });
            coreTransport.get().getIceAgent().addOnActiveCandidatePairChange(new IdentifiedBiHandler<IceAgent, CandidatePair>() { public void invoke(IceAgent iceAgent, CandidatePair candidatePair) { onNetworkRouteChanged(iceAgent, candidatePair); } public String getId() { return "fm.lanvozo.Connection.processActiveCandidatePairChange"; } });

            if (dtlsAllowed)
            {
                // With DTLS, the DTLS transport is indexed by its id both to itself and to this
                // IceTransport, and its state changes go to processDtlsTransportStateChange.
                MapUtil.put(MapUtil.asMap(certificateByFingerprint), coreTransport.get().getDtlsTransport().getId(), coreTransport.get().getDtlsTransport());
                MapUtil.put(MapUtil.asMap(iceTransportsByDtlsId), coreTransport.get().getDtlsTransport().getId(), coreTransport.get());

                coreTransport.get().getDtlsTransport().removeOnStateChange(new IdentifiedCallback<DtlsTransport>() { public void invoke(DtlsTransport dtlsTransport) { processDtlsTransportStateChange(dtlsTransport); } public String getId() { return "fm.lanvozo.Connection.processDtlsTransportStateChange"; } });
                coreTransport.get().getDtlsTransport().addOnStateChange(new IdentifiedCallback<DtlsTransport>() { public void invoke(DtlsTransport dtlsTransport) { processDtlsTransportStateChange(dtlsTransport); } public String getId() { return "fm.lanvozo.Connection.processDtlsTransportStateChange"; } });
            }
            gatherers.add(coreTransport.get());

            if (rtcpCoreTransport.get() != null)
            {
                addToMapList(gathererTransports, rtcpCoreTransport.get().getGatherer().getId(), rtcpCoreTransport.get());
                MapUtil.put(MapUtil.asMap(iceTransports), rtcpCoreTransport.get().getIceAgent().getId(), rtcpCoreTransport.get().getIceAgent());
                MapUtil.put(MapUtil.asMap(coreTransportsById), rtcpCoreTransport.get().getIceAgent().getId(), rtcpCoreTransport.get());

                rtcpCoreTransport.get().getIceAgent().removeOnStateChange(new IdentifiedCallback<IceAgent>() { public void invoke(IceAgent iceAgent) { processIceTransportStateChange(iceAgent); } public String getId() { return "fm.lanvozo.Connection.processIceTransportStateChange"; } });
                rtcpCoreTransport.get().getIceAgent().addOnStateChange(new IdentifiedCallback<IceAgent>() { public void invoke(IceAgent iceAgent) { processIceTransportStateChange(iceAgent); } public String getId() { return "fm.lanvozo.Connection.processIceTransportStateChange"; } });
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
                    MapUtil.put(MapUtil.asMap(certificateByFingerprint), rtcpCoreTransport.get().getDtlsTransport().getId(), rtcpCoreTransport.get().getDtlsTransport());
                    MapUtil.put(MapUtil.asMap(iceTransportsByDtlsId), rtcpCoreTransport.get().getDtlsTransport().getId(), rtcpCoreTransport.get());

                    rtcpCoreTransport.get().getDtlsTransport().removeOnStateChange(new IdentifiedCallback<DtlsTransport>() { public void invoke(DtlsTransport dtlsTransport) { processDtlsTransportStateChange(dtlsTransport); } public String getId() { return "fm.lanvozo.Connection.processDtlsTransportStateChange"; } });
                    rtcpCoreTransport.get().getDtlsTransport().addOnStateChange(new IdentifiedCallback<DtlsTransport>() { public void invoke(DtlsTransport dtlsTransport) { processDtlsTransportStateChange(dtlsTransport); } public String getId() { return "fm.lanvozo.Connection.processDtlsTransportStateChange"; } });
                }

                // Secondary transports are not started with gathering; processDescription or
                // startTransports() starts them later.
                pendingBundleTransports.add(rtcpCoreTransport.get());
            }
        }
        catch (Exception ex)
        {
            coreTransport.set(null);
            rtcpCoreTransport.set(null);
            // Every shared registry is emptied, including entries left by transports built before
            // this call.
            gatherersById.clear();
            gatherers.clear();
            pendingBundleTransports.clear();
            coreTransportsById.clear();
            iceTransportsByDtlsId.clear();
            certificateByFingerprint.clear();
            iceTransports.clear();

            String errorMessage = StringUtil.format("Could not build core transport for connection {0}.", super.getId());

            log.error(errorMessage, ex);

            Session session = new Session(ErrorCode.ConnectionInternalError, ex);

            session.setException(ex);

            return session;
        }
        return null;
    }

    /**
     * Shuts down one core transport: the streams indexed under its agent id are dropped, the
     * controller is closed and unregistered, and then either shutDownDtlsTransport, which goes on
     * to the ICE layer, or, with no DTLS, handleIceTransportShutdown runs, each only when that
     * layer is not already shut down. An exception is logged and reported as
     * ConnectionInvalidArchitecture.
     */
    private void shutDownCoreTransport(IceTransport transport)
    {
        try
        {
            TransportController controller = transport.getController();
            IceAgent iceAgent = transport.getIceAgent();
            DtlsTransport dtlsTransport = transport.getDtlsTransport();
            MapUtil.remove(dtlsStreamsByTransport, iceAgent.getId());

            if (controller != null)
            {
                controller.close();
                MapUtil.remove(candidatesByKey, controller.getId());
            }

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
            String errorMessage = StringUtil.format("Could not shut down Dtls transport. Will attempt to shut down ICE transport.", new Object[0]);

            log.error(errorMessage, ex);

            Session session = new Session(ErrorCode.ConnectionInvalidArchitecture, ex);

            handleFailure(session, SetupStatus.Unset, null);
        }
    }

	private NegotiationPolicy iceRole;

	/**
	 * Streams passed to removeStreams; logRoundTripTimes, getPrimaryGatherer and onShutdownTimer
	 * iterate this set.
	 */
	private StreamSet removedStreams = new StreamSet();

	/**
	 * Builds every core transport and assigns each stream to them according to the bundle policy.
	 * Balanced throws, which the catch turns into ConnectionInvalidArchitecture. MaxBundle builds
	 * one transport and sets the ICE role to Required. Any other policy builds one per stream, or
	 * one per bundle group when groups are given and bundling is not Disabled. Without bundling,
	 * one extra RTCP transport is reserved per audio and video stream. Returns the first error, or
	 * null.
	 */
	private Session negotiateBundle(BundleGroup[] bundleGroups, SupportState supportState) {
		try {
			AudioStream[] audioStreams = getStreamsOfType(MediaType.Audio).toArray(new AudioStream[] {  });
			Context2[] videoStreams = getStreamsOfType(MediaType.Video).toArray(new Context2[] {  });
			ApplicationStream[] dataStreams = getStreamsOfType(MediaType.Application).toArray(new ApplicationStream[] {  });
			boolean useBundle;
			int requiredTransports;
			int reservedTransports;

			// To balance bundle.
			if (ObjectUtil.areEqual(super.getBundlePolicy(), BundlePolicy.Balanced)) {
				throw new RuntimeException(new Exception("Balanced Bundle Policy is not supported."));
			}
			// Max bundle.
			else if (ObjectUtil.areEqual(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
				requiredTransports = 1;
				reservedTransports = 0;
				useBundle = true;
				setIceRole(NegotiationPolicy.Required);
			}
			else {
				// Example: one audio, one video and one data stream, no groups, ICE role
				// Negotiated and support Unsupported give three transports with bundling off, and
				// the check below reserves two RTCP transports.
				requiredTransports = ArrayUtil2.length(audioStreams) + ArrayUtil2.length(videoStreams) + ArrayUtil2.length(dataStreams);
				reservedTransports = 0;
				useBundle = ObjectUtil.areEqual(getIceRole(), NegotiationPolicy.Required) || (ObjectUtil.areEqual(supportState, SupportState.Supported) && ObjectUtil.areEqual(getIceRole(), NegotiationPolicy.Negotiated));

				if (bundleGroups != null && ArrayUtil2.length(bundleGroups) > 0 && !ObjectUtil.areEqual(super.getBundlePolicy(), BundlePolicy.Disabled)) {
					requiredTransports = ArrayUtil2.length(bundleGroups);
					useBundle = true;
				}
			}

			if (!useBundle) {
				reservedTransports = ArrayUtil2.length(videoStreams) + ArrayUtil2.length(audioStreams);
			}

			IceTransport[] iceTransports = new IceTransport[requiredTransports];
			IceTransport[] rtcpTransports = new IceTransport[reservedTransports];

			boolean getDataChannels = false;

			// Ends true when any stream has started: once set it stays true for every later
			// stream, so it is false only when no stream has started.
			for (Stream stream : getStreams()) {
				if (!getDataChannels && !stream.isStarted()) {
					getDataChannels = false;
				}
				else {
					getDataChannels = true;
				}
			}

			IceTransport transport = null;
			IceTransport rtcpTransport = null;
			Session failure = null;
			for (int i = 0; i < ArrayUtil2.length(iceTransports); i++) {
				boolean rtcpOnly = false;
				// Slots past the reserved RTCP count are flagged; with three slots and two
				// reserved, slot 2 is flagged and slots 0 and 1 are not.
				if (i > ArrayUtil2.length(rtcpTransports) - 1) {
					rtcpOnly = true;
				}
				else {
					rtcpOnly = false;
				}
				// The holders start with the transports from the previous slot and are read back
				// after the call.
				ValueHolder<IceTransport> outTransport_6 = new ValueHolder<IceTransport>(transport);
				ValueHolder<IceTransport> outRtcpTransport_7 = new ValueHolder<IceTransport>(rtcpTransport);
				failure = createBundleTransport(null, null, outTransport_6, outRtcpTransport_7, rtcpOnly, getDataChannels, i);
				transport = outTransport_6.get();
				rtcpTransport = outRtcpTransport_7.get();
				if (failure != null) {
					return failure;
				}
				iceTransports[i] = transport;
				// Only unflagged slots store a secondary transport, which keeps writes inside the
				// rtcpTransports array.
				if (!rtcpOnly) {
					rtcpTransports[i] = rtcpTransport;
				}
			}

			int iceIndex = -1;
			int rtcpIndex = 0;
			for (int i = 0; i < ArrayUtil2.length(getStreams()); i++) {
				Stream stream = getStreams()[i];

				// Disabled and Balanced give each stream its own slot for both roles.
				if (ObjectUtil.areEqual(super.getBundlePolicy(), BundlePolicy.Disabled) || ObjectUtil.areEqual(super.getBundlePolicy(), BundlePolicy.Balanced)) {
					iceIndex = i;
					rtcpIndex = iceIndex;
				}
				else {
					// Max Compatibility.
					if (ObjectUtil.areEqual(super.getBundlePolicy(), BundlePolicy.MaxCompatibility)) {
						// With bundle groups under MaxCompatibility every stream uses slot 0, and
						// streams whose mid differs from the first mid of the first group are
						// marked as needing the bundle mid.
						if (bundleGroups != null && ArrayUtil2.length(bundleGroups) > 0) {
							String[] bundleGroupMids = bundleGroups[0].getMids();
							if (!ObjectUtil.areEqual(stream.getMid(), bundleGroupMids[0])) {
								stream.setNeedsBundleMid(true);
							}
							iceIndex = 0;
							rtcpIndex = 0;
						}
						else {
							// Without groups each stream keeps its own slot for its primary
							// transport and names slot 0 as its bundle transport; for example the
							// third stream uses slot 2 and bundles toward slot 0.
							iceIndex = 0;
							rtcpIndex = i;
						}
					}
					else if (ObjectUtil.areEqual(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
						if (bundleGroups != null) {
							String[] bundleGroupMids = bundleGroups[0].getMids();
							if (!ObjectUtil.areEqual(stream.getMid(), bundleGroupMids[0])) {
								stream.setNeedsBundleMid(true);
							}
						}

						// MaxBundle never changes rtcpIndex from 0, so every stream's primary is
						// slot 0, the only slot built.
						iceIndex = 0;
					}
				}

				// rtcpIndex picks the stream's own transports and iceIndex the transport passed as
				// its bundle transport.
				IceTransport streamTransport = iceTransports[rtcpIndex];
				IceTransport streamRtcpTransport = rtcpIndex < ArrayUtil2.length(rtcpTransports) ? rtcpTransports[rtcpIndex] : null;
				if (ObjectUtil.areEqual(stream.getType(), MediaType.Audio) || ObjectUtil.areEqual(stream.getType(), MediaType.Video)) {
					failure = setupMediaStream(stream, streamTransport, streamRtcpTransport, iceTransports[iceIndex]);
				}
				else if (ObjectUtil.areEqual(stream.getType(), MediaType.Application)) {
					failure = setupDataStream((ApplicationStream)stream, streamTransport, iceTransports[iceIndex]);
				}
				if (!ObjectUtil.areEqual(stream.getMode(), MediaMode.Disabled)) {
					// A role negotiator is attached before the failure check, to every stream
					// whose mode is not Disabled.
					stream.setRoleNegotiator(new RoleNegotiator(DtlsRole.Auto, getDtlsCertificates(), getDtlsRole()));
				}
				if (failure != null) {
					return failure;
				}
				// finishSetup runs only for streams whose setup returned no error.
				stream.finishSetup();
			}

			return null;
		}
		catch (Exception ex) {
			return new Session(ErrorCode.ConnectionInvalidArchitecture, ex);
		}
	}

	/**
	 * Closes a transport only when nothing on it is still alive. A data stream keeps it open while
	 * its SCTP transport is neither Closed nor Failed, and an audio or video stream while its
	 * transceiver's listener is neither Stopped nor Failed. A transport without an ICE base or
	 * without indexed streams is closed at once. Any other stream type throws.
	 */
	private void stopTransportIfIdle(IceTransport transport) {
		boolean shouldStop = true;

		// Check if any streams on the transport's ICE transport are still active.
		IceTransportBase iceBase = transport.getTransportBase();
		if (iceBase != null) {
			ValueHolder<ArrayList<Stream>> outStreams_0 = new ValueHolder<ArrayList<Stream>>(null);
			boolean streamsAvailable = MapUtil.tryGet(dtlsStreamsByTransport, iceBase.getId(), outStreams_0);
			ArrayList<Stream> streams = outStreams_0.get();
			if (streamsAvailable) {
				for (Stream stream : streams) {
					if (ObjectUtil.areEqual(stream.getType(), MediaType.Application)) {
						SctpTransport sctpTransport = ((ApplicationStream)stream).getSctpTransport();
						if (sctpTransport != null && !(ObjectUtil.areEqual(sctpTransport.getState(), SctpState.Closed) || ObjectUtil.areEqual(sctpTransport.getState(), SctpState.Failed))) {
							shouldStop = false;
						}
					}
					else if (ObjectUtil.areEqual(stream.getType(), MediaType.Video)) {
						MediaTransceiver<VideoFrame, VideoSource, VideoSink, VideoFormat, VideoConfig> transceiver2 = ((Context2)stream).getTransceiver();
						RtpListener listener2 = transceiver2 == null ? null : transceiver2.getListener();
						if (listener2 != null && !(ObjectUtil.areEqual(listener2.getState(), ListenerState.Stopped) || ObjectUtil.areEqual(listener2.getState(), ListenerState.Failed))) {
							shouldStop = false;
						}
					}
					else if (ObjectUtil.areEqual(stream.getType(), MediaType.Audio)) {
						MediaTransceiver<AudioFrame, AudioBuffer, AudioSink, AudioFormat2, AudioConfig> transceiver = ((AudioStream)stream).getTransceiver();
						RtpListener listener = transceiver == null ? null : transceiver.getListener();
						if (listener != null && !(ObjectUtil.areEqual(listener.getState(), ListenerState.Stopped) || ObjectUtil.areEqual(listener.getState(), ListenerState.Failed))) {
							shouldStop = false;
						}
					}
					else {
						throw new RuntimeException(new Exception(StringUtil.format("Unexpected stream type {0}", stream.getType().toString())));
					}
				}
			}
		}

		if (shouldStop) {
			closeTransport(transport);
		}
	}

	/**
	 * Handles an ICE agent reaching Closed. If the connection is not closed and the agent was not
	 * shut down on purpose, the close is a failure. Otherwise a shut-down agent leaves
	 * iceTransports, so updateConnectionState stops counting it, and handleIceTransportShutdown
	 * releases its handlers and gatherer.
	 */
	private void onIceTransportStateChanged(IceTransportBase iceBase) {
		if (!super.isClosed() && !iceBase.isShutdown()) {
			// Fail the connection.
			handleFailure(new Session(ErrorCode.ConnectionTransportClosed, new Exception("IceTransport shut down unexpectedly.")), TransportType.IceTransport, iceBase.getId());
		}
		else {
			if (iceBase.isShutdown()) {
				MapUtil.remove(iceTransports, iceBase.getId());
			}

			handleIceTransportShutdown(iceBase);
		}
	}

	/**
	 * Copies the direction of the last Negotiated video stream onto every audio stream and marks
	 * those Negotiated, unless bundling is Disabled. For example video streams negotiated as
	 * sendrecv then recvonly give audio streams recvonly; with no negotiated video, or a
	 * negotiated direction of Inactive, audio is left alone.
	 */
	private void updateNegotiatedStreams() {
		if (!ObjectUtil.areEqual(super.getBundlePolicy(), BundlePolicy.Disabled)) {
			TransceiverDirection negotiatedDirection = TransceiverDirection.Inactive;
			Context2[] videoStreams = getVideoStreams();
			if (videoStreams != null) {
				for (MediaStream stream : videoStreams) {
					if (ObjectUtil.areEqual(stream.getNegotiationState(), NegotiationState.Negotiated)) {
						negotiatedDirection = stream.getDirection();
					}
				}
			}

			if (!ObjectUtil.areEqual(negotiatedDirection, TransceiverDirection.Inactive)) {
				AudioStream[] audioStreams = getAudioStreams();
				if (audioStreams != null) {
					for (MediaStream stream : audioStreams) {
						stream.setNegotiationState(NegotiationState.Negotiated);
						stream.setDirection(negotiatedDirection);
					}
				}
			}
		}
	}

	/**
	 * Runs on an agent's first Connected. With a DTLS transport above the agent it starts DTLS,
	 * and keying waits for processDtlsTransportStateChange. Without DTLS each audio or video
	 * stream listed under the agent starts with SDES keys when all four values exist, or
	 * unencrypted when its SRTP profile is Null. Partial keys with another profile, or any data
	 * stream, end in handleFailure and return, so later streams are not started. A DTLS start
	 * exception is reported at the end with the DTLS id.
	 */
	private void onIceTransportConnected(IceTransportBase iceBase) {
		TransportType failingTransport = TransportType.Unset;
		ErrorCode errorCode = ErrorCode.ConnectionInternalError;
		String message = null;
		ValueHolder<IceTransport> outTransport_0 = new ValueHolder<IceTransport>(null);
		boolean transportAvailable = MapUtil.tryGet(coreTransportsById, iceBase.getId(), outTransport_0);
		IceTransport transport = outTransport_0.get();
		DtlsTransport dtlsTransport = transportAvailable && transport != null ? transport.getDtlsTransport() : null;
		if (dtlsTransport != null) {
			try {
				dtlsTransport.start();
			}
			catch (Exception ex) {
				errorCode = ErrorCode.ConnectionTransportStartError;
				failingTransport = TransportType.DtlsTransport;
				message = ex.getMessage();
			}
		}
		else {
			ValueHolder<ArrayList<Stream>> outStreams_1 = new ValueHolder<ArrayList<Stream>>(null);
			boolean streamsAvailable = MapUtil.tryGet(dtlsStreamsByTransport, iceBase.getId(), outStreams_1);
			ArrayList<Stream> streams = outStreams_1.get();
			if (streamsAvailable) {
				// Start remaining transports on the associated streams.
				log.info(StringUtil.format("ICE transport {0} connected. Starting remaining transports on associated streams.", iceBase.getId()));
				for (Stream stream : streams) {
					if (ObjectUtil.areEqual(stream.getType(), MediaType.Audio) || ObjectUtil.areEqual(stream.getType(), MediaType.Video)) {
						IceTransport rtpTransport = stream.getRtpTransport();
						IceTransport rtcpTransport = stream.getRtcpTransport();

						if (rtpTransport != null) {
							// Waits until the RTP transport, and the RTCP transport when present,
							// are connected or disconnected. A stream skipped here is handled again
							// on a later connected event.
							if (rtcpTransport != null && !ObjectUtil.areEqual(rtcpTransport.getTransportBase().getConnectionState(), ConnectionState.Connected) && !ObjectUtil.areEqual(rtcpTransport.getTransportBase().getConnectionState(), ConnectionState.Disconnected) || !ObjectUtil.areEqual(rtpTransport.getTransportBase().getConnectionState(), ConnectionState.Connected) && !ObjectUtil.areEqual(rtpTransport.getTransportBase().getConnectionState(), ConnectionState.Disconnected)) {
								continue;
							}
						}

						BitBuffer sendKey = stream.getSendKey();
						BitBuffer sendSalt = stream.getSendSalt();
						BitBuffer recvKey = stream.getRecvKey();
						BitBuffer recvSalt = stream.getRecvSalt();
						if (sendKey != null && sendSalt != null && recvKey != null && recvSalt != null) {
							// With no profiles listed, Null is used; otherwise the first listed
							// profile is chosen.
							SrtpProfile defaultSrtpProfile = SrtpProfile.Null;
							SrtpProfile[] srtpProfiles = stream.getSrtpProfiles();
							if (srtpProfiles != null && ArrayUtil2.length(srtpProfiles) > 0) {
								defaultSrtpProfile = srtpProfiles[0];
							}

							// The listener priority comes from the RTCP transport when one exists,
							// otherwise from the RTP transport.
							startRtpTransport(stream, SrtpProfiles.toSrtpId(defaultSrtpProfile), sendKey, sendSalt, recvKey, recvSalt, (rtcpTransport != null ? rtcpTransport : rtpTransport).getPriority());
						}
						else if (!ObjectUtil.areEqual(stream.getSrtpProfile(), SrtpProfile.Null)) {
							// Names the side that looks incomplete. Example: both keys present but
							// a salt missing gives 'remote'; both salts present but a key missing
							// gives 'local'; otherwise 'local and remote'.
							String missingKey = "local and remote";
							if (sendKey != null && recvKey != null || sendSalt != null && recvSalt != null) {
								if (sendKey != null && recvKey != null) {
									missingKey = "remote";
								}
								else {
									missingKey = "local";
								}
							}
							handleFailure(new Session(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringUtil.format("SDES is in use for stream {0} of type {1}. But {2} attributes are missing.", stream.getId(), stream.getType().toString(), missingKey))), TransportType.SrtpTransport, StringHelper.EMPTY);
							return;
						}
						else {
							// Profile id 0 and null key material start the RTP transport without
							// SRTP.
							startRtpTransport(stream, 0, null, null, null, null, (rtcpTransport != null ? rtcpTransport : rtpTransport).getPriority());
						}
					}
					else if (ObjectUtil.areEqual(stream.getType(), MediaType.Application)) {
						handleFailure(new Session(ErrorCode.ConnectionInvalidArchitecture, new Exception("Data streams must use DTLS, but no DTLS transport has been prepared.")), TransportType.DtlsTransport, StringHelper.EMPTY);
						return;
					}
					else {
						handleFailure(new Session(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringUtil.format("Unsupported data stream type {0}.", stream.getType().toString()))), TransportType.DtlsTransport, StringHelper.EMPTY);
						return;
					}
				}
			}
		}

		if (message != null) {
			handleFailure(new Session(errorCode, new Exception(message)), failingTransport, (ObjectUtil.areEqual(failingTransport, TransportType.Unset) || dtlsTransport == null) ? StringHelper.EMPTY : dtlsTransport.getId());
		}
	}

	/**
	 * True when an audio or video stream has no outputs, as a null or empty array; any other type
	 * throws.
	 */
	private boolean hasNoOutputs(Stream stream) {
		boolean noOutputs = false;

		if (ObjectUtil.areEqual(stream.getType(), MediaType.Audio)) {
			noOutputs = (StringUtils.cast(stream, AudioStream.class).getOutputs() == null || ArrayUtil2.length(StringUtils.cast(stream, AudioStream.class).getOutputs()) == 0);
		}
		else if (ObjectUtil.areEqual(stream.getType(), MediaType.Video)) {
			noOutputs = (StringUtils.cast(stream, Context2.class).getOutputs() == null || ArrayUtil2.length(StringUtils.cast(stream, Context2.class).getOutputs()) == 0);
		}
		else {
			throw new RuntimeException(new Exception("Cannot test whether a stream other than of type Audio and Video has null outputs"));
		}
		return noOutputs;
	}

	/**
	 * Detaches streams that the remote description removed. Every entry must be a non-null Stream
	 * or the method throws. Audio and video streams lose their bandwidth handler, their by-id
	 * entries under both the transceiver id and its listener id, and the transceiver and listener
	 * state handlers. Every stream is then detached by the base class and added to removedStreams.
	 */
	private void removeStreams(Object[] streams) {
		if (streams != null) {
			for (Object iteratorObject : streams) {
				Stream stream = (Stream)iteratorObject;
				if (stream == null) {
					throw new RuntimeException(new Exception("Cannot remove a null stream."));
				}
				if (ObjectUtil.areEqual(stream.getType(), MediaType.Audio)) {
					AudioStream audioStream = (AudioStream)stream;
					audioStream.removeOnBandwidthAdaptationPolicyChange(new IdentifiedCallback<Stream>() {public void invoke(Stream s) { updateStreamEnabled(s); } public String getId() { return "fm.lanvozo.Connection.processBandwidthAdaptationPolicyChanged"; }});
					// Clean up the dictionary.
					MapUtil.remove(audioStreamsById, audioStream.getTransceiver().getId());
					MapUtil.remove(audioStreamsById, audioStream.getTransceiver().getListener().getId());
					MediaTransceiver<AudioFrame, AudioBuffer, AudioSink, AudioFormat2, AudioConfig> transceiver = audioStream.getTransceiver();
					if (transceiver != null) {
						transceiver.removeOnStateChange(new IdentifiedCallback<MediaTransportEvent>() {public void invoke(MediaTransportEvent e) { processMediaTransportStateChange(e); } public String getId() { return "fm.lanvozo.Connection.processMediaTransportStateChange"; }});
						RtpListener listener = transceiver.getListener();
						if (listener != null) {
							listener.removeOnStateChange(new IdentifiedCallback<RtpListener>() {public void invoke(RtpListener listener) { processRtpListenerStateChange(listener); } public String getId() { return "fm.lanvozo.Connection.processRtpListenerStateChange"; }});
						}
					}
				}
				else if (ObjectUtil.areEqual(stream.getType(), MediaType.Video)) {
					Context2 context = (Context2)stream;
					context.removeOnBandwidthAdaptationPolicyChange(new IdentifiedCallback<Stream>() {public void invoke(Stream s) { updateStreamEnabled(s); } public String getId() { return "fm.lanvozo.Connection.processBandwidthAdaptationPolicyChanged"; }});
					MapUtil.remove(videoStreamsById, context.getTransceiver().getId());
					MapUtil.remove(videoStreamsById, context.getTransceiver().getListener().getId());
					MediaTransceiver<VideoFrame, VideoSource, VideoSink, VideoFormat, VideoConfig> transceiver2 = context.getTransceiver();
					if (transceiver2 != null) {
						transceiver2.removeOnStateChange(new IdentifiedCallback<MediaTransportEvent>() {public void invoke(MediaTransportEvent e) { processMediaTransportStateChange(e); } public String getId() { return "fm.lanvozo.Connection.processMediaTransportStateChange"; }});
						RtpListener listener2 = transceiver2.getListener();
						if (listener2 != null) {
							listener2.removeOnStateChange(new IdentifiedCallback<RtpListener>() {public void invoke(RtpListener listener) { processRtpListenerStateChange(listener); } public String getId() { return "fm.lanvozo.Connection.processRtpListenerStateChange"; }});
						}
					}
				}
				super.detachStream(stream);
				removedStreams.add(stream);
			}
		}
	}

	/**
	 * Disconnected is only logged, and only while the connection is open; no state changes here.
	 */
	private void warnConnectivityUnavailable(IceTransportBase transport) {
		if (!super.isClosed()) {
			log.info(StringUtil.format("Connectivity currently not available with peer for connection {0} on Ice Transport {1}.", super.getId(), transport.getId()));
		}
	}

	/**
	 * Prepares the DTLS layer above an ICE agent before the agent starts. The first stream indexed
	 * under the agent supplies the role negotiator that sets the DTLS remote parameters. Errors go
	 * to handleFailure, naming the DTLS id when DTLS is the failing layer. An agent with no DTLS
	 * transport does nothing.
	 */
	private void startCoreTransport(IceTransportBase iceBase) {
		TransportType failingTransport = TransportType.Unset;
		ErrorCode errorCode = ErrorCode.ConnectionInternalError;
		String message = null;
		ValueHolder<IceTransport> outTransport_0 = new ValueHolder<IceTransport>(null);
		boolean transportAvailable = MapUtil.tryGet(coreTransportsById, iceBase.getId(), outTransport_0);
		IceTransport transport = outTransport_0.get();
		DtlsTransport dtlsTransport = transportAvailable && transport != null ? transport.getDtlsTransport() : null;
		if (dtlsTransport != null) {
			ValueHolder<ArrayList<Stream>> outStreams_1 = new ValueHolder<ArrayList<Stream>>(null);
			boolean streamsAvailable = MapUtil.tryGet(dtlsStreamsByTransport, iceBase.getId(), outStreams_1);
			ArrayList<Stream> streams = outStreams_1.get();
			RoleNegotiator negotiator = null;
			if (streamsAvailable && HeartbeatRepository.size(streams) >= 1) {
				negotiator = ((Stream)HeartbeatRepository.first(streams).get(0)).getRoleNegotiator();
				if (negotiator == null) {
					failingTransport = TransportType.DtlsTransport;
					message = "Remote DTLS parameters are not set.";
				}
			}
			else {
				// With no streams the failing layer stays Unset, so the failure carries an empty
				// id.
				message = StringUtil.format("Core transport {0} cannot start because there are no streams associated with core transport.", transport.getId());
			}
			if (message == null) {
				try {
					dtlsTransport.setRemoteParameters(negotiator);

					// A Server-role transport starts now; one with any other role is started by
					// onIceTransportConnected once ICE connects.
					if (ObjectUtil.areEqual(dtlsTransport.getParameters().getRole(), DtlsRole.Server)) {
						dtlsTransport.start();
					}
				}
				catch (Exception ex) {
					errorCode = ErrorCode.ConnectionTransportStartError;
					failingTransport = TransportType.DtlsTransport;
					message = ex.getMessage();
				}
			}
		}

		if (message != null) {
			handleFailure(new Session(errorCode, new Exception(message)), failingTransport, (ObjectUtil.areEqual(failingTransport, TransportType.Unset) || dtlsTransport == null) ? StringHelper.EMPTY : dtlsTransport.getId());
		}
	}

	// Derives the connection's gathering state from the states of all gatherers.
	private void updateAggregateIceState() {
		// The flags fold every gatherer's state. Example: New and Complete clear allNew,
		// allComplete and allClosed with nothing gathering, so no branch matches and the state is
		// kept; Complete and Closed give Complete; Closed and Failed give Closed; an empty map
		// gives New.
		boolean allNew = true;
		boolean someGathering = false;
		boolean allComplete = true;
		boolean allClosed = true;

		for (IceGatherer gatherer : MapUtil.values(gatherersById)) {
			if (ObjectUtil.areEqual(gatherer.getState(), GatheringState.New)) {
				allComplete = false;
				allClosed = false;
			}
			else if (ObjectUtil.areEqual(gatherer.getState(), GatheringState.Gathering)) {
				allNew = false;
				someGathering = true;
				allComplete = false;
				allClosed = false;
			}
			else if (ObjectUtil.areEqual(gatherer.getState(), GatheringState.Complete)) {
				allNew = false;
				allClosed = false;
			}
			else if (ObjectUtil.areEqual(gatherer.getState(), GatheringState.Closing) || ObjectUtil.areEqual(gatherer.getState(), GatheringState.Closed) || ObjectUtil.areEqual(gatherer.getState(), GatheringState.Failed)) {
				allNew = false;
			}
		}

		// Any gatherer still gathering outranks Complete, and Closed is chosen only when nothing
		// is New, Gathering or Complete.
		if (allNew) {
			setGatheringState(GatheringState.New);
		}
		else if (someGathering) {
			setGatheringState(GatheringState.Gathering);
		}
		else if (allComplete && !allClosed) {
			setGatheringState(GatheringState.Complete);
		}
		else if (allClosed) {
			setGatheringState(GatheringState.Closed);
		}
	}

	/**
	 * Runs on a repeated Connected for an agent and re-enables every RTP sender of each audio and
	 * video transceiver indexed under that agent.
	 */
	private void markStreamsConnected(IceTransportBase iceBase) {
		ValueHolder<ArrayList<Stream>> outStreams_0 = new ValueHolder<ArrayList<Stream>>(null);
		boolean streamsAvailable = MapUtil.tryGet(dtlsStreamsByTransport, iceBase.getId(), outStreams_0);
		ArrayList<Stream> streams = outStreams_0.get();
		if (streamsAvailable) {
			for (Stream stream : streams) {
				if (ObjectUtil.areEqual(stream.getType(), MediaType.Audio)) {
					MediaTransceiver<AudioFrame, AudioBuffer, AudioSink, AudioFormat2, AudioConfig> transceiver = ((AudioStream)stream).getTransceiver();
					if (transceiver != null) {
						RtpSender<AudioFrame, AudioBuffer, AudioSink, AudioFormat2, AudioConfig>[] senders = transceiver.getSenders();
						if (senders != null) {
							for (RtpSender<AudioFrame, AudioBuffer, AudioSink, AudioFormat2, AudioConfig> sender : senders) {
								sender.setEnabled(true);
							}
						}
					}
				}
				else if (ObjectUtil.areEqual(stream.getType(), MediaType.Video)) {
					MediaTransceiver<VideoFrame, VideoSource, VideoSink, VideoFormat, VideoConfig> transceiver2 = ((Context2)stream).getTransceiver();
					if (transceiver2 != null) {
						RtpSender<VideoFrame, VideoSource, VideoSink, VideoFormat, VideoConfig>[] senders2 = transceiver2.getSenders();
						if (senders2 != null) {
							for (RtpSender<VideoFrame, VideoSource, VideoSink, VideoFormat, VideoConfig> sender : senders2) {
								sender.setEnabled(true);
							}
						}
					}
				}
			}
		}
	}
    private ConnectionOptions options;
    private boolean stateFlag;
    private SrtpProfile[] certificates2;
    /**
     * The round-trip-time log timer built in initialise.
     */
    private TransferRequest rttLogTimer = null;

    /**
     * Builds all transports through createDtlsTransport and starts gathering on each primary core
     * transport, holding the lock. The first error in either phase moves a connection that is not
     * Closing or Closed to Failing and, if that is accepted, Failed after logging; the method then
     * returns false.
     */
    private boolean canStartTransports(InitialTransport[] transports, ConnectionStatus connectionState) {
        synchronized (this.lock) {
            ResponseError errorResponse = this.createDtlsTransport(transports, connectionState);
            if (errorResponse != null) {
                if ((!ObjectUtil.areEqual(super.getState(), ConnectionState.Closed)
                        && !ObjectUtil.areEqual(super.getState(), ConnectionState.Closing))
                        && this.tryChangeState(ConnectionState.Failing, errorResponse)) {
                    log.error(StringUtil.format("Connection: internal transports could not be initialised: {0}", errorResponse.getDescription()));

                    super.setState(ConnectionState.Failed);
                }

                return false;
            }

            // Start gathering on each gatherer.
            for (IceTransport gatherer : gatherers) {
                errorResponse = this.startGathering(gatherer);

                if (errorResponse != null) {
                    if ((!ObjectUtil.areEqual(super.getState(), ConnectionState.Closed)
                            && !ObjectUtil.areEqual(super.getState(), ConnectionState.Closing))
                            && this.tryChangeState(ConnectionState.Failing, errorResponse)) {
                        log.error(StringUtil.format("Cannot start gathering: {0}", errorResponse.getDescription()));

                        super.setState(ConnectionState.Failed);
                    }

                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Folds every ICE agent's state into the negotiation state with a fixed priority: all New,
     * then all Connected or Closed with at least one Connected, then all Closed, then any Failed,
     * any Checking, any Disconnected. Examples: Connected and Closed give Connected; Failed and
     * Checking give Failed; New and Connected match no branch and keep the old state; an empty map
     * gives New.
     */
    private void updateConnectionState() {
        boolean allNew = true;
        boolean allConnectedOrClosed = true;
        boolean allClosed = true;
        boolean hasFailed = false;
        boolean hasChecking = false;
        boolean hasDisconnected = false;

        for (CoreIceTransport transport : MapUtil.values(this.iceTransports)) {
            if (ObjectUtil.areEqual(transport.getIceState(), IceState.New)) {
                allConnectedOrClosed = false;
                allClosed = false;
            } else if (ObjectUtil.areEqual(transport.getIceState(), IceState.Checking)) {
                allNew = false;
                allConnectedOrClosed = false;
                allClosed = false;
                hasChecking = true;
            } else if (ObjectUtil.areEqual(transport.getIceState(), IceState.Connected)) {
                allNew = false;
                allClosed = false;
            } else if (ObjectUtil.areEqual(transport.getIceState(), IceState.Disconnected)) {
                allNew = false;
                allConnectedOrClosed = false;
                allClosed = false;
                hasDisconnected = true;
            } else if (ObjectUtil.areEqual(transport.getIceState(), IceState.Failed)) {
                allNew = false;
                allConnectedOrClosed = false;
                allClosed = false;
                hasFailed = true;
            } else if (ObjectUtil.areEqual(transport.getIceState(), IceState.Closed)) {
                allNew = false;
            }
        }

        if (allNew) {
            this.setNegotiationState(NegotiationState.New);
        } else if (allConnectedOrClosed && !allClosed) {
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
     * Routes a media transport state change: Started reruns checkAllConnected, Stopped goes to
     * processMediaTransport and Failed to handleFailure. A connection that is Closed, Failing or
     * Failed ignores the event and returns false. Only the state check holds the lock.
     */
    private boolean onMediaTransportStateChange(MediaTransport transport) {
        synchronized (this.lock) {
            if ((ObjectUtil.areEqual(super.getState(), ConnectionState.Closed)
                    || ObjectUtil.areEqual(super.getState(), ConnectionState.Failing))
                    || ObjectUtil.areEqual(super.getState(), ConnectionState.Failed)) {
                return false;
            }
        }

        if (ObjectUtil.areEqual(transport.getState(), TransportState.Started)) {
            this.checkAllConnected();
        } else if (ObjectUtil.areEqual(transport.getState(), TransportState.Stopped)) {
            this.processMediaTransport(transport);
        } else if (ObjectUtil.areEqual(transport.getState(), TransportState.Failed)) {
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
        // The timer calls logRoundTripTimes; 0 and 60 * 1000 are passed as its timing arguments.
        this.rttLogTimer = new TransferRequest(new IdentifiedCallback<TransferRequest>() {
            @Override
            public void invoke(TransferRequest state) {
                Connection2.this.logRoundTripTimes(state);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.Connection.logRTT";
            }
        }, 0, 60 * 1000, TransferRequest.defaultState(), TransferRequest.defaultState());

        // Defaults applied before any stream is registered: ICE role Required, a new signaling
        // transport, IPv4 and IPv6, 1000 packets, 5 attempts, 5 streams and a timeout of 2000,
        // which onStateChanged later uses for the connect timeout.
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
        // Eight random bytes are decoded into lastUpdate, which every ICE agent receives on start.
        RandomGenerator.nextBytes(bytes);
        this.lastUpdate = BitCodec.decodeLong(bytes, 0, false);

        // Initial streams are registered with added false, so negotiateBundle wires them and they
        // never enter addedStreams.
        this.initializeStreams(streams, false);
    }

    /**
     * Marks every audio and video stream Negotiated unless the media direction is Disabled;
     * application streams are not touched.
     */
    private void negotiateStreams() {
        synchronized (this.lock) {
            // Mark the audio and video streams as negotiated.
            if (!ObjectUtil.areEqual(super.getMediaDirection(), MediaDirection.Disabled)) {
                for (MediaStream ms : this.getStreams()) {
                    if (ObjectUtil.areEqual(ms.getType(), MediaType.Audio)) {
                        AudioStream audioStream = (AudioStream) ms;

                        audioStream.setNegotiationStatus(NegotiationStatus.Negotiated);
                    } else if (ObjectUtil.areEqual(ms.getType(), MediaType.Video)) {
                        Context2 videoStream = (Context2) ms;

                        videoStream.setNegotiationStatus(NegotiationStatus.Negotiated);
                    }
                }
            }
        }
    }

    /**
     * Stops a gatherer only when no core transport still uses it: a non-empty list under its id in
     * gathererTransports logs the count and returns false. An exception while stopping is logged
     * and reported through handleFailure, and the method still returns true.
     */
    private boolean shutDownGathererIfUnused(Gatherer gatherer) {
        try {
            ValueHolder<ArrayList<IceTransport>> holder = new ValueHolder<ArrayList<IceTransport>>(null);
            boolean found = MapUtil.tryGet(this.gathererTransports, gatherer.getGathererId(), holder);
            ArrayList<IceTransport> transports = holder.getValue();
            if (found && ListHelper.count(transports) > 0) {
                log.info(StringUtil.format("A request to stop gatherer {0} has been made; however, {1} transports still use it.",
                        gatherer.getGathererId(), IntegerStrings.toDecimalString(ListHelper.count(transports))));
                return false;
            }

            log.info(StringUtil.format("Shutting down gatherer {0}.", gatherer.getGathererId()));
            gatherer.stop();
        } catch (Exception ex) {
            String message = StringUtil.format("No Gatherer transport found for Core Transport while shutting down. Will attempt to close all remaining inner transports.",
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
     * Logs one transport's round trip time, where -1 means no value. The relay time is read and
     * logged only when the direct time exists; for example a direct time of 40 and a relay time of
     * -1 log only the first message.
     */
    private void logRoundTripTime(CoreIceTransport transport, MediaType mediaType, boolean isPrimary) {
        if (transport != null) {
            int roundTripTime = transport.getRoundTripTime();
            String transportId = transport.getId();
            String primaryOrSecondary = isPrimary ? "primary" : "secondary";
            String streamType;
            if (ObjectUtil.areEqual(mediaType, MediaType.Audio)) {
                streamType = "Audio";
            } else if (ObjectUtil.areEqual(mediaType, MediaType.Application)) {
                streamType = "Data";
            } else if (ObjectUtil.areEqual(mediaType, MediaType.Video)) {
                streamType = "Video";
            } else {
                streamType = "Undefined";
            }

            if (roundTripTime != -1) {
                log.info(StringUtil.format(
                        "Round Trip Time on the {3} IceTransport {0} for {2} stream is {1} ms.",
                        new Object[]{transportId, IntegerStrings.toDecimalString(roundTripTime), streamType, primaryOrSecondary}));

                roundTripTime = transport.getRelayRoundTripTime();
                if (roundTripTime != -1) {
                    log.info(StringUtil.format(
                            "Round Trip Time to the relay server on the {3} IceTransport {0} for {2} stream is {1} ms.",
                            new Object[]{transportId, IntegerStrings.toDecimalString(roundTripTime), streamType, primaryOrSecondary}));
                }
            }
        }
    }

    /**
     * For every stream that does not support DTLS, stops its RTP and RTCP IceTransports and
     * retires their DTLS transports: each leaves dtlsStreams, is marked ignored, loses its state
     * handler, and is stopped and completed. The DTLS transports are collected first and retired
     * after the stream loop.
     */
    private void disableUnsupportedDtls() {
        synchronized (this.lock) {
            ArrayList<DtlsTransport> dtlsTransports = new ArrayList<DtlsTransport>();

            for (Stream stream : this.getStreams()) {
                if (!stream.isDtlsSupported()) {
                    String streamType =
                            ObjectUtil.areEqual(stream.getType(), MediaType.Audio)
                                    ? "audio"
                                    : ObjectUtil.areEqual(stream.getType(), MediaType.Video) ? "video" : "data";

                    log.info(StringUtil.format(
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

            for (DtlsTransport dtlsTransport : dtlsTransports) {
                MapUtil.remove(this.dtlsStreams, dtlsTransport.getId());

                // The ignored flag is what processDtlsTransportStateChange checks to treat a later
                // Failed or Closed state as expected.
                dtlsTransport.setIgnored(true);

                dtlsTransport.removeOnStateChange(new IdentifiedCallback<DtlsTransport>() {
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
        Synchronizer[] synchronizer = masterStream.getSynchronizers();

        if (synchronizer == null) {
            log.warn(StringUtil.format(
                    "Cannot synchronize master {0} stream {1} rendering. Stream outputs do not contain any synchronizers.",
                    masterStream.getType().toString(), masterStream.getId()));
        } else {
            // The master's synchronizers are configured as master over all slave synchronizers,
            // and each slave synchronizer as non-master with no outputs.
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

        // The format handler and the master flags are set whether or not the master had
        // synchronizers.
        for (MediaTrack2 slaveStream : slaveStreams) {
            slaveStream.setIsMaster(false);
        }

        masterStream.setIsMaster(true);
    }

    /**
     * Logs round trip times for every non-notifying stream in removedStreams, its RTP transport as
     * primary and its RTCP transport as secondary.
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
     * Timer callback that finishes a shutdown. In Failed or Closed it only removes and stops the
     * timer. Otherwise a gatherer counts as closed when it is Closed or Failed, or whenever the
     * connection is Failing, and closed gatherers lose their candidate and state handlers. When
     * all count as closed, the lists are cleared, removed streams cleaned up, Closing becomes
     * Closed and Failing becomes Failed, and the timer stops; otherwise the timer stays for
     * another run.
     */
    private void onShutdownTimer(TransferRequest state) {
        synchronized (this.lock) {
            if (ObjectUtil.areEqual(super.getState(), ConnectionState.Failed)
                    || ObjectUtil.areEqual(super.getState(), ConnectionState.Closed)) {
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
                for (String key : MapUtil.keys(currentGatherers)) {
                    Gatherer gatherer = (Gatherer) MapUtil.asMap(this.gatherersById).get(key);

                    // In Failing every gatherer passes this test, so a single run is enough to
                    // reach Failed.
                    if (ObjectUtil.areEqual(gatherer.getGathererState(), GathererState.Closed)
                            || ObjectUtil.areEqual(gatherer.getGathererState(), GathererState.Failed)
                            || ObjectUtil.areEqual(super.getState(), ConnectionState.Failing)) {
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

                        gatherer.removeOnStateChange(new IdentifiedCallback<Gatherer>() {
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
                this.gatherers.clear();
                this.pendingBundleTransports.clear();

                for (Stream stream : this.removedStreams.getValues()) {
                    stream.cleanUp();
                }

                if (ObjectUtil.areEqual(super.getState(), ConnectionState.Closing)) {
                    super.setState(ConnectionState.Closed);
                } else if (ObjectUtil.areEqual(super.getState(), ConnectionState.Failing)) {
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
     * Every assigned synchronizer is configured as master over the given outputs, and every output
     * synchronizer as non-master with no outputs.
     */
    private void updateSynchronizers(Synchronizer[] assignedSynchronizers, Synchronizer[] synchronizerOutputs) {
        for (Synchronizer synchronizer : assignedSynchronizers) {
            synchronizer.configure(true, synchronizerOutputs);
        }

        for (Synchronizer synchronizer : synchronizerOutputs) {
            synchronizer.configure(false, null);
        }
    }

    /**
     * Delegates to canStartTransports; setRemoteDescription and processRenegotiation call it under
     * this name.
     */
    private boolean startTransports(InitialTransport[] transports, ConnectionStatus connectionState) {
        return this.canStartTransports(transports, connectionState);
    }

    /**
     * Checks whether a new remote description can replace the existing one. Both must agree on
     * using mid attributes, judged by their first media section. With equal section counts, no
     * mids on either side is accepted; with mids, every new section must carry one and every new
     * mid must appear among the old ones, in any order. Otherwise both must have exactly one
     * bundle group whose tagged section has the same mid.
     */
    static boolean isRenegotiationCompatible(SessionDescription newer, SessionDescription existing) {
        int newerMStreams = ArrayUtil2.length(newer.getSdpMessage().getMediaDescriptions());
        int existingMStreams = ArrayUtil2.length(existing.getSdpMessage().getMediaDescriptions());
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

        // Example: old mids [a, b] and new mids [b, a] pass here; new mids [a, c] fall through to
        // the bundle group check.
        if (newerMStreams == existingMStreams) {
            // Get available mediastreamIds.
            String[] existingMediaStreamIds = new String[newerMStreams];
            String[] newerMediaStreamIds = new String[newerMStreams];

            if (!isNewerUsingMediaStreamIds && !isExistingUsingMediaStreamIds) {
                return true;
            }

            for (int i = 0; i < newerMStreams; i++) {
                MediaStreamIdAttribute newerMediaStreamIdAttr = newer.getSdpMessage().getMediaDescriptions()[i].getMidAttribute();
                if (newerMediaStreamIdAttr != null) {
                    // Reached only when the first new section had no mid but a later one does.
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

            // Each new mid is looked up among all old mids; a single miss makes isMatch false.
            for (int i = 0; i < newerMStreams; i++) {
                String value = newerMediaStreamIds[i];
                boolean contains = false;
                for (int j = 0; j < newerMStreams; j++) {
                    if (ObjectUtil.areEqual(existingMediaStreamIds[j], value)) {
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

        // Rejects unless both sides have exactly one bundle group. The comparison below reads
        // the first group of both sides.
        if (ArrayUtil2.length(existingBundleGroups) != 1 || ArrayUtil2.length(newerBundleGroups) != 1) {
            Log2.error(
                    "Attempted to renegotiate session by changing number of streams, where bundling is either not supported or number of bundle groups is greater than 1.");
            return false;
        }

        // Check if the tagged stream in the bundle group is unchanged.
        String existingStreamId = existingBundleGroups[0].getTaggedMediaDescription().getMidAttribute().getMid();
        // Example: old [a, b] and new [a, b, c], each with one bundle group tagged a, are
        // accepted.
        String newerStreamId = newerBundleGroups[0].getTaggedMediaDescription().getMidAttribute().getMid();
        if (!ObjectUtil.areEqual(existingStreamId, newerStreamId)) {
            Log2.error(StringUtil.format(
                    "Attempted to renegotiate session by changing the stream in tagged m section. Existing {0}, now is {1}.",
                    existingStreamId, newerStreamId));
            return false;
        }

        return true;
    }

    /**
     * Builds text for the connectivity timeout: one clause per stream, the trailing comma trimmed
     * and a period added, then every network route tried by each gatherer's ICE transport with its
     * state. Example shape: '<type> stream x state was <state>. Attempted network routes: <route>
     * - <state>.'
     */
    private String getConnectivitySummary() {
        String states = StringHelper.empty;
        for (MediaStream stream : this.getStreams()) {
            states = StringUtil.concat(states,
                    StringUtil.format("{0} stream {1} state was {2}, ", StreamStateDescriber.describeType(stream.getType()),
                            stream.getId(), StreamStateDescriber.describeState(stream.getStreamState())));
        }

        String summary = StringUtil.concat(StringHelper.trimEnd(states.trim(), new char[]{','}), ".");
        ArrayList<IceTransport> currentGatherers = this.gatherers;
        ArrayList<String> routes = new ArrayList<String>();
        if (currentGatherers != null) {
            for (IceTransport gatherer : currentGatherers) {
                CoreIceTransport iceTransport = gatherer.getIceTransport();
                if (iceTransport != null) {
                    for (NetworkRoute route : iceTransport.getNetworkRoutes()) {
                        routes.add(StringUtil.concat(route.toString(), " - ", route.getState().toString()));
                    }
                }
            }
        }

        return ListHelper.count(routes) > 0
                ? StringUtil.concat(StringUtil.concat(summary, " Attempted network routes: ",
                StringHelper.join(", ", routes.toArray(new String[0]))), ".")
                : summary;
    }

    /**
     * Has an empty body; every candidate-pair-change handler registered by this class ends here.
     */
    private void onNetworkRouteChanged(CoreIceTransport transport, NetworkRoute route) {
    }

    /**
     * Connect timeout callback: fails the connection with ConnectionNotEstablished and the
     * connectivity summary only while it is still Connecting or Initializing; otherwise it does
     * nothing.
     */
    private void onConnectivityTimeout(TransferRequest timerState) {
        synchronized (this.lock) {
            if (ObjectUtil.areEqual(super.getState(), ConnectionState.Connecting)
                    || ObjectUtil.areEqual(super.getState(), ConnectionState.Initializing)) {
                this.handleFailure(new ResponseError(ErrorCode.ConnectionNotEstablished,
                                new Exception(StringUtil.concat("Could not establish connectivity with remote peer: ", this.getConnectivitySummary()))),
                        ErrorSource.Unset, "");
            }
        }
    }

    /**
     * Applies a description already checked by the caller. Offers first copy the video direction
     * onto audio streams. The base class version of processDescription is called, not the override
     * in this class; an error fails the connection and is thrown. DTLS is retired for streams that
     * cannot use it, the bundle manager applies the description, and signaling moves to
     * HaveLocalOffer or HaveRemoteOffer for offers and Stable for answers before the completion
     * resolves.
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

        completion.resolve(description);
    }

    /**
     * Hooks every state change. Except for Closed and Failed with a scheduler present, it adjusts
     * timers and the hex dump monitor and calls the base class. Closed and Failed instead stop the
     * scheduler and finish the change through finishStateChange whether that stop succeeds or
     * fails.
     */
    @Override
    boolean changeStateWithError(final ConnectionState state, final ResponseError error) {
        Scheduler scheduler = this.scheduler;

        // Java binds && before ||, so this reads (not Closed and not Failed) or no scheduler.
        if (!ObjectUtil.areEqual(state, ConnectionState.Closed) && !ObjectUtil.areEqual(state, ConnectionState.Failed) || scheduler == null) {
            if (ObjectUtil.areEqual(state, ConnectionState.Connected)) {
                // On Connected the request held in the dtlsTransport field is added to the
                // scheduler.
                scheduler.add(dtlsTransport);
            }
            else if (ObjectUtil.areEqual(state, ConnectionState.Failing) || ObjectUtil.areEqual(state, ConnectionState.Closing)) {
                // The localDescription field holds the connect timeout created in onStateChanged;
                // Failing and Closing remove and cancel it along with the dtlsTransport request.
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

            if (ObjectUtil.areEqual(state, ConnectionState.Initializing)) {
                if (isRenegotiating()) {
                    // On Initializing during a renegotiation a HexDumpWriter is opened, named
                    // after the remote session id or, without one, the connection id plus
                    // '.hexdump'.
                    connectionMonitor = new HexDumpWriter(getRemoteSessionId() != null ? getRemoteSessionId() : StringUtil.concat(super.getId(), ".hexdump"));
                }
            }
            else if (ObjectUtil.areEqual(state, ConnectionState.Connecting)) {
                if (connectionMonitor != null) {
                    long timestamp = Stopwatch.nowTicks();
                    // Each side's SDP is written as offer or answer according to which side made
                    // the offer, both with the same timestamp.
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
            else if ((ObjectUtil.areEqual(state, ConnectionState.Failing) || ObjectUtil.areEqual(state, ConnectionState.Closing)) && connectionMonitor != null) {
                // Failing and Closing write a close record, flagged by whether the local
                // description was the offer, then close and drop the monitor.
                long timestamp = Stopwatch.nowTicks();
                if (getLocalDescription().isOffer()) {
                    connectionMonitor.writeClose(true, timestamp);
                }
                else {
                    connectionMonitor.writeClose(false, timestamp);
                }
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

        scheduler
                .stop()
                .onSuccess(successCallback)
                .onFailure(failureCallback);

        // True is returned before the scheduler has stopped; the state change completes later in
        // finishStateChange.
        return true;
    }

    /**
     * Enables or disables a stream's player while the connection is Connected, Closing or Failing;
     * other states leave it alone. A video player is enabled only when the stream toggle is
     * Enabled, the connection is not Closing or Failing, and the stream is active. An audio player
     * is disabled in each of these states. Example: an active, Enabled video stream is enabled
     * while Connected and disabled once Closing.
     */
    private void updateStreamEnabled(Stream stream) {
        synchronized (this.lock) {
            boolean closingNegotiations =
                    ObjectUtil.areEqual(super.getState(), ConnectionState.Closing)
                            || ObjectUtil.areEqual(super.getState(), ConnectionState.Failing);

            if (ObjectUtil.areEqual(super.getState(), ConnectionState.Connected) || closingNegotiations) {
                if (ObjectUtil.areEqual(stream.getType(), MediaType.Video)) {
                    MediaStreamBase stream2 = (Context2) stream;
                    AudioChain player = stream2.getChain();

                    boolean forceDisable = (!ObjectUtil.areEqual(stream2.getToggleState(), ToggleState.Enabled));
                    boolean enable = !forceDisable && !closingNegotiations;

                    if (player != null) {
                        player.setEnabled(enable ? stream2.isActive() : false);
                    }
                } else if (ObjectUtil.areEqual(stream.getType(), MediaType.Audio)) {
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
     * Returns the RTP transport of the first non-notifying stream in removedStreams, or null;
     * addStreamsToConnection builds new streams on it.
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
     * Finishes a DTLS transport and moves on to the ICE transport below it. Its handler and
     * dtlsStreams entry are removed, then iceTransportsByDtlsId gives the IceTransport, whose
     * mapping is removed and whose ICE transport is shut down while holding the lock. Exceptions
     * are reported as ConnectionInvalidArchitecture.
     */
    private void shutDownDtlsTransport(DtlsTransport dtlsTransport) {
        dtlsTransport.removeOnStateChange(new IdentifiedCallback<DtlsTransport>() {
            @Override
            public void invoke(DtlsTransport state) {
                Connection2.this.processDtlsTransportStateChange(state);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.Connection.processDtlsTransportStateChange";
            }
        });

        MapUtil.remove(this.dtlsStreams, dtlsTransport.getId());

        try {
            CoreIceTransport transport = null;
            ValueHolder<IceTransport> holder = new ValueHolder<IceTransport>(null);
            boolean found = MapUtil.tryGet(this.iceTransportsByDtlsId, dtlsTransport.getId(), holder);
            IceTransport iceTransport = holder.getValue();
            if (found) {
                MapUtil.remove(this.iceTransportsByDtlsId, dtlsTransport.getId());

                if (iceTransport != null) {
                    transport = iceTransport.getIceTransport();
                }
            }

            // Close the inner transport as well.
            if (transport != null) {
                synchronized (this.lock) {
                    // Inform that we are closing the IceTransport.
                    log.info(StringUtil.format("Shutting down Ice Transport {0} for connection {1}.",
                            transport.getId(), super.getId()));

                    transport.shutDown();

                    // A Failed ICE transport goes straight to handleIceTransportShutdown; in other
                    // states finishing is left to the ICE state handler.
                    if (ObjectUtil.areEqual(transport.getIceState(), IceState.Failed)) {
                        this.handleIceTransportShutdown(transport);
                    }
                }
            }
        } catch (Exception ex) {
            String message = StringUtil.format("No Ice transport found for a core transport while shutting down. Will attempt to close all remaining inner transports.",
                    new Object[0]);
            log.errorWithException(message, ex);

            this.handleFailure(
                    new ResponseError(ErrorCode.ConnectionInvalidArchitecture, ex),
                    ErrorSource.DtlsTransport,
                    dtlsTransport.getId());
        }
    }

    /**
     * A fresh ICE identity: the username is the first 8 characters of one new id and the password
     * a whole second new id.
     */
    private SessionIdentity newSessionIdentity() {
        String uName = StringUtil.substring(IdGenerator.newId(), 0, 8);
        String password = IdGenerator.newId();
        return new SessionIdentity(uName, password);
    }
	/**
	 * A second logger for the same class, used by the data channel, SCTP and RTP listener
	 * handlers.
	 */
	private static Logger _logger = Log2.getLogger(Connection2.class);

	/**
	 * Written by setGatheringState and returned by getGatheringState.
	 */
	private GatheringState _gatheringState = GatheringState.New;
	/**
	 * Written through setNegotiationState by updateConnectionState.
	 */
	private NegotiationState _connectionState = NegotiationState.New;

	private RequirementPolicy _negotiationRequirement = RequirementPolicy.Required;

	private ArrayList<LocalCandidate> _candidates = new ArrayList<>();

	private Certificate[] _dtlsCertificates;
	private LocalCertificate[] _certificates;

	private DtlsProtocolVersion _dtlsVersion = DtlsProtocolVersion.Dtls10;
	private DtlsRole _cipherMode = DtlsRole.Auto;

	private TransportSettings _dataTransport = null;

	private HashMap<String, IceTransportEntry> _iceTransports = new HashMap<>();

	private Transformer<TrackKey, Stream> _rtpTrackMap;
	private Callback<Stream> _dataStreamMap;

	private HashMap<String, ApplicationStream> _dataConnectionsByKey = new HashMap<>();
	private HashMap<String, ApplicationStream> _reliableDataByKey = new HashMap<>();
	private HashMap<String, AudioStream> _audioStreamsById = new HashMap<>();
	private HashMap<String, Context2> _videoStreamsById = new HashMap<>();
	private HashMap<String, ArrayList<Stream>> _dtlsStreams = new HashMap<>();

	/**
	 * A description result waiting for gathering to finish; set by processLocalOffer or
	 * processRenegotiation and answered or rejected in setGatheringState.
	 */
	private ResultPromise<NegotiationResult> _candidateHandler = null;
	/**
	 * Set by processLocalOffer; tells setGatheringState to answer the waiting result through stop.
	 */
	private boolean _gatheringCompleteFlag = false;
	/**
	 * Set by processRenegotiation; tells setGatheringState to answer the waiting result through
	 * start.
	 */
	private boolean _closing = false;

	// Passed as the second argument when the reliable data transport is started.
	private boolean _reliableDataFlag;

	private SessionInfo _sessionInfo = null;

	/**
	 * Separate locks let certificate generation run without holding the connection lock.
	 */
	private Object _certificateLock = new Object();
	private Object _dtlsCertificateLock = new Object();

	private IceServerInfo[] _iceServers;
	private IceGatherer _iceGatherer;
	private NegotiationPolicy _iceRole;
	/**
	 * Returned by getSdpSession and passed to each ICE agent's start.
	 */
	private SdpSession _peerDescription;
	private String[] _iceUsernames;
	private String[] _icePasswords;

	/**
	 * Default 1000, returned by getMaxRetransmits.
	 */
	private int _maxRetransmits = 1000;
	private int _maxStreams;

	/**
	 * Data channel handler: Connected reruns checkAllConnected, and Closing, Closed or Failed
	 * detach this handler by its id. A null channel is treated as Failed.
	 */
	private void processConnectionStateChange(DataChannel dataChannel) {
		ChannelState state;
		if (dataChannel == null)
			state = ChannelState.Failed;
		else
			state = dataChannel.getState();

		if (state == ChannelState.Connected) {
			checkAllConnected();
		} else if (state == ChannelState.Closing) {
			dataChannel.removeOnStateChange(new IdentifiedCallback<DataChannel>() {
				@Override
				public void invoke(DataChannel dataChannel) {
					processConnectionStateChange(dataChannel);
				}

				@Override
				public String getId() {
					return "fm.lanvozo.Connection.processReliableDataChannelStateChange";
				}
			});
		} else if (state == ChannelState.Closed) {
			dataChannel.removeOnStateChange(new IdentifiedCallback<DataChannel>() {
				@Override
				public void invoke(DataChannel dataChannel) {
					processConnectionStateChange(dataChannel);
				}

				@Override
				public String getId() {
					return "fm.lanvozo.Connection.processReliableDataChannelStateChange";
				}
			});
		} else if (state == ChannelState.Failed) {
			dataChannel.removeOnStateChange(new IdentifiedCallback<DataChannel>() {
				@Override
				public void invoke(DataChannel dataChannel) {
					processConnectionStateChange(dataChannel);
				}

				@Override
				public String getId() {
					return "fm.lanvozo.Connection.processReliableDataChannelStateChange";
				}
			});
		}
	}

	/**
	 * Detaches the handler, looks the application stream up by the reliable transport's key in
	 * _reliableDataByKey, drops the entry and stops the stream's SCTP transport. A failed lookup
	 * throws inside the try and is logged and reported as ConnectionInvalidArchitecture.
	 */
	private void closeSctpReliableTransport(ReliableDataTransport transport) {
		transport.removeOnStateChange(new IdentifiedCallback<ReliableDataTransport>() {
			@Override
			public void invoke(ReliableDataTransport s) {
				processReliableDataTransportStateChange(s);
			}

			@Override
			public String getId() {
				return "fm.lanvozo.Connection.processReliableDataTransportStateChange";
			}
		});

		try {
			ApplicationStream applicationStream = (ApplicationStream) MapUtil.asMap(_reliableDataByKey).get(transport.getKey());
			MapUtil.remove(_reliableDataByKey, transport.getKey());
			SctpTransport st = applicationStream.getSctpTransport();
			if (st != null) {
				st.stop();
			}
		} catch (Exception ex) {
			String msg = StringUtil.format("No Sctp transport found for Reliable Data Transport while shutting down. Will attempt to close all remaining inner transports.", new Object[0]);
			_logger.fatal(msg, ex);
			handleFailure(new ResponseError(FailureCode.ConnectionInvalidArchitecture, ex), TransportKind.ReliableDataTransport, transport.getKey());
		}
	}

	/**
	 * Reliable data transport handler. A connection already Closed, Failing or Failed ignores it,
	 * and New, Opening and Connected need nothing. For Failed, Closing or Closed while the
	 * connection is open, the state is a failure carrying the transport's own error for Failed or
	 * ConnectionTransportClosed otherwise.
	 */
	private void processReliableDataTransportStateChange(ReliableDataTransport reliableDataTransport) {
		ReliableDataTransportState transportState = reliableDataTransport.getState();

		synchronized (lock) {
			if (ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Closed)
					|| ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Failing)
					|| ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Failed)) {
				//this connection is already shutting down
				return;
			}

			if (ObjectUtil.areEqual(transportState, ReliableDataTransportState.New)
					|| ObjectUtil.areEqual(transportState, ReliableDataTransportState.Opening)
					|| ObjectUtil.areEqual(transportState, ReliableDataTransportState.Connected)) {
				//This is ok
			} else if (ObjectUtil.areEqual(transportState, ReliableDataTransportState.Failed)
					|| ObjectUtil.areEqual(transportState, ReliableDataTransportState.Closing)
					|| ObjectUtil.areEqual(transportState, ReliableDataTransportState.Closed)) {
				// Since the earlier return excluded Closed, this branch runs with the connection
				// Closing, where the nested not-Closing test is false and only a Closed transport
				// leads on to closeSctpReliableTransport.
				if (ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Closing)
						|| ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Closed)) {
					//Shutting down gracefully, this is all expected
					if (!ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Closing)
							&& !ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Failing)) {
						if (ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Closed)
								|| ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Failed)) {
							_logger.info(StringUtil.format("ReliableData transport reports being in {1} state, but Connection {0} is already closed.", super.getId(), transportState.toString()));
							reliableDataTransport.removeOnStateChange(new IdentifiedCallback<ReliableDataTransport>() {
								@Override
								public void invoke(ReliableDataTransport s) {
									processReliableDataTransportStateChange(s);
								}

								@Override
								public String getId() {
									return "fm.lanvozo.Connection.processReliableDataTransportStateChange";
								}
							});
						}
					} else if (ObjectUtil.areEqual(transportState, ReliableDataTransportState.Closed)) {
						closeSctpReliableTransport(reliableDataTransport);
					}
				} else {
					ResponseError error;
					if (ObjectUtil.areEqual(transportState, ReliableDataTransportState.Failed)) {
						error = reliableDataTransport.getError();
						if (error != null) {
							_logger.error(StringUtil.format("{0}. Connection {1} will shut down.", error.getDescription(), super.getId()));
						} else {
							_logger.error(StringUtil.format("Connection {0} will shut down.", super.getId()));
						}
					} else {
						error = new ResponseError(FailureCode.ConnectionTransportClosed, new Exception("Reliable Transport shut down unexpectedly."));
					}
					handleFailure(error, TransportKind.ReliableDataTransport, reliableDataTransport.getKey());
				}
			}
		}
	}

	/**
	 * Runs when an RTP listener stops. The listener key finds the stream in the video or audio
	 * by-id map and removes that entry; the stream leaves the _dtlsStreams list of its primary
	 * transport's DTLS id, and its primary, RTCP and alternate transports are each closed if idle.
	 */
	private void closeRtpListener(RtpListener rtpListener) {
		rtpListener.removeOnStateChange(new IdentifiedCallback<RtpListener>() {
			@Override
			public void invoke(RtpListener rtpListener) {
				processRtpListenerStateChange(rtpListener);
			}

			@Override
			public String getId() {
				return "fm.lanvozo.Connection.processRtpListenerStateChange";
			}
		});

		try {
			Stream associatedStream = null;
			if (_videoStreamsById.containsKey(rtpListener.getKey())) {
				associatedStream = (Stream) MapUtil.asMap(_videoStreamsById).get(rtpListener.getKey());
				MapUtil.remove(_videoStreamsById, rtpListener.getKey());
			} else if (_audioStreamsById.containsKey(rtpListener.getKey())) {
				associatedStream = (Stream) MapUtil.asMap(_audioStreamsById).get(rtpListener.getKey());
				MapUtil.remove(_audioStreamsById, rtpListener.getKey());
			}
			if (associatedStream != null) {
				IceTransport iceTransport = associatedStream.getTransport();
				IceTransport iceTransportRtcp = associatedStream.getRtcpTransport();
				IceTransport iceTransportFecc = associatedStream.getAlternateTransport();

				DtlsTransport associatedDtlsTransport = iceTransport.getDtlsTransport();

				if (associatedDtlsTransport != null) {
					removeFromMapList(_dtlsStreams, associatedDtlsTransport.getId(), associatedStream);
				}

				stopTransportIfIdle(iceTransport);

				// RTCP and alternate transports are skipped when they share the primary's
				// transport id, so one transport is not checked twice.
				if (iceTransportRtcp != null && !ObjectUtil.areEqual(iceTransportRtcp.getTransportId(), iceTransport.getTransportId())) {
					stopTransportIfIdle(iceTransportRtcp);
				}

				if (iceTransportFecc != null && !ObjectUtil.areEqual(iceTransportFecc.getTransportId(), iceTransport.getTransportId())) {
					stopTransportIfIdle(iceTransportFecc);
				}
			}
		} catch (Exception ex) {
			String msg = StringUtil.format("No Dtls transport found for Reliable Data Transport while shutting down. Will attempt to close all remaining inner transports.", new Object[0]);
			_logger.warn(msg, ex);
			handleFailure(new ResponseError(FailureCode.ConnectionInvalidArchitecture, ex), TransportKind.SctpTransport, rtpListener.getKey());
		}
	}

	/**
	 * RTP listener handler: Started reruns checkAllConnected and Stopped goes to closeRtpListener;
	 * New, Starting and Stopping need nothing and other states are ignored. A finished connection
	 * ignores every event, and a null listener returns right after that check.
	 */
	private void processRtpListenerStateChange(RtpListener rtpListener) {
		RtpListenerState previousState;
		if (rtpListener == null) {
			previousState = RtpListenerState.Failed;
		} else {
			previousState = rtpListener.getState();
		}

		synchronized (lock) {
			if (ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Closed)
					|| ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Failing)
					|| ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Failed)) {
				//Abort, this connection is finished.
				return;
			}

			if (rtpListener == null) {
				return;
			}
		}

		if (previousState == RtpListenerState.New
				|| previousState == RtpListenerState.Starting
				|| previousState == RtpListenerState.Stopping) {
			//This is ok
		} else if (previousState == RtpListenerState.Started) {
			checkAllConnected();
		} else if (previousState == RtpListenerState.Stopped) {
			closeRtpListener(rtpListener);
		}
	}

	/**
	 * Runs when an SCTP transport closes during shutdown: the handler is detached, the application
	 * stream found by the SCTP key in dataConnectionsByKey loses that entry and its _dtlsStreams
	 * membership, and its primary and differing alternate transports are each closed if idle.
	 */
	private void closeDtlsTransports(SctpTransport sctpTransport) {
		sctpTransport.removeOnStateChange(new IdentifiedCallback<SctpTransport>() {
			@Override
			public void invoke(SctpTransport t) {
				processSctpTransportStateChange(t);
			}

			@Override
			public String getId() {
				return "fm.lanvozo.Connection.processSctpTransportStateChange";
			}
		});

		try {
			ApplicationStream associatedStream = (ApplicationStream) MapUtil.asMap(dataConnectionsByKey).get(sctpTransport.getKey());
			MapUtil.remove(dataConnectionsByKey, sctpTransport.getKey());

			IceTransport iceTransport = associatedStream.getTransport();
			IceTransport legacyTransport = associatedStream.getAlternateTransport();

			removeFromMapList(_dtlsStreams, iceTransport.getDtlsTransport().getId(), associatedStream);

			stopTransportIfIdle(iceTransport);

			if (legacyTransport != null && !ObjectUtil.areEqual(iceTransport.getTransportId(), legacyTransport.getTransportId())) {
				stopTransportIfIdle(legacyTransport);
			}
		} catch (Exception ex) {
			String msg = StringUtil.format("No Dtls transport found for Reliable Data Transport while shutting down. Will attempt to close all remaining inner transports.", new Object[0]);
			_logger.warn(msg, ex);
			handleFailure(new ResponseError(FailureCode.ConnectionInvalidArchitecture, ex), TransportKind.SctpTransport, sctpTransport.getKey());
		}
	}

	/**
	 * SCTP transport handler. On Connected it starts the stream's reliable data transport, as
	 * server when the DTLS transport in use has the local role Server. On Failed or Closed outside
	 * a shutdown it fails the connection; while Closing or Failing it closes the transports below,
	 * and after Closed or Failed it only detaches. New, Connecting, Failing and Closing need
	 * nothing.
	 */
	private void processSctpTransportStateChange(SctpTransport sctpTransport) {
		SctpTransportState sctpTransportState = sctpTransport.getState();

		synchronized (lock) {
			if (ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Closed)
					|| ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Failing)
					|| ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Failed)) {
				//this connection is already shutting down
				return;
			}

			if (ObjectUtil.areEqual(sctpTransportState, SctpTransportState.New)
					|| ObjectUtil.areEqual(sctpTransportState, SctpTransportState.Connecting)) {
				//ok
			} else if (ObjectUtil.areEqual(sctpTransportState, SctpTransportState.Connected)) {
				//Now that the SCTP transport is connected, we can actually open the Reliable DataChannel transports

				try {
					ApplicationStream associatedStream = (ApplicationStream) MapUtil.asMap(dataConnectionsByKey).get(sctpTransport.getKey());

					ReliableDataTransport reliableDataTransport = associatedStream.getReliableDataTransport();

					if (associatedStream.isUsingAlternateTransport()) {
						// The alternate transport's DTLS role is used when the stream uses it; the
						// second start argument is the _reliableDataFlag field.
						reliableDataTransport.start(ObjectUtil.areEqual(associatedStream.getAlternateTransport().getDtlsTransport().getLocalParameters().getRole(), DtlsRole.Server), _reliableDataFlag);
					} else {
						reliableDataTransport.start(ObjectUtil.areEqual(associatedStream.getTransport().getDtlsTransport().getLocalParameters().getRole(), DtlsRole.Server), _reliableDataFlag);
					}
				} catch (Exception ex) {
					String msg = StringUtil.format("SCTP transport {0} started but corresponding reliable data transport cannot be found for the data stream.", sctpTransport.getKey());
					_logger.warn(msg, ex);
					handleFailure(new ResponseError(FailureCode.ConnectionInvalidArchitecture, ex), TransportKind.SctpTransport, sctpTransport.getKey());
				}
			} else if (ObjectUtil.areEqual(sctpTransportState, SctpTransportState.Failing)
					|| ObjectUtil.areEqual(sctpTransportState, SctpTransportState.Closing)) {
				//This is ok
			} else if (ObjectUtil.areEqual(sctpTransportState, SctpTransportState.Failed)
					|| ObjectUtil.areEqual(sctpTransportState, SctpTransportState.Closed)) {
				// Failed carries the SCTP transport's own error; a plain Closed gets a generic
				// ConnectionTransportClosed error.
				if (super.isTerminating() == false) {
					ResponseError error;
					if (ObjectUtil.areEqual(sctpTransportState, SctpTransportState.Failed)) {
						error = sctpTransport.getError();
						_logger.error(StringUtil.format("{0}. Connection {1} will shut down.", error.getDescription(), super.getId()));
					} else {
						error = new ResponseError(FailureCode.ConnectionTransportClosed, new Exception("SCTP transport shut down unexpectedly."));
					}
					handleFailure(error, TransportKind.SctpTransport, sctpTransport.getKey());
				} else {
					if (ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Closing)
							|| ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Failing)) {
						closeDtlsTransports(sctpTransport);
					} else if (ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Closed)
							|| ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Failed)) {
						_logger.info(StringUtil.format("SCTP transport reports being in {1} state, but connection {0} is already closed.", super.getId(), sctpTransportState.toString()));
						sctpTransport.removeOnStateChange(new IdentifiedCallback<SctpTransport>() {
							@Override
							public void invoke(SctpTransport t) {
								processSctpTransportStateChange(t);
							}

							@Override
							public String getId() {
								return "fm.lanvozo.Connection.processSctpTransportStateChange";
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Second SCTP handler, added only for streams without data channels; it reruns
	 * checkAllConnected once SCTP reaches Connected.
	 */
	private void processSctpTransportConnected(SctpTransport sctpTransport) {
		if (ObjectUtil.areEqual(sctpTransport.getState(), SctpTransportState.Connected))
			checkAllConnected();
	}

	public SdpSession getSdpSession() {
		return _peerDescription;
	}

	@Override
	protected Connection2 getSelf() {
		return this;
	}

	/**
	 * Maps the candidate's internal stream index to the signaling index before the base class
	 * raises it; a negative mapping throws. Example: internal index 2 mapped to 0 is raised with
	 * index 0.
	 */
	@Override
	protected void onLocalCandidate(LocalCandidate candidate) {
		int index = getStreamMapping().getMappedIndex(candidate.getStreamIndex());
		if (index > -1) {
			candidate.setStreamIndex(index);
		} else {
			throw new RuntimeException(new Exception(StringUtil.format("Cannot raise local candidate. Mapping for the stream index {0} does not exist.", IntegerStrings.toDecimalString(Integer.valueOf(candidate.getStreamIndex())))));
		}

		super.onLocalCandidate(candidate);
	}

	public int getMaxRetransmits() {
		return _maxRetransmits;
	}

	/**
	 * Generates a single local certificate on first use, holding _certificateLock and logging the
	 * time taken at debug level as elapsed ticks divided by ticks per millisecond. Every call then
	 * regenerates in place any certificate that auto-renews and has expired, so callers keep
	 * receiving the same array.
	 */
	public LocalCertificate[] getCertificates() {
		synchronized (_certificateLock) {
			if (_certificates == null) {
				if (_logger.isDebugEnabled()) {
					_logger.debug(StringUtil.format("Generating {0} certificate for connection {1}...", StringHelper.normalize(LocalCertificate.getDefaultType().toString()), super.getId()));
				}

				long start = Stopwatch.nowTicks();

				LocalCertificate certificate = LocalCertificate.generate();

				_certificates = new LocalCertificate[]{certificate};

				if (_logger.isDebugEnabled()) {
					int milliseconds = (int) ((Stopwatch.nowTicks() - start) / Clock.getTicksPerMillisecond());
					_logger.debug(StringUtil.format("{0} certificate generated in {1}ms for connection {2}.", StringHelper.normalize(LocalCertificate.getDefaultType().toString()), IntegerStrings.toDecimalString(milliseconds), super.getId()));
				}
			}

			// Auto-renewing certificates are checked for expiry on every call, not just the first.
			for (int i = 0; i < ArrayUtil2.length(_certificates); i++) {
				if (_certificates[i].isAutoRenew() && _certificates[i].isExpired()) {
					_logger.debug(StringUtil.format("Regenerating certificate for connection {0}.", super.getId()));
					_certificates[i].regenerate();
				}
			}

			return _certificates;
		}
	}

	/**
	 * Converts the local certificates into DTLS certificates once, all with one generated
	 * password, and caches the result. With no local certificates the field stays null and the
	 * next call tries again.
	 */
	Certificate[] getDtlsCertificates() {
		synchronized (_dtlsCertificateLock) {
			if (_dtlsCertificates == null) {
				LocalCertificate[] certs = getCertificates();
				String password = PasswordGenerator.generate();
				if (certs != null && ArrayUtil2.length(certs) > 0) {
					_dtlsCertificates = new Certificate[ArrayUtil2.length(certs)];
					for (int i = 0; i < ArrayUtil2.length(certs); i++) {
						_dtlsCertificates[i] = certs[i].toCertificate(password);
					}
				}
			}

			return _dtlsCertificates;
		}
	}

	/**
	 * Sets the gathering state and raises its event while holding the lock, then, outside it and
	 * only on a real change, answers a waiting description result. Complete answers through start
	 * if processRenegotiation left it waiting or through stop if processLocalOffer did; Failed,
	 * Closing and Closed reject it. Any change, including New to Gathering, clears both flags, and
	 * Complete, Failed, Closing and Closed also clear the result.
	 */
	protected void setGatheringState(final GatheringState newState) {
		// oldState is read before the lock is taken, and the change test after the lock compares
		// against it.
		GatheringState oldState = _gatheringState;

		synchronized (lock) {
			if (!ObjectUtil.areEqual(_gatheringState, newState)) {
				_gatheringState = newState;
				super.raiseGatheringStateChange(this);
			}
		}

		if (!ObjectUtil.areEqual(oldState, newState)) {
			if (ObjectUtil.areEqual(newState, GatheringState.Complete)) {
				if (_candidateHandler != null) {
					SessionParameters state = new SessionParameters(super.getSessionOptions(), super.getMediaOptions(), getIceRole(), super.getNegotiationOptions());

					if (_closing) {
						start(state, _candidateHandler);
					} else if (_gatheringCompleteFlag) {
						stop(state, _candidateHandler);
					}

					_candidateHandler = null;
				}
			} else if (ObjectUtil.areEqual(newState, GatheringState.Failed)) {
				PromiseBase handler = _candidateHandler;

				if (handler != null) {
					handler.reject(new Exception("Gathering failed."));
				}

				_candidateHandler = null;
			} else if (ObjectUtil.areEqual(newState, GatheringState.Closing) || ObjectUtil.areEqual(newState, GatheringState.Closed)) {
				PromiseBase handler = _candidateHandler;
				if (handler != null) {
					handler.reject(new Exception("Gathering could not be completed because gathering on this connection was shutdown."));
				}

				_candidateHandler = null;
			}

			_closing = false;
			_gatheringCompleteFlag = false;
		}
	}

	/**
	 * Creates the connection's single ICE identity on first use, holding the lock; every stream
	 * receives this same object in initializeStreams.
	 */
	public TransportSettings getTransportSettings() {
		synchronized (lock) {
			if (_dataTransport == null) {
				_dataTransport = newSessionIdentity();
			}

			return _dataTransport;
		}
	}

	public void setIceServers(IceServerInfo[] value) {
		_iceServers = value;
	}

	public NegotiationPolicy getIceRole() {
		return this._iceRole;
	}

	/**
	 * Raises the negotiation event only when the state actually changes.
	 */
	protected void setNegotiationState(NegotiationState newState) {
		if (!ObjectUtil.areEqual(newState, _connectionState)) {
			_connectionState = newState;
			super.raiseNegotiationStateChange(this);
		}
	}

	public Transformer<TrackKey, Stream> getRtpTrackMap() {
		return _rtpTrackMap;
	}

	public void setSignalingTransport(IceGatherer value) {
		_iceGatherer = value;
	}

	public Callback<Stream> getDataStreamMap() {
		return _dataStreamMap;
	}

	public DtlsRole getDtlsRole() {
		return _cipherMode;
	}

	/**
	 * Only a real change acts. Disabled also disables gathering, and ICE is enabled on audio and
	 * video streams exactly when the role is Negotiated or Required; application streams are not
	 * touched.
	 */
	public void setIceRole(NegotiationPolicy value) {
		if (!ObjectUtil.areEqual(_iceRole, value)) {
			_iceRole = value;

			if (ObjectUtil.areEqual(_iceRole, NegotiationPolicy.Disabled)) {
				super.setGatheringPolicy(GatheringPolicy.Disabled);
			}

			boolean iceEnabled = ObjectUtil.areEqual(_iceRole, NegotiationPolicy.Negotiated) || ObjectUtil.areEqual(_iceRole, NegotiationPolicy.Required);

			for (Stream stream : this.getStreams()) {
				if (ObjectUtil.areEqual(stream.getType(), StreamKind.Audio)) {
					((AudioStream) stream).setIceEnabled(iceEnabled);
				}
				if (ObjectUtil.areEqual(stream.getType(), StreamKind.Video)) {
					((Context2) stream).setIceEnabled(iceEnabled);
				}
			}
		}
	}

	public String[] getIceUsernames() {
		return _iceUsernames;
	}

	public String[] getIcePasswords() {
		return _icePasswords;
	}

	public void setMaxStreams(int value) {
		_maxStreams = value;
	}

	/**
	 * Closes the connection. It returns false when a close or failure is already under way, and a
	 * New connection moves through Closing to Closed and still returns false. Otherwise it records
	 * whether the connection was Connected, moves to Closing, and outside the lock stops each
	 * stream's transports: reliable data for data streams, RTP transport then listener for audio
	 * and video, which are then marked closing and destroyed. A missing transport is reported and
	 * the next one is still stopped.
	 */
	public boolean tryClose() {
		boolean alreadyConnected;
		synchronized (lock) {
			if (ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Closing)
					|| ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Closed)
					|| ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Failing)
					|| ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Failed)) {
				return false;
			} else if (ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.New)) {
				if (!super.trySetState(ConnectionLifecycleState.Closing)) {
					return false;
				}

				super.trySetState(ConnectionLifecycleState.Closed);

				return false;
			}

			// Recorded while holding the lock, before the move to Closing, for the final step
			// below.
			alreadyConnected = ObjectUtil.areEqual(super.getState(), ConnectionLifecycleState.Connected);

			if (!super.trySetState(ConnectionLifecycleState.Closing)) {
				return false;
			}
		}

		// The transports are shut down outside the lock.
		Stream[] streams = this.getStreams();

		for (Stream stream : streams) {
			if (ObjectUtil.areEqual(stream.getType(), StreamKind.Application)) {
				ApplicationStream dataStream = (ApplicationStream) stream;
				ReliableDataTransport reliableTransport = dataStream.getReliableDataTransport();
				if (reliableTransport != null) {
					reliableTransport.stop();
				} else {
					handleFailure(
							new ResponseError(FailureCode.ConnectionInvalidArchitecture,
									new Exception(StringUtil.format("Connection cannot shut down Reliable Data Transport for data stream {0}, because it is not assigned. Proceeding with shutting down subsequent transports.", stream.getId()))), TransportKind.Unset, StringHelper.empty);
				}
			} else if (ObjectUtil.areEqual(stream.getType(), StreamKind.Audio)) {
				AudioStream audioStream = (AudioStream) stream;
				RtpTransport<?, ?, ?, ?, ?> rtpTransport = audioStream.getRtpTransport();
				if (rtpTransport != null) {
					rtpTransport.stop();

					RtpListener rtpListener = rtpTransport.getRtpListener();
					if (rtpListener != null) {
						rtpListener.stop();
					} else {
						handleFailure(
								new ResponseError(FailureCode.ConnectionInvalidArchitecture,
										new Exception(StringUtil.format("Connection cannot shut down RTP listener for audio stream {0}, because it is not assigned. Proceeding with shutting down subsequent transports.", stream.getId()))), TransportKind.Unset, StringHelper.empty);
					}
				} else {
					handleFailure(
							new ResponseError(FailureCode.ConnectionInvalidArchitecture,
									new Exception(StringUtil.format("Connection cannot shut down RTP Transport for audio stream {0}, because it is not assigned. Proceeding with shutting down subsequent transports.", stream.getId()))), TransportKind.Unset, StringHelper.empty);
				}

				audioStream.setClosing(true);
				audioStream.destroy();
			} else if (ObjectUtil.areEqual(stream.getType(), StreamKind.Video)) {
				Context2 videoStream = (Context2) stream;
				RtpTransport<?, ?, ?, ?, ?> rtpTransport = videoStream.getRtpTransport();
				if (rtpTransport != null) {
					rtpTransport.stop();

					RtpListener rtpListener = rtpTransport.getRtpListener();
					if (rtpListener != null) {
						rtpListener.stop();
					} else {
						handleFailure(
								new ResponseError(FailureCode.ConnectionInvalidArchitecture,
										new Exception(StringUtil.format("Connection cannot shut down RTP listener for video stream {0}, because it is not assigned.Proceeding with shutting down subsequent transports.", stream.getId()))), TransportKind.Unset, StringHelper.empty);
					}
				} else {
					handleFailure(
							new ResponseError(FailureCode.ConnectionInvalidArchitecture,
									new Exception(StringUtil.format("Connection cannot shut down RTP Transport for video stream {0}, because it is not assigned.Proceeding with shutting down subsequent transports.", stream.getId()))), TransportKind.Unset, StringHelper.empty);
				}

				videoStream.setClosing(true);
				videoStream.destroy();
			}
		}

		synchronized (lock) {
			// A connection that was not Connected is set to Closed here; one that was Connected
			// stays Closing for the transport and gatherer handlers to finish.
			if (!alreadyConnected)
				super.trySetState(ConnectionLifecycleState.Closed);

			return true;
		}
	}
    private Transformer<TrackKey, TrackValue> trackMapping;
    private Factory<Long> bytesSent;
    private Factory<Long> bytesReceived;
    private Factory<Long> roundTripTime;

    public int getNextSlot() {
        return nextSlot;
    }

    private int nextSlot = -1;

    public int getMaxStreams() {
        return maxStreams;
    }

    private int maxStreams;

    /**
     * Reads the field directly, so it returns null until getBundleManager has created the manager.
     */
    @Override
    public SessionDescription getLocalDescription() {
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

    /**
     * After the base processing, the candidate's media id is looked up from its media index
     * through the bundle manager.
     */
    @Override
    void processCandidate(CandidateInfo candidateInfo) {
        super.processCandidate(candidateInfo);
        candidateInfo.setMediaId(getBundleManager().getMediaId(candidateInfo.getMediaIndex()));
    }

    /**
     * Holds the connect timeout request that onStateChanged schedules; changeStateWithError
     * cancels it on Failing or Closing.
     */
    private TransferRequest localDescription;
    /**
     * A scheduled request that changeStateWithError adds on Connected and cancels on Failing or
     * Closing.
     */
    private TransferRequest dtlsTransport = null;
    private NegotiationRequirement negotiationRequirement = NegotiationRequirement.Required;

    private Certificate[] dtlsCertificates;
    private Object dtlsCertificateLock = new Object();

    private GatheringState gatheringState = GatheringState.New;

    /**
     * Gets the current local gathering state the connection.
     * @return GatheringState
     */
    public GatheringState getGatheringState() {
        // Returns _gatheringState, the field setGatheringState maintains, not the gatheringState
        // field declared above.
        return _gatheringState;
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

    /**
     * Creates the bundle manager on first use.
     */
    @Override
    BundleCoordinator<Stream, AudioStream, Context2, ApplicationStream, DataChannel> getBundleManager() {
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
        // Built and resolved synchronously, so the result is already settled when returned.
        // Streams other than audio and video are treated as application streams, and with several
        // of them the last one's data stream info is kept.
        AsyncResultSource<ConnectionDescription> source = new AsyncResultImpl<ConnectionDescription>();

        try
        {
            ConnectionDescription description = new ConnectionDescription();
            description.setId(super.getId());
            description.setExternalId(super.getExternalId());
            description.setState(super.getState());
            description.setClientInfo(ClientInfo.getCurrent());

            ArrayList<MediaStreamInfo> mediaDescriptions = new ArrayList<MediaStreamInfo>();

            for (StreamBase streamBase : getStreams()) {
                if (ObjectUtil.areEqual(streamBase.getType(), MediaType.Audio)) {
                    AudioStream stream = (AudioStream)streamBase;
                    mediaDescriptions.add(stream.getMediaStreamInfo());
                }
                else if (ObjectUtil.areEqual(streamBase.getType(), MediaType.Video)) {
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
        return streamCollection.toArray();
    }

    public <TStream extends Stream> ArrayList<TStream> getStreamsByType(MediaType mediaType)
    {
        return streamCollection.getByType(mediaType);
    }

    /**
     * Filters getStreams by type and keeps their order; the audio and application versions below
     * do the same.
     */
    public Context2[] getVideoStreams() {
        ArrayList<Context2> list = new ArrayList<Context2>();
        for (StreamBase streamBase : getStreams()) {
            if (ObjectUtil.areEqual(streamBase.getType(), MediaType.Video)) {
                list.add((Context2)streamBase);
            }
        }
        return list.toArray(new Context2[0]);
    }

    public AudioStream[] getAudioStreams() {
        ArrayList<AudioStream> list = new ArrayList<AudioStream>();
        for (StreamBase streamBase : getStreams()) {
            if (ObjectUtil.areEqual(streamBase.getType(), MediaType.Audio)) {
                list.add((AudioStream)streamBase);
            }
        }
        return list.toArray(new AudioStream[0]);
    }

    public ApplicationStream[] getApplicationStreams() {
        ArrayList<ApplicationStream> list = new ArrayList<ApplicationStream>();
        for (StreamBase streamBase : getStreams()) {
            if (ObjectUtil.areEqual(streamBase.getType(), MediaType.Application)) {
                list.add((ApplicationStream)streamBase);
            }
        }
        return list.toArray(new ApplicationStream[0]);
    }

    @Override
    public SessionDescription getRemoteDescription() {
        BundleManager bundleManager = this.bundleManager;
        if (bundleManager != null)
            return bundleManager.getRemoteDescription();
        else
            return null;
    }

    /**
     * Pushes the new bundle policy to every stream, then updateConnectionState recomputes the
     * negotiation state from the ICE agents.
     */
    @Override
    protected void onBundlePolicyChanged(BundlePolicy newPolicy) {
        super.onBundlePolicyChanged(newPolicy);

        for (Stream stream : getStreams()) {
            stream.setBundlePolicy(newPolicy);
        }

        updateConnectionState();
    }

    /**
     * Adds a remote ICE candidate to the transport of the stream at its media index. An index past
     * the stream count or a '.local' (mDNS) address throws. Component 1 selects the RTP transport
     * and any other component the RTCP transport. A missing transport, or a stream already
     * negotiated, resolves with null and drops the candidate; a transport without a gatherer
     * throws. Otherwise the candidate goes to the gatherer and the result resolves with the
     * candidate info.
     */
    @Override
    protected void processRemoteCandidate(AsyncResultImpl<CandidateInfo> asyncResult, CandidateInfo remoteCandidateInfo)
    {
        int mediaIndex = remoteCandidateInfo.getMediaIndex();
        IceCandidate iceCandidate = remoteCandidateInfo.getCandidate();

        if (mediaIndex >= ArrayUtil2.length(getStreams())) {
            throw new RuntimeException(new Exception("Candidate received with invalid media index."));
        }
        String iceCandidateAddress = iceCandidate.getConnectionAddress();

        if (iceCandidateAddress != null && iceCandidateAddress.endsWith(".local")) {
            throw new RuntimeException(new Exception("mDNS candidates are not supported."));
        }
        Stream stream = getStreams()[mediaIndex];
        IceTransport ice = iceCandidate.getComponentId() == 1 ? stream.getRtpTransport() : stream.getRtcpTransport();
        boolean negotiated;

        synchronized (lock) {
            // isNegotiated is read while holding the lock; the rest of the method runs without it.
            negotiated = stream.isNegotiated();
        }

        if (ice == null || negotiated)
        {
            asyncResult.resolve(null);
            return;
        }
        LinkedRecord linkedRecord = LinkedRecord.create(lock, iceCandidate);

        IceGatherer iceGatherer = ice.getIceGatherer();
        if (iceGatherer == null) {
            throw new RuntimeException(new Exception(StringUtil.format("Could not add SDP candidate '{0}' for {1} stream. No Ice transport has been prepared.",
                    iceCandidate.toString(), stream.getType().toString(), IntegerConverter.toText(Integer.valueOf(iceCandidate.getComponentId())))));
        }
        iceGatherer.addRemoteCandidate(linkedRecord);

        asyncResult.resolve(remoteCandidateInfo);
    }

    @Override
    protected void processLocalOffer(AsyncResultImpl<SessionDescription> result) {
        synchronized (lock) {
            // With trickle ICE, or once gathering is complete, the offer is produced now.
            // Otherwise the result is held in _candidateHandler and answered later.
            if (super.getTrickleIce() || ObjectUtil.areEqual(getGatheringState(), GatheringState.Complete)) {
                stop(new ApplicationEvent(super.getIcePolicy(), super.getIceAddressTypes(), getIceRole(), super.getBundlePolicy()), result);
            }
            else {
                _candidateHandler = result;
                // This flag makes setGatheringState answer through stop once gathering reaches
                // Complete.
                _gatheringCompleteFlag = true;
            }
        }
    }

    /**
     * Starts a renegotiation: a New connection moves to Initializing and any state other than
     * Connected is rejected with false. The bundle manager gets the current audio, video and
     * application streams, and transports are built when none exist. A build failure rejects with
     * the base error; with trickle ICE or complete gathering the result is answered now through
     * start; otherwise it waits with _closing set. True is returned whenever the request was
     * accepted.
     */
    @Override
    protected boolean processRenegotiation(AsyncResultImpl<SessionDescription> result) {
        synchronized (lock) {
            if (ObjectUtil.areEqual(super.getState(), ConnectionState.New))
                super.setState(ConnectionState.Initializing);
            else if (!ObjectUtil.areEqual(super.getState(), ConnectionState.Connected)) {
                result.reject(new Exception("SDP Renegotiation is only allowed when Connection is in the Connected state."));
                return false;
            }

            boolean success = true;
            bundleManager.setStreams(getAudioStreams(), getVideoStreams(), getApplicationStreams());

            if (ListUtil.size(gatherers) == 0)
                success = startTransports(null, SupportState.Unknown);

            if (!success) {
                result.reject(super.getError().getException());
                _candidateHandler = null;
                _closing = false;
                _gatheringCompleteFlag = false;
            }
            else if (super.getTrickleIce() || ObjectUtil.areEqual(getGatheringState(), GatheringState.Complete)) {
                _candidateHandler = null;
                _closing = false;
                _gatheringCompleteFlag = false;
                start(new ApplicationEvent(super.getIcePolicy(), super.getIceAddressTypes(), getIceRole(), super.getBundlePolicy()), result);
            }
            else {
                // Gathering is still running, so the result waits in _candidateHandler with _closing
                // set instead of being answered now.
                _candidateHandler = result;
                _closing = true;
            }

            return true;
        }
    }

    /**
     * Applies a description to the bundle manager and the transports. MaxBundle demands exactly
     * one bundle group or throws. After the base processing, candidates held by the bundle manager
     * are processed, bundled streams are bundled, and if any were, the secondary transports in
     * pendingBundleTransports are started and the list cleared. Answers and local descriptions
     * also apply transport replacements and detach streams from transports they stopped using, and
     * an initial remote description groups streams that share a group key.
     */
    @Override
    protected ResponseError processDescription(SessionDescription description, boolean isLocal) {
        bundleManager.reset();

        if (ObjectUtil.areEqual(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
            BundleGroup[] bundleGroups = description.getSdpMessage().getBundleGroups();
            if (bundleGroups == null || ArrayUtil2.length(bundleGroups) != 1) {
                throw new RuntimeException(new Exception(StringUtil.concat("Local bundle policy is set to MaxBundle, but ",
                        isLocal ? "local" : "remote", " description does not indicate support for bundling.")));
            }
        }

        ResponseError error = super.processDescription(description, isLocal);
        if (error != null) {
            return error;
        }

        CandidateInfo[] pendingCandidates = bundleManager.getPendingCandidates();
        for (CandidateInfo candidateInfo : pendingCandidates) {
            super.processLocalCandidate(candidateInfo);
        }

        Pair<Stream, Integer>[] bundledStreams = bundleManager.getBundledStreams();
        for (Pair<Stream, Integer> bundledStream : bundledStreams) {
            // Each pair carries a stream and the int that bundleStream receives with it.
            bundleStream(bundledStream.getItem1(), bundledStream.getItem2().intValue());
        }

        if (ArrayUtil2.length(bundledStreams) > 0) {
            for (IceTransport transport : pendingBundleTransports) {
                startBundleTransport(transport);
            }
            pendingBundleTransports.clear();
        }

        if (!description.isOffer() || isLocal) {
            Pair replacements = DescriptionHelper.getTransportReplacements(description, getStreams(), isLocal);

            // Each triple holds two IceTransports and an int holder, passed in that order to
            // replaceTransport.
            for (Triple replacement : (Triple[]) replacements.getItem1()) {
                replaceTransport((IceTransport) replacement.getItem1(), (IceTransport) replacement.getItem2(), ((IntHolder) replacement.getItem3()).getValue());
            }

            for (Stream stream : (Stream[]) replacements.getItem2()) {
                IceTransport activeTransport = stream.getActiveTransport();
                IceTransport rtpTransport = stream.getRtpTransport();

                // Only streams whose active transport differs from their RTP transport leave
                // lists, looked up by the active transport's gatherer id in dtlsStreamsByTransport
                // and its DTLS id in dtlsStreams; every listed stream has its active transport
                // cleared.
                if (activeTransport != null && !ObjectUtil.areEqual(activeTransport.getTransportId(), rtpTransport.getTransportId())) {
                    IceGatherer iceGatherer = activeTransport.getIceGatherer();
                    DtlsTransport dtls = activeTransport.getDtlsTransport();

                    // Detach the stream from the lists of the transport it no longer uses.
                    ValueHolder gathererHolder = new ValueHolder<>(null);
                    boolean gathererFound = HashMapExtensions.tryGetValue(dtlsStreamsByTransport, iceGatherer.getId(), gathererHolder);
                    ArrayList gathererStreams = (ArrayList) gathererHolder.getValue();
                    if (gathererFound) {
                        gathererStreams.remove(stream);
                    }

                    ValueHolder dtlsHolder = new ValueHolder<>(gathererStreams);
                    boolean dtlsFound = HashMapExtensions.tryGetValue(dtlsStreams, dtls.getId(), dtlsHolder);
                    ArrayList dtlsStreamList = (ArrayList) dtlsHolder.getValue();
                    if (dtlsFound) {
                        dtlsStreamList.remove(stream);
                    }
                }

                stream.setActiveTransport(null);
            }
        }

        // Grouping runs only for the first remote description, not for renegotiations or local
        // descriptions.
        if (!description.isRenegotiation() && !isLocal) {
            HashMap groups = new HashMap<>();

            for (Stream stream : getStreams()) {
                GroupableStream groupable = ObjectUtil.castOrNull(stream, GroupableStream.class);

                // Disabled groupable streams and those without a group key stay out of every
                // group.
                if (groupable != null && !groupable.isDisabled()) {
                    String groupKey = groupable.getGroupKey();

                    if (groupKey != null) {
                        ValueHolder groupHolder = new ValueHolder<>(null);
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

                // Groups of two or more are linked unless the first member is already grouped: the
                // first stream leads, and getRange from index 1 with count size - 1 passes the
                // rest; for example [x, y, z] groups y and z under x.
                if (ListUtil.size(group) > 1) {
                    GroupableStream first = (GroupableStream) CollectionHelper.toList(group).get(0);

                    if (!isGrouped(ObjectUtil.castOrNull(first, Stream.class))) {
                        groupStreams(first, (GroupableStream[]) CollectionHelper.getRange(group, 1, ListUtil.size(group) - 1).toArray(new GroupableStream[0]));
                    }
                }
            }
        }

        return null;
    }

    @Override
    protected void raisePendingCandidates() {
        // The pending list is copied and cleared before raising, so the loop works on a fixed set.
        CandidateInfo[] pendingCandidates = candidates.toArray(new CandidateInfo[0]);
        candidates.clear();

        for (CandidateInfo candidateInfo : pendingCandidates) {
            raiseLocalCandidate(candidateInfo);
        }
    }

    /**
     * A local offer is refused while a remote offer is pending; any exception, including one from
     * applyDescription, rejects the result instead of propagating.
     */
    @Override
    protected void setLocalDescription(AsyncResultImpl<SessionDescription> asyncResult, SessionDescription description) {
        try
        {
            synchronized (lock) {
                if (description.isOffer() && ObjectUtil.areEqual(super.getSignalingState(), SignalingState.HaveRemoteOffer)) {
                    throw new RuntimeException(new Exception("Cannot set a local offer when we have a remote offer."));
                }

                applyDescription(description, true, asyncResult);
            }
        }
        catch (Exception e) {
            asyncResult.reject(e);
        }
    }


    /**
     * Applies a remote description while holding the lock. The bundle manager reads it and returns
     * new and removed streams. A renegotiation must pass isRenegotiationCompatible; its new
     * streams are created and registered with added true, and its removed streams detached.
     * MaxBundle needs bundle transports. A New connection moves to Initializing; otherwise only a
     * Connected one, or an Initializing one with no remote description yet, may continue. An offer
     * makes this side Controlled and builds transports if none exist; applyDescription then
     * finishes. Exceptions reject the result.
     */
    @Override
    protected void setRemoteDescription(final AsyncResultImpl<SessionDescription> result, SessionDescription description)
    {
        try
        {
            synchronized (lock) {
                description.setLocalSessionInfo(bundleManager.getLocalSessionInfo());

                Pair remoteBundledStreamsInfo = bundleManager.processRemoteDescription(description, getAudioStreams(), getVideoStreams(), getApplicationStreams());

                if (description.isRenegotiation()) {
                    if (!isRenegotiationCompatible(description, getRemoteDescription())) {
                        throw new RuntimeException(new Exception("Remote description is not compatible with the existing remote description."));
                    }
                    initializeStreams(collectRemoteStreams(remoteBundledStreamsInfo, getStreamFactory(), getDataStreamMap()), true);
                    removeStreams((Object[]) remoteBundledStreamsInfo.getItem2());
                }

                BundleTransport[] bundleTransports = DescriptionHelper.getBundleTransports(description, getStreams());
                if ((bundleTransports == null || ArrayUtil2.length(bundleTransports) == 0) && ObjectUtil.areEqual(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
                    throw new RuntimeException(new Exception("Local bundle policy is set to MaxBundle, but remote description does not indicate support for bundling."));
                }

                // Unified plan SDP becomes SupportState.Supported, which negotiateBundle weighs
                // together with a Negotiated ICE role.
                SupportState unifiedPlanSdpSemantics = description.getSdpMessage().isUnifiedPlan() ? SupportState.Supported : SupportState.Unsupported;

                if (ObjectUtil.areEqual(super.getState(), ConnectionState.New)) {
                    super.setState(ConnectionState.Initializing);
                }
                else if (!ObjectUtil.areEqual(super.getState(), ConnectionState.Connected) && !(ObjectUtil.areEqual(super.getState(), ConnectionState.Initializing) && bundleManager.getRemoteDescription() == null)) {
                    result.reject(new Exception("SDP Renegotiation is only allowed when Connection is in the Connected state."));
                    return;
                }


                if (!description.isRenegotiation() && getRemoteDescription() != null) {
                    throw new RuntimeException(new Exception("Remote description is already set."));
                }

                if (description.isOffer()) {
                    // Receiving an offer makes this side the controlled ICE agent; initialise set
                    // it to controlling.
                    setPeerDescription(IceRole.Controlled);

                    boolean success = true;

                    if (ListUtil.size(gatherers) == 0)
                        success = startTransports(bundleTransports, unifiedPlanSdpSemantics);

                    if (!success) {
                        result.reject(super.getError() == null ? null : super.getError().getException());
                        return;
                    }
                }

                applyDescription(description, false, result);
            }
        }
        catch (Exception e) {
            result.reject(e);
        }
    }

    /**
     * Reacts after the base class records a state. Initializing starts the scheduler and, when the
     * timeout starts early, schedules the connect timeout; Connecting schedules it when it did not
     * start early, so it is scheduled once either way. Closed and Failed detach the bandwidth
     * handlers and clear every stream's transports, Connected, Closing and Failing reapply
     * updateStreamEnabled to each stream, and New does nothing.
     */
    @Override
    protected void onStateChanged() {
        super.onStateChanged();

        if (ObjectUtil.areEqual(super.getState(), ConnectionState.Initializing)) {
            scheduler.start();

            if (super.isTimeoutStartedEarly()) {
                // Held in localDescription so changeStateWithError can cancel it; the base class
                // timeout value is its first timing argument.
                TransferRequest connectTimeout = localDescription = new TransferRequest(new IdentifiedCallback<TransferRequest>() {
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
        else if (ObjectUtil.areEqual(super.getState(), ConnectionState.Connecting)) {
            if (!super.isTimeoutStartedEarly()) {
                TransferRequest connectTimeout = localDescription = new TransferRequest(new IdentifiedCallback<TransferRequest>() {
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
            boolean connected = ObjectUtil.areEqual(super.getState(), ConnectionState.Connected);

            if (!connected && !ObjectUtil.areEqual(super.getState(), ConnectionState.Closing) && !ObjectUtil.areEqual(super.getState(), ConnectionState.Failing)) {
                if (ObjectUtil.areEqual(super.getState(), ConnectionState.Closed) || ObjectUtil.areEqual(super.getState(), ConnectionState.Failed)) {
                    for (Stream stream : getStreams()) {
                        if (ObjectUtil.areEqual(stream.getType(), MediaType.Audio)) {
                            ((AudioStream)stream).removeOnBandwidthAdaptationPolicyChange(new IdentifiedCallback<Stream>() {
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
                        else if (ObjectUtil.areEqual(stream.getType(), MediaType.Video)) {
                            ((Context2)stream).removeOnBandwidthAdaptationPolicyChange(new IdentifiedCallback<Stream>() {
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


    /**
     * Turns on a log line for every ICE state change.
     */
    private boolean logIceStateChanges = false;
    /**
     * DTLS transports by id. An entry is removed when its transport shuts down with isShutDown()
     * set.
     */
    private HashMap<String, DtlsTransport> dtlsTransportsById = new HashMap<>();
    /**
     * Core ICE transport id to its streams. The entry is removed when that transport shuts down.
     */
    private HashMap<String, ArrayList<Stream>> coreTransportStreams = new HashMap<>();
    /**
     * Candidates held back by processNewLocalCandidate until they can be raised.
     */
    private ArrayList<LocalCandidate> pendingLocalCandidates = new ArrayList<>();

    /**
     * Handles a DTLS transport state change under the lock. On Connected it starts SCTP on data
     * streams and keys audio and video streams. On Failed or Closed it decides whether the
     * shutdown was expected or must be reported.
     */
    private void processDtlsTransportStateChange(DtlsTransport transport) {
        synchronized (lock) {
            DtlsTransportState state = transport.getState();
            if (ObjectUtil.areEqual(state, DtlsTransportState.Connected)) {
                if (!super.isClosed()) {
                    ValueHolder<ArrayList<Stream>> holder = new ValueHolder<>(null);
                    // dtlsStreams lists the streams keyed by this DTLS id; one DTLS transport
                    // serves several streams when they are bundled.
                    boolean found = MapUtil.tryGet(dtlsStreams, transport.getId(), holder);
                    ArrayList<Stream> list = holder.getValue();
                    if (found) {
                        log.info(StringUtil.format("DTLS transport {0} connected. Starting remaining transports on associated streams.",
                                transport.getId()));
                        for (Stream stream : list) {
                            if (ObjectUtil.areEqual(stream.getType(), MediaType.Application)) {
                                // Data streams start SCTP over the connected DTLS transport; a
                                // missing SCTP transport is reported and the loop moves on.
                                SctpTransport sctp = ((ApplicationStream) stream).getSctpTransport();
                                if (sctp == null) {
                                    handleFailure(new ResponseError(ErrorCode.ConnectionInvalidArchitecture,
                                            new Exception("Data stream does not have SCTP transport assigned.")),
                                            TransportType.DtlsTransport, transport.getId());
                                    continue;
                                }
                                sctp.start();
                                continue;
                            }
                            if (!ObjectUtil.areEqual(stream.getType(), MediaType.Audio) && !ObjectUtil.areEqual(stream.getType(), MediaType.Video)) {
                                handleFailure(new ResponseError(ErrorCode.ConnectionInvalidArchitecture,
                                        new Exception(StringUtil.format("Unsupported data stream type {0}.",
                                        stream.getType().toString()))), TransportType.DtlsTransport, transport.getId());
                                continue;
                            }
                            IceTransport rtpTransport = stream.getRtpTransport();
                            IceTransport rtcpTransport = stream.getRtcpTransport();
                            // remoteDtls is the RTCP transport's DTLS layer and localDtls the RTP
                            // transport's.
                            DtlsTransport remoteDtls;
                            if (rtcpTransport == null) {
                                remoteDtls = null;
                            } else {
                                remoteDtls = rtcpTransport.getDtlsTransport();
                            }
                            DtlsTransport localDtls;
                            if (rtpTransport == null) {
                                localDtls = null;
                            } else {
                                localDtls = rtpTransport.getDtlsTransport();
                            }
                            if (rtpTransport != null) {
                                if (remoteDtls == null) {
                                    continue;
                                }
                                DtlsTransportState remoteState = remoteDtls.getState();
                                DtlsTransportState connected = DtlsTransportState.Connected;
                                // When rtpTransport is set, the stream is keyed only once both DTLS
                                // transports report Connected. A call for whichever connects first
                                // skips the stream, and the later call sets it up.
                                if (!ObjectUtil.areEqual(remoteState, connected) || localDtls == null || !ObjectUtil.areEqual(localDtls.getState(), connected)) {
                                    continue;
                                }
                            }
                            int profileId = remoteDtls.getSrtpProfile();
                            // A profile of 0 means no SRTP profile was agreed. The error goes
                            // through handleFailure instead of keying the stream.
                            if (profileId == 0) {
                                handleFailure(new ResponseError(ErrorCode.ConnectionTransportClosed,
                                        new Exception(StringUtil.format("DTLS-SRTP negotiation failed for {0} stream.",
                                        stream.getType().toString()))), TransportType.DtlsTransport, transport.getId());
                                continue;
                            }
                            // The profile and all four key values come from remoteDtls. Only the
                            // priority passed last comes from rtcpTransport.
                            BitBuffer localKey = remoteDtls.getLocalKeyMaterial();
                            BitBuffer remoteKey = remoteDtls.getRemoteKeyMaterial();
                            // Argument order is profile, local key, local salt, remote key, remote
                            // salt, then the priority.
                            startRtpTransport(stream, profileId, localKey, remoteDtls.getLocalSaltMaterial(), remoteKey, remoteDtls.getRemoteSaltMaterial(), rtcpTransport.getPriority());
                        }
                    }
                }
            } else {
                DtlsTransportState failed = DtlsTransportState.Failed;
                if (ObjectUtil.areEqual(state, failed) || ObjectUtil.areEqual(state, DtlsTransportState.Closed)) {
                    // isIgnored() and isShutDown() mark expected shutdowns. With isIgnored() the
                    // streams keep running and encryption moves to the SRTP transport. With
                    // isShutDown() the entry is removed from dtlsTransportsById and
                    // shutDownDtlsTransport continues with the ICE shutdown. Any other Failed or
                    // Closed state is reported through handleFailure.
                    if (!super.isClosed()) {
                        if (transport.isIgnored()) {
                            ValueHolder<ArrayList<Stream>> holder = new ValueHolder<>(null);
                            boolean found = MapUtil.tryGet(dtlsStreams, transport.getId(), holder);
                            ArrayList<Stream> list = holder.getValue();
                            if (found) {
                                Iterator<Stream> iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    Stream stream = iterator.next();
                                    log.info(StringUtil.format("DTLS transport {0} shut down expectedly. Encryption and Decryption on stream type {1} with id {2} will happen in SRTP transport.",
                                            transport.getId(), stream.getType().toString(), stream.getId()));
                                }
                            }
                        } else if (transport.isShutDown()) {
                            log.info(StringUtil.format("DTLS transport {0} shut down expectedly. Proceeding with Ice Transport shutdown.",
                                    transport.getId()));
                            MapUtil.remove(dtlsTransportsById, transport.getId());
                            shutDownDtlsTransport(transport);
                        } else {
                            ResponseError error;
                            // Failed carries the transport's own error from getError(). A plain
                            // Closed gets a generic ConnectionTransportClosed error.
                            if (ObjectUtil.areEqual(state, failed)) {
                                error = transport.getError();
                                log.error(StringUtil.format("{0}. Connection {1} will shut down.", error.getDescription(), super.getId()));
                            } else {
                                error = new ResponseError(ErrorCode.ConnectionTransportClosed,
                                        new Exception("DTLS transport shut down unexpectedly"));
                            }
                            handleFailure(error, TransportType.DtlsTransport, transport.getId());
                        }
                    } else if (!ObjectUtil.areEqual(super.getState(), ConnectionState.Closing) && !ObjectUtil.areEqual(super.getState(), ConnectionState.Failing)) {
                        if (ObjectUtil.areEqual(super.getState(), ConnectionState.Closed) || ObjectUtil.areEqual(super.getState(), ConnectionState.Failed)) {
                            log.info(StringUtil.format("DTLS transport reports being in {1} state, but connection {0} is already closed.",
                                    super.getId(), state.toString()));
                            transport.removeOnStateChange(new IdentifiedCallback<DtlsTransport>() {
                                @Override
                                public void invoke(DtlsTransport transport) {
                                    Connection2.this.processDtlsTransportStateChange(transport);
                                }

                                @Override
                                public String getId() {
                                    return "fm.lanvozo.Connection.processDtlsTransportStateChange";
                                }
                            });
                        }
                    } else if (state == DtlsTransportState.Closed || state == failed) {
                        // While the connection is Closing or Failing, a Failed or Closed DTLS
                        // transport goes straight on to shutDownDtlsTransport.
                        shutDownDtlsTransport(transport);
                    }
                }
            }
            return;
        }
    }

    /**
     * Handles a gatherer state change under the lock, separating live states from terminal ones
     * and expected closes from unexpected ones.
     */
    private void processGathererStateChange(IceGatherer gatherer) {
        synchronized (lock) {
            GatheringState gathererState;
            // A null gatherer is treated as Failed.
            if (gatherer != null) {
                gathererState = gatherer.getState();
            } else {
                gathererState = GatheringState.Failed;
            }
            GatheringState failed = GatheringState.Failed;
            if (!ObjectUtil.areEqual(gathererState, failed) && !ObjectUtil.areEqual(gathererState, GatheringState.Closing) && !ObjectUtil.areEqual(gathererState, GatheringState.Closed)) {
                // A gatherer entering Gathering also starts its alternate gatherer, if it has
                // one. Every non-terminal state ends in updateAggregateIceState().
                if (ObjectUtil.areEqual(gathererState, GatheringState.Gathering)) {
                    IceGatherer alternate = gatherer.getAlternate();
                    if (alternate != null) {
                        alternate.start();
                    }
                    updateAggregateIceState();
                } else {
                    updateAggregateIceState();
                }
            } else {
                ConnectionState state = super.getState();
                ConnectionState closing = ConnectionState.Closing;
                // While the connection is still live and the gatherer was not stopped on purpose,
                // a Failed gatherer is only logged. A Closing or Closed one is reported through
                // handleFailure.
                if (!ObjectUtil.areEqual(state, closing) && !ObjectUtil.areEqual(super.getState(), ConnectionState.Closed) && !ObjectUtil.areEqual(super.getState(), ConnectionState.Failing)
                        && !ObjectUtil.areEqual(super.getState(), ConnectionState.Failed) && !gatherer.isStopRequested()) {
                    if (ObjectUtil.areEqual(gathererState, failed)) {
                        String message = StringUtil.format("Connection {0}: Gatherer {1} error {2}", super.getId(), gatherer.getId(),
                                gatherer.getError() != null ? gatherer.getError().getDescription() : "Generic gatherer error.");
                        log.error(message);
                    } else {
                        String message = StringUtil.format("Connection {0}: Gatherer {1} shut down unexpectedly.", super.getId(),
                                gatherer.getId());
                        handleFailure(new ResponseError(ErrorCode.ConnectionTransportClosed, new Exception(message)), TransportType.Gatherer, gatherer.getId());
                    }
                } else if (gatherer.isStopRequested()) {
                    if (gathererState == GatheringState.Closed || gathererState == failed) {
                        // gatherersById loses the gatherer, so updateAggregateIceState and
                        // onShutdownTimer stop counting it.
                        MapUtil.remove(gatherersById, gatherer.getId());
                        gatherer.removeOnStateChange(new IdentifiedCallback<IceGatherer>() {
                            @Override
                            public void invoke(IceGatherer gatherer) {
                                Connection2.this.processGathererStateChange(gatherer);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processGathererStateChange";
                            }
                        });
                        gatherer.removeOnNewLocalCandidate(new IdentifiedBiHandler<IceGatherer, LinkedRecord>() {
                            @Override
                            public void invoke(IceGatherer gatherer, LinkedRecord candidate) {
                                Connection2.this.processNewLocalCandidate(gatherer, candidate);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processNewLocalCandidate";
                            }
                        });
                        log.info(StringUtil.format("Gatherer {0} shut down gracefully.", gatherer.getId()));
                    }
                } else if (!ObjectUtil.areEqual(super.getState(), closing) && !ObjectUtil.areEqual(super.getState(), ConnectionState.Failing)) {
                    // Only reached with no stop requested while the connection is Closed or
                    // Failed.
                    if (ObjectUtil.areEqual(super.getState(), ConnectionState.Closed) || ObjectUtil.areEqual(super.getState(), ConnectionState.Failed)) {
                        log.info(StringUtil.format("Gatherer reports being in {1} state, but Connection {0} is already closed.",
                                super.getId(), gathererState.toString()));
                        gatherer.removeOnStateChange(new IdentifiedCallback<IceGatherer>() {
                            @Override
                            public void invoke(IceGatherer gatherer) {
                                Connection2.this.processGathererStateChange(gatherer);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processGathererStateChange";
                            }
                        });
                        gatherer.removeOnNewLocalCandidate(new IdentifiedBiHandler<IceGatherer, LinkedRecord>() {
                            @Override
                            public void invoke(IceGatherer gatherer, LinkedRecord candidate) {
                                Connection2.this.processNewLocalCandidate(gatherer, candidate);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processNewLocalCandidate";
                            }
                        });
                    }
                } else if (ObjectUtil.areEqual(gathererState, GatheringState.Closed)) {
                    log.info(StringUtil.format("Gatherer {0} shut down gracefully.", gatherer.getId()));
                    // Reached while the connection is Closing or Failing with no stop requested: a
                    // Closed gatherer schedules onShutdownTimer with 1 as its first timing
                    // argument.
                    ScheduledItem timer = gathererCheckTimer = new ScheduledItem(new IdentifiedCallback<ScheduledItem>() {
                        @Override
                        public void invoke(ScheduledItem timer) {
                            Connection2.this.onShutdownTimer(timer);
                        }

                        @Override
                        public String getId() {
                            return "fm.lanvozo.Connection.verifyGatherersDown";
                        }
                    }, 1, ScheduledItem.getUnset(), ScheduledItem.getUnset(), 1);
                    scheduler.add(timer);
                }
                // updateAggregateIceState() runs after every terminal gatherer state, whichever
                // branch above was taken.
                updateAggregateIceState();
            }
            return;
        }
    }

    /**
     * Handles an ICE transport that shut down gracefully: its handlers are released and its
     * mappings are cleared. Lookup failures are reported through handleFailure as an invalid
     * architecture.
     */
    private void handleIceTransportShutdown(IceAgent transport) {
        log.info(StringUtil.format("IceTransport {0} shut down gracefully.", transport.getId()));
        transport.removeOnStateChange(new IdentifiedCallback<IceAgent>() {
            @Override
            public void invoke(IceAgent transport) {
                Connection2.this.processIceTransportStateChange(transport);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.Connection.processIceTransportStateChange";
            }
        });
        transport.removeOnActiveCandidatePairChange(new IdentifiedBiHandler<IceAgent, CandidatePair>() {
            @Override
            public void invoke(IceAgent transport, CandidatePair pair) {
                Connection2.this.onNetworkRouteChanged(transport, pair);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.Connection.processActiveCandidatePairChange";
            }
        });
        try {
            // The coreTransportStreams entry is removed first, so the streams are detached from
            // this transport even when no coreTransportsById entry is found.
            MapUtil.remove(coreTransportStreams, transport.getId());
            ValueHolder<IceTransport> holder = new ValueHolder<>(null);
            boolean found = MapUtil.tryGet(coreTransportsById, transport.getId(), holder);
            IceTransport iceTransport = holder.getValue();
            if (found) {
                MapUtil.remove(coreTransportsById, transport.getId());
                if (iceTransport != null) {
                    IceGatherer gatherer = iceTransport.getGatherer();
                    // addToMapList adds the transport to the list under its gatherer's id in
                    // gathererTransports before tryShutDownGatherer is called with that gatherer.
                    addToMapList(gathererTransports, gatherer.getId(), iceTransport);
                    // tryShutDownGatherer takes the lock and calls shutDownGatherer for the
                    // gatherer.
                    tryShutDownGatherer(gatherer);
                }
            } else {
                handleFailure(new ResponseError(ErrorCode.ConnectionInvalidArchitecture,
                        new Exception("No Gatherer transport found for Core Transport while shutting down. Will attempt to close all remaining inner transports.")),
                        TransportType.IceTransport, transport.getId());
            }
        } catch (Exception e3) {
            String message = StringUtil.format("No Gatherer transport found for Core Transport while shutting down. Will attempt to close all remaining inner transports.",
                    new Object[0]);
            log.errorWithException(message, e3);
            handleFailure(new ResponseError(ErrorCode.ConnectionInvalidArchitecture, e3), TransportType.IceTransport, transport.getId());
        }
    }

    private void processIceTransportStateChange(IceAgent transport) {
        synchronized (lock) {
            // logIceStateChanges turns on a log line for every ICE state change.
            if (logIceStateChanges) {
                log.info(StringUtil.format("Ice transport {0} state change to {1}", transport.getId(), transport.getIceState().toString()));
            }
            IceState iceState = transport.getIceState();
            // updateConnectionState() runs for every ICE state change, before the new state is
            // acted on.
            updateConnectionState();
            if (iceState == IceState.Connected) {
                // The marker on the transport separates the first Connected
                // (onIceTransportConnected) from a later one after a drop (markStreamsConnected).
                // It is never cleared here, so every later Connected goes to markStreamsConnected.
                if (transport.getDynamicValue("fm.icelink.IceTransportAlreadyConnected") == null) {
                    transport.setDynamicValue("fm.icelink.IceTransportAlreadyConnected", new Object());
                    onIceTransportConnected(transport);
                } else {
                    log.info(StringUtil.format("Connectivity is now available with peer for connection {0}.", super.getId()));
                    markStreamsConnected(transport);
                }
            } else if (iceState == IceState.Disconnected) {
                // Disconnected only logs; the negotiation state was already recomputed above.
                warnConnectivityUnavailable(transport);
            } else if (iceState == IceState.Closed) {
                // Closed goes to onIceTransportStateChanged, which tells a planned shutdown from
                // an unexpected one.
                onIceTransportStateChanged(transport);
            } else if (iceState == IceState.Failed) {
                // Failed reports the transport's own error from getError(). Any state not listed
                // is ignored here.
                handleFailure(transport.getError(), TransportType.IceTransport, transport.getId());
            }
            return;
        }
    }

    /**
     * Gives the media transport its state handler, then wires the matching stream's pipe back to
     * that stream.
     */
    private void attachMediaTransport(MediaTransport transport) {
        // The state handler is added without a matching remove, unlike most registrations in this
        // class.
        transport.addStateHandler(new IdentifiedCallback<MediaTransport>() {
            @Override
            public void invoke(MediaTransport transport) {
                Connection2.this.processMediaTransportStateChange(transport);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.Connection.processMediaTransportStateChange";
            }
        });
        try {
            // An audio transport matches only audio streams in audioStreamsById, and a video one
            // only video streams in videoStreamsById. The entry is removed as soon as it is
            // found, even when the stream has no pipe.
            if (transport instanceof AudioMediaTransport) {
                if (audioStreamsById.containsKey(transport.getId())) {
                    Stream stream = (Stream) MapUtil.asMap(audioStreamsById).get(transport.getId());
                    MapUtil.remove(audioStreamsById, transport.getId());
                    AudioStream audio = (AudioStream) stream;
                    MediaPipe pipe = audio.getPipe();
                    if (pipe != null) {
                        // Control frames and frames from the pipe are handed to the stream's
                        // receiveControlFrames and receiveFrame.
                        pipe.addOnProcessControlFrames(new IdentifiedCallback<MediaControlFrame[]>() {
                            @Override
                            public void invoke(MediaControlFrame[] controlFrames) {
                                audio.receiveControlFrames(controlFrames);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.MediaStream<fm.lanvozo.IAudioOutput,fm.lanvozo.IAudioOutputCollection,fm.lanvozo.IAudioInput,fm.lanvozo.IAudioInputCollection,fm.lanvozo.IAudioElement,fm.lanvozo.AudioSource,fm.lanvozo.AudioSink,fm.lanvozo.AudioPipe,fm.lanvozo.AudioTrack,fm.lanvozo.AudioBranch,fm.lanvozo.AudioFrame,fm.lanvozo.AudioBuffer,fm.lanvozo.AudioBufferCollection,fm.lanvozo.AudioFormat,fm.lanvozo.AudioFormatCollection>.receiveControlFrames";
                            }
                        });
                        pipe.addOnProcessFrame(new IdentifiedCallback<AudioFrame>() {
                            @Override
                            public void invoke(AudioFrame frame) {
                                audio.receiveFrame(frame);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.MediaStream<fm.lanvozo.IAudioOutput,fm.lanvozo.IAudioOutputCollection,fm.lanvozo.IAudioInput,fm.lanvozo.IAudioInputCollection,fm.lanvozo.IAudioElement,fm.lanvozo.AudioSource,fm.lanvozo.AudioSink,fm.lanvozo.AudioPipe,fm.lanvozo.AudioTrack,fm.lanvozo.AudioBranch,fm.lanvozo.AudioFrame,fm.lanvozo.AudioBuffer,fm.lanvozo.AudioBufferCollection,fm.lanvozo.AudioFormat,fm.lanvozo.AudioFormatCollection>.receiveFrame";
                            }
                        });
                        if (transport instanceof AudioMediaTransport) {
                            // Once the pipe is wired, the stream's pending format is cleared.
                            audio.setPendingFormat(null);
                        }
                    }
                }
            } else if (transport instanceof VideoMediaTransport && videoStreamsById.containsKey(transport.getId())) {
                Stream stream = (Stream) MapUtil.asMap(videoStreamsById).get(transport.getId());
                MapUtil.remove(videoStreamsById, transport.getId());
                Context2 video = (Context2) stream;
                MediaPipe pipe = video.getPipe();
                if (pipe != null) {
                    pipe.addOnProcessControlFrames(new IdentifiedCallback<MediaControlFrame[]>() {
                        @Override
                        public void invoke(MediaControlFrame[] controlFrames) {
                            video.receiveControlFrames(controlFrames);
                        }

                        @Override
                        public String getId() {
                            return "fm.lanvozo.MediaStream<fm.lanvozo.IVideoOutput,fm.lanvozo.IVideoOutputCollection,fm.lanvozo.IVideoInput,fm.lanvozo.IVideoInputCollection,fm.lanvozo.IVideoElement,fm.lanvozo.VideoSource,fm.lanvozo.VideoSink,fm.lanvozo.VideoPipe,fm.lanvozo.VideoTrack,fm.lanvozo.VideoBranch,fm.lanvozo.VideoFrame,fm.lanvozo.VideoBuffer,fm.lanvozo.VideoBufferCollection,fm.lanvozo.VideoFormat,fm.lanvozo.VideoFormatCollection>.receiveControlFrames";
                        }
                    });
                    pipe.addOnProcessFrame(new IdentifiedCallback<VideoFrame>() {
                        @Override
                        public void invoke(VideoFrame frame) {
                            video.receiveFrame(frame);
                        }

                        @Override
                        public String getId() {
                            return "fm.lanvozo.MediaStream<fm.lanvozo.IVideoOutput,fm.lanvozo.IVideoOutputCollection,fm.lanvozo.IVideoInput,fm.lanvozo.IVideoInputCollection,fm.lanvozo.IVideoElement,fm.lanvozo.VideoSource,fm.lanvozo.VideoSink,fm.lanvozo.VideoPipe,fm.lanvozo.VideoTrack,fm.lanvozo.VideoBranch,fm.lanvozo.VideoFrame,fm.lanvozo.VideoBuffer,fm.lanvozo.VideoBufferCollection,fm.lanvozo.VideoFormat,fm.lanvozo.VideoFormatCollection>.receiveFrame";
                        }
                    });
                    if (transport instanceof VideoMediaTransport) {
                        video.setPendingFormat(null);
                    }
                }
            }
        } catch (Exception e3) {
            String message = StringUtil.format("No Dtls transport found for Reliable Data Transport while shutting down. Will attempt to close all remaining inner transports.",
                    new Object[0]);
            log.warnWithException(message, e3);
            handleFailure(new ResponseError(ErrorCode.ConnectionInvalidArchitecture, e3), TransportType.SctpTransport, transport.getId());
        }
    }

    /**
     * Discards the boolean returned by onMediaTransportStateChange.
     */
    private void processMediaTransportStateChange(MediaTransport transport) {
        onMediaTransportStateChange(transport);
    }

    /**
     * Returns the static certificates field, shared by all instances.
     */
    public static Certificate[] getSharedCertificates() {
        return certificates;
    }

    private void processNewLocalCandidate(IceGatherer gatherer, LinkedRecord candidateRecord) {
        ArrayList<LocalCandidate> list = new ArrayList<>();
        synchronized (lock) {
            boolean closed = ObjectUtil.areEqual(super.getState(), ConnectionState.Closed);
            int addFlag = 0;
            // Only states other than New, Closing, Closed, Failing and Failed process the
            // candidate; in those states it is dropped.
            if (!closed && !ObjectUtil.areEqual(super.getState(), ConnectionState.Closing) && !ObjectUtil.areEqual(super.getState(), ConnectionState.Failing)
                    && !ObjectUtil.areEqual(super.getState(), ConnectionState.Failed) && !ObjectUtil.areEqual(super.getState(), ConnectionState.New)) {
                ValueHolder<ArrayList<IceTransport>> holder = new ValueHolder<>(null);
                boolean found = MapUtil.tryGet(gathererTransports, gatherer.getId(), holder);
                ArrayList<IceTransport> transports = holder.getValue();
                if (found) {
                    for (IceTransport iceTransport : transports) {
                        IceAgent core = iceTransport.getIceAgent();
                        ValueHolder<ArrayList<Stream>> holder2 = new ValueHolder<>(null);
                        boolean found2 = MapUtil.tryGet(dtlsStreamsByTransport, core.getId(), holder2);
                        ArrayList<Stream> streams = holder2.getValue();
                        if (found2) {
                            int protocol;
                            // Protocol is 1 when the ICE agent's component is Rtp and 2 otherwise.
                            // The same number goes into every candidate made from this record.
                            if (ObjectUtil.areEqual(iceTransport.getIceAgent().getComponent(), IceComponent.Rtp)) {
                                protocol = 1;
                            } else {
                                protocol = 2;
                            }
                            for (Stream stream : streams) {
                                // With protocol 1 a stream gets the candidate only when its RTCP
                                // transport (its RTP transport when it has none) matches this
                                // transport by id. With protocol 2 every stream on the core gets
                                // one. A notifying stream never gets one.
                                if (!stream.isNotifying() && (ObjectUtil.areEqual((stream.getRtcpTransport() != null ? stream.getRtcpTransport() : stream.getRtpTransport()).getId(), iceTransport.getId()) || protocol == 2)) {
                                    // The record becomes one candidate per matching stream,
                                    // carrying the protocol number and the stream's index, which
                                    // onLocalCandidate later maps to the signaling index.
                                    LocalCandidate candidate = candidateRecord.toCandidate(protocol, stream.getIndex());
                                    candidate.setRelayed(false);
                                    list.add(candidate);
                                    stream.addLocalCandidate(candidate);
                                }
                            }
                        }
                    }
                }
                // Candidates are queued unless the connection is already negotiating or connected.
                if (!ObjectUtil.areEqual(super.getState(), ConnectionState.Connected) && !ObjectUtil.areEqual(super.getState(), ConnectionState.Connecting) || !super.getTrickleIce()) {
                    // Also queued whenever trickle ICE is off, since the test is (not Connected
                    // and not Connecting) or no trickle; for example a Connecting connection with
                    // trickle on raises candidates at once, and the same connection without
                    // trickle queues them here.
                    CollectionHelper.addAll(pendingLocalCandidates, list);
                } else {
                    addFlag = 1;
                }
            }
            if (addFlag != 0) {
                for (LocalCandidate candidate : list) {
                    // Raised while still holding the lock, through onLocalCandidate, which maps
                    // each stream index first.
                    onLocalCandidate(candidate);
                }
            }
            return;
        }
    }

    /**
     * Gives a data channel the state handler for processReliableDataChannelStateChange, removing
     * any earlier one with the same id first, holding the lock throughout.
     */
    private void watchReliableDataChannel(DataChannel channel) {
        synchronized (lock) {
            channel.removeOnStateChange(new IdentifiedCallback<DataChannel>() {
                @Override
                public void invoke(DataChannel channel) {
                    Connection2.this.processReliableDataChannelStateChange(channel);
                }

                @Override
                public String getId() {
                    return "fm.lanvozo.Connection.processReliableDataChannelStateChange";
                }
            });
            channel.addOnStateChange(new IdentifiedCallback<DataChannel>() {
                @Override
                public void invoke(DataChannel channel) {
                    Connection2.this.processReliableDataChannelStateChange(channel);
                }

                @Override
                public String getId() {
                    return "fm.lanvozo.Connection.processReliableDataChannelStateChange";
                }
            });
            return;
        }
    }
}
