package fm.lanvozo;

import java.util.ArrayList;
import java.util.HashMap;

class Connection2 extends ConnectionBase<Connection2, Stream, AudioStream, Context2, ApplicationStream, DataChannel> {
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
     * Must stay below maxDtlsVersion: field initializers run in declaration order, so this starts
     * out equal to the highest allowed DTLS version.
     */
    private DtlsVersion dtlsVersion = maxDtlsVersion;
    private RoleMode roleMode = RoleMode.Auto;
    private CipherSuite[] cipherSuites = {CipherSuite.EcdheEcdsaAes128GcmSha256, CipherSuite.EcdheRsaAes128GcmSha256};
    private Object stateLock = new Object();
    private TransportSettings transportSettings = null;
    private ArrayList<IceTransport> gatherers = new ArrayList<>();
    private ArrayList<IceTransport> pendingBundleTransports = new ArrayList<>();
    private HashMap<String, ArrayList<IceTransport>> transportListsById = new HashMap<>();
    private HashMap<String, IceTransport> primaryTransportsById = new HashMap<>();
    private HashMap<String, IceTransport> secondaryTransportsById = new HashMap<>();
    private HashMap<String, ArrayList<Stream>> streamsByLocalKey = new HashMap<>();
    private HashMap<String, ArrayList<Stream>> streamsByRemoteKey = new HashMap<>();
    private HashMap<String, ApplicationStream> dataConnectionsByKey = new HashMap<>();
    private HashMap<String, ApplicationStream> reliableDataByKey = new HashMap<>();
    private HashMap<String, AudioStream> audioStreamsById = new HashMap<>();
    private HashMap<String, Context2> videoStreamsById = new HashMap<>();
    private ProcessingState processingState = ProcessingState.New;
    private HashMap<String, TransportAddress> addressesById = new HashMap<>();
    private ArrayList<PendingAction> pendingActions = new ArrayList<>();
    private StreamCollection streamCollection = new StreamCollection();
    private AsyncResult<SessionDescription> descriptionPromise = null;
    private boolean negotiating = false;
    private boolean renegotiationNeeded = false;
    private ArrayList<Stream> addedStreams = new ArrayList<>();

    public Connection2(Object context, Stream[] streams) {
        super(context);
        // Streams are set up only after the base class has been initialised with the context.
        initialise(streams);
    }

    /**
     * Builds local streams for streams the remote peer has added. Media and data streams are
     * handled separately, and either list throws when it has entries but no matching callback.
     */
    static Stream[] collectRemoteStreams(Pair<RemoteStreamInfo[], Object[]> remoteStreams, Transformer<RemoteStreamInfo, Stream> onAddTransport, Callback<Stream> onAddStream) {
        // add new remote streams.
        RemoteStreamInfo[] newRemoteStreams = remoteStreams.getFirst();
        ArrayList<Stream> addedStreams = new ArrayList<Stream>();
        if (onAddTransport != null) {
            for (RemoteStreamInfo s : newRemoteStreams) {
                String remoteStreamId = s.getStreamId();
                Stream st = onAddTransport.invoke(s);
                // A null result from onAddTransport skips that remote stream. The remote stream id
                // is copied only when it is non-empty.
                if (st != null) {
                    if (!StringHelper.isNullOrEmpty(remoteStreamId)) {
                        st.setRemoteStreamId(remoteStreamId);
                    }
                    addedStreams.add(st);
                }
            }
        } else {
            // With no onAddTransport, any new remote stream is an error. An empty or null list is
            // accepted.
            if (newRemoteStreams != null && ArrayHelper.getLength(newRemoteStreams) > 0) {
                throw new RuntimeException(new Exception("Remote peer has added new streams but Connection.OnAddStream property is not assigned."));
            }
        }
        // add new data remote streams.
        Object[] newRemoteDataStreams = remoteStreams.getSecond();
        if (onAddStream != null) {
            for (Object s : newRemoteDataStreams) {
                // Data streams are only handed to onAddStream. They are not part of the returned
                // array, which holds only the streams built by onAddTransport.
                onAddStream.invoke(StringUtils.cast(s, Stream.class));
            }
        } else {
            if (newRemoteDataStreams != null && ArrayHelper.getLength(newRemoteDataStreams) > 0) {
                throw new RuntimeException(new Exception("Remote peer has added new streams but Connection.OnAddStream property is not assigned."));
            }
        }
        // finished.
        return (Stream[])addedStreams.toArray(new Stream[0]);
    }

    private Segment createTransportOptions() {
        return new Segment(SegmentScope.All, super.getLocalId(), getMaxSegmentSize());
    }

    /**
     * Returns true only when every active stream's transports are up, marking each Connecting
     * stream and then the connection as Connected.
     */
    private boolean checkAllConnected() {
        // check the transport for each active stream; marks streams and the connection as connected when all are up.
        synchronized (lock) {
            for (Stream s : getStreams()) {
                if (StringUtils.isEqual(s.getType(), StreamType.Application) && !s.getDisabled() && !StringUtils.isEqual(s.getDirection(), StreamDirection.Inactive)) {
                    ApplicationStream applicationTransport = (ApplicationStream)s;

                    {
                        // An application stream with data channels is ready only when every
                        // channel is Connected. Without channels, its SCTP transport must exist
                        // and be Connected.
                        DataChannel[] dcs = applicationTransport.getChannels();
                        if (dcs != null && ArrayHelper.getLength(dcs) != 0) {
                            for (DataChannel dc : applicationTransport.getChannels()) {
                                if (!StringUtils.isEqual(dc.getChannelState(), DataChannelState.Connected)) {
                                    // Returns at the first stream that is not ready. Streams
                                    // earlier in the loop may already have moved from Connecting
                                    // to Connected while the connection itself stays Connecting.
                                    return false;
                                }
                            }
                        } else {
                            SctpTransport sctpTransport = applicationTransport.getSctpTransport();
                            if (sctpTransport == null) {
                                return false;
                            }

                            if (!StringUtils.isEqual(sctpTransport.getState(), SctpTransportState.Connected)) {
                                return false;
                            }
                        }
                    }

                    if (StringUtils.isEqual(applicationTransport.getStreamState(), StreamState.Connecting)) {
                        applicationTransport.setStreamState(StreamState.Connected);
                    }
                } else if (StringUtils.isEqual(s.getType(), StreamType.Audio) && !s.getDisabled() && !StringUtils.isEqual(s.getDirection(), StreamDirection.Inactive)) {
                    // get and validate the stream-specific transport.
                    AudioStream mediaTransport = (AudioStream)s;

                    MediaTransport<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat, AudioFormatCollection> sender = mediaTransport.getMediaTransport();
                    // An audio stream is ready only when both its media transport and that
                    // transport's RTP listener exist and are Started.
                    if (sender == null) {
                        return false;
                    }

                    // requires the media transport to be started.
                    if (!StringUtils.isEqual(sender.getState(), TransportState.Started)) {
                        return false;
                    }

                    // validate the media transport listener.
                    RtpListener rtpListener = sender.getRtpListener();
                    if (rtpListener == null) {
                        return false;
                    }

                    // requires the listener to be started.
                    if (!StringUtils.isEqual(rtpListener.getState(), TransportState.Started)) {
                        return false;
                    }

                    if (StringUtils.isEqual(mediaTransport.getStreamState(), StreamState.Connecting)) {
                        mediaTransport.setStreamState(StreamState.Connected);
                    }
                } else if (StringUtils.isEqual(s.getType(), StreamType.Video) && !s.getDisabled() && !StringUtils.isEqual(s.getDirection(), StreamDirection.Inactive)) {
                    // get and validate the stream-specific transport.
                    Context2 videoTransport = (Context2)s;

                    MediaTransport<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat, VideoFormatCollection> sender = videoTransport.getMediaTransport();
                    // Video follows the same rule as audio: the media transport and its RTP
                    // listener must both exist and be Started.
                    if (sender == null) {
                        return false;
                    }

                    // requires the media transport to be started.
                    if (!StringUtils.isEqual(sender.getState(), TransportState.Started)) {
                        return false;
                    }

                    // validate the video transport listener.
                    RtpListener rtpListener = sender.getRtpListener();
                    if (rtpListener == null) {
                        return false;
                    }

                    // requires the listener to be started.
                    if (!StringUtils.isEqual(rtpListener.getState(), TransportState.Started)) {
                        return false;
                    }

                    if (StringUtils.isEqual(videoTransport.getStreamState(), StreamState.Connecting)) {
                        videoTransport.setStreamState(StreamState.Connected);
                    }
                }
            }

            // Reached only when every enabled, non-inactive application, audio and video stream is
            // ready. Other stream types are not checked. With no streams at all the connection
            // still moves from Connecting to Connected and true is returned.
            if (StringUtils.isEqual(super.getState(), ConnectionState.Connecting)) {
                super.setState(ConnectionState.Connected);
            }

            return true;
        }
    }

    /**
     * Validates, indexes and registers each new stream, then starts negotiation. When added is
     * true, the streams are also recorded in addedStreams.
     */
    private void initializeStreams(Stream[] newStreams, boolean added) {
        if (newStreams != null) {
            // Indexes continue from the current count, so streams added later get positions after
            // the existing ones.
            int index = streamCollection.getCount();

            for (Stream s : newStreams) {
                if (s == null) {
                    // A throw here or on the next check leaves earlier streams in this array
                    // already indexed and registered, but not yet added to streamCollection.
                    throw new RuntimeException(new Exception("Cannot initialize a connection with a null stream."));
                }
                if (s.getConnection() != null) {
                    throw new RuntimeException(new Exception(StringHelper.format("Stream ({0}) is already associated with another connection.", StringHelper.toLower((s).getType().toString()))));
                }

                //////////////////////////////////////////////////////////////////////
                //// Initialise the stream.
                //////////////////////////////////////////////////////////////////////
                s.setIndex(index++);
                s.setTransportSettings(getTransportSettings());
                s.setConnectionId(super.getId());
                s.setLock(lock);
                //////////////////////////////////////////////////////////////////////
                //// Apply stream-specific requirements.
                //////////////////////////////////////////////////////////////////////

                if (StringUtils.isEqual(s.getType(), StreamType.Audio)) {
                    AudioStream audio = (AudioStream)s;
                    // A handler with the same id is removed before being added, so running this
                    // again for a stream does not stack duplicate registrations. The same pattern
                    // is used for the data-channel and SCTP handlers below.
                    audio.removeOnBandwidthAdaptationPolicyChange(new IdentifiedHandler<Stream>() {
                        public void invoke(Stream receiver) {
                            Connection2.this.updateStreamEnabled(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processBandwidthAdaptationPolicyChanged";
                        }
                    });
                    audio.addOnBandwidthAdaptationPolicyChange(new IdentifiedHandler<Stream>() {
                        public void invoke(Stream receiver) {
                            Connection2.this.updateStreamEnabled(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processBandwidthAdaptationPolicyChanged";
                        }
                    });
                } else if (StringUtils.isEqual(s.getType(), StreamType.Video)) {
                    Context2 video = (Context2)s;
                    video.removeOnBandwidthAdaptationPolicyChange(new IdentifiedHandler<Stream>() {
                        public void invoke(Stream receiver) {
                            Connection2.this.updateStreamEnabled(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processBandwidthAdaptationPolicyChanged";
                        }
                    });
                    video.addOnBandwidthAdaptationPolicyChange(new IdentifiedHandler<Stream>() {
                        public void invoke(Stream receiver) {
                            Connection2.this.updateStreamEnabled(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processBandwidthAdaptationPolicyChanged";
                        }
                    });
                }

                s.setTag(super.getTag());

                // register the stream.
                super.registerStream(s);

                if (added) {
                    addedStreams.add(s);
                }
            }

            // track the new streams.
            streamCollection.addMany(newStreams);

            // pass the session association on to the application streams.
            String sessionAssociation = super.getSessionAssociation();
            for (Stream n : newStreams) {
                if (StringUtils.isEqual(n.getType(), StreamType.Application)) {
                    ApplicationStream applicationTransport = (ApplicationStream)n;
                    applicationTransport.setSessionAssociation(sessionAssociation);
                }
            }

            // Negotiation runs last, after every new stream is registered, tracked and holds the
            // session association.
            negotiateStreams();
        }
    }

    private <T> void removeFromMapList(HashMap<String, ArrayList<T>> dictionary, String key, T value) {
        synchronized (lock) {
            Holder<ArrayList<T>> ht = new Holder<ArrayList<T>>(null);
            boolean b = MapUtils.tryGetValue(dictionary, key, ht);
            ArrayList<T> t = ht.getValue();

            if (b) {
                if (t != null) {
                    t.remove(value);
                }

                // The key is dropped once its list is empty or was stored as null, so the map
                // never keeps empty lists.
                if (t == null || CollectionHelper.getCount(t) == 0) {
                    MapUtils.remove(dictionary, key);
                }
            }
        }
    }

    private void processIceCandidateChange(SessionDescription description, boolean remote) {
        // Nothing happens without a bundle manager or when applying the description reports no
        // change. Header extensions are reapplied to every stream before the transports are
        // updated and started.
        if (bundleManager != null && bundleManager.applyDescription(description, remote)) {
            Stream[] streams = getStreams();
            for (Stream stream : streams) {
                applyRtpHeaderExtensions(stream);
            }
            updateTransports();
            startTransports();
        }
    }

    private <T> void addToMapList(HashMap<String, ArrayList<T>> dictionary, String key, T value) {
        Holder<ArrayList<T>> ht = new Holder<ArrayList<T>>(null);
        boolean b = MapUtils.tryGetValue(dictionary, key, ht);
        ArrayList<T> t = ht.getValue();

        // A missing key gets a fresh list. A value already in the list is not added again. Unlike
        // removeFromMapList, this takes no lock itself.
        if (!b) {
            t = new ArrayList<T>();
        }
        if (!t.contains(value)) {
            t.add(value);
        }
        MapUtils.put(MapUtils.getItems(dictionary), key, t);
    }

    private ResponseError createTransport(Stream stream, IceTransport audioRtpIceTransport, IceTransport audioRtcpIceTransport, IceTransport transport) {
        // Java monitors are reentrant, so this can be called from setupDataStream and
        // setupMediaStream while they already hold the lock.
        synchronized (lock) {
            return buildTransport(stream, audioRtpIceTransport, audioRtcpIceTransport, transport);
        }
    }

    private boolean startTransports() {
        synchronized (lock) {
            //////////////////////////////////////////////////////////
            // Check Connection State
            //////////////////////////////////////////////////////////
            boolean test = StringUtils.isEqual(super.getState(), ConnectionState.Initializing);
            // Transports are started only from Initializing. Any other state returns false.
            if (!test) {
                return false;
            }

            // The state moves to Connecting before any transport starts, so a second call returns
            // false instead of starting the transports twice.
            super.setState(ConnectionState.Connecting);

            ArrayList<IceTransport> transports = new ArrayList<IceTransport>();
            // Gatherers start before pending bundle transports, and both are copied into a local
            // list before the loop.
            CollectionHelper.addAll(transports, gatherers);
            CollectionHelper.addAll(transports, pendingBundleTransports);

            for (IceTransport member : transports) {
                ResponseError error = startTransport(member);
                if (error != null) {
                    // Failed is set only when the move to Failing succeeds. Either way the first
                    // error stops the loop, and later transports are left unstarted.
                    if (transitionState(ConnectionState.Failing, error)) {
                        log.error(StringHelper.format("Cannot start internal transport core: {0}", error.getDescription()));
                        super.setState(ConnectionState.Failed);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    private ResponseError createBundleTransport(TransportAddress mediaAddress, TransportAddress dataAddress, Holder<IceTransport> gathererTransport, Holder<IceTransport> candidateTransport, boolean audioRtcpMux, boolean videoRtcpMux, int slot) {
        // Takes the connection lock and delegates. The result is null on success, otherwise the
        // error to report.
        synchronized (lock) {
            return buildBundleTransport(mediaAddress, dataAddress, gathererTransport, candidateTransport, audioRtcpMux, videoRtcpMux, slot);
        }
    }

    /**
     * Builds the SCTP and reliable data transports for an application stream and wires up their
     * state handling. Returns null on success.
     */
    private ResponseError setupDataStream(ApplicationStream applicationTransport, IceTransport iceTransport, IceTransport transport) {
        synchronized (lock) {
            //////////////////////////////////////////////////////
            // Register the transports with the stream itself.
            //////////////////////////////////////////////////////
            ResponseError error = createTransport(applicationTransport, iceTransport, null, transport);
            // An error from building the transports is returned as is, without going through
            // handleFailure.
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
                sctpTransport = new SctpTransport(lock, sctpConfig, local, remote, 65535, 65535, 10000000L);

                // assign the SCTP transport to the application transport.
                applicationTransport.setSctpTransport(sctpTransport);

                // get the data channels of the stream.
                reliableTransports = applicationTransport.getChannels();

                // no data channels yet: watch for new ones and for the SCTP transport state.
                if (reliableTransports == null || ArrayHelper.getLength(reliableTransports) == 0) {
                    if (reliableTransports == null) {
                        // Swapping null for an empty array matters because the monitors array
                        // below is sized from it. With no channels yet, the reliable data
                        // transport is built with zero monitors.
                        reliableTransports = new DataChannel[0];
                    }

                    applicationTransport.removeOnNewDataChannel(new IdentifiedHandler<DataChannel>() {
                        public void invoke(DataChannel receiver) {
                            attachReliableDataChannel(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processOnNewDataChannel";
                        }
                    });
                    applicationTransport.addOnNewDataChannel(new IdentifiedHandler<DataChannel>() {
                        public void invoke(DataChannel receiver) {
                            attachReliableDataChannel(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processOnNewDataChannel";
                        }
                    });

                    // establish state handling.
                    applicationTransport.getSctpTransport().removeOnStateChange(new IdentifiedHandler<SctpTransport>() {
                        public void invoke(SctpTransport receiver) {
                            processSctpTransportConnected(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processSctpTransportStateTransitionsAsTopTransport";
                        }
                    });
                    applicationTransport.getSctpTransport().addOnStateChange(new IdentifiedHandler<SctpTransport>() {
                        public void invoke(SctpTransport receiver) {
                            processSctpTransportConnected(receiver);}
                        public String getId() {
                            return "fm.lanvozo.Connection.processSctpTransportStateTransitionsAsTopTransport";
                        }
                    });
                }

                // register the instanced cross referencing.
                MapUtils.add(dataConnectionsByKey, sctpTransport.getKey(), applicationTransport);
                sctpTransport.removeOnStateChange(new IdentifiedHandler<SctpTransport>() {
                    public void invoke(SctpTransport receiver) {
                        processSctpTransportStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processSctpTransportStateChange";
                    }
                });
                sctpTransport.addOnStateChange(new IdentifiedHandler<SctpTransport>() {
                    public void invoke(SctpTransport receiver) {
                        processSctpTransportStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processSctpTransportStateChange";
                    }
                });
            } else {
                // Both ICE cores are needed to build SCTP. Without them the failure is reported as
                // a reliable data transport failure and also returned.
                failException = "Core not prepared prior to building data stream architecture. No Bundle Transport present.";
            }

            // check for failure.
            if (failException != null) {
                ResponseError applicationError = new ResponseError(failCode, new Exception(failException));

                handleFailure(applicationError, FailureSource.ReliableDataTransport,null);
                return applicationError;
            }
            // collect the data channel monitors.
            ChannelMonitor[] monitors = new ChannelMonitor[ArrayHelper.getLength(reliableTransports)];
            for (int i = 0; i < ArrayHelper.getLength(monitors); i++) {
                monitors[i] = reliableTransports[i].getMonitor();
                reliableTransports[i].removeOnStateChange(new IdentifiedHandler<DataChannel>() {
                    public void invoke(DataChannel receiver) {
                        processConnectionStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processReliableDataChannelStateChange";
                    }
                });
                reliableTransports[i].addOnStateChange(new IdentifiedHandler<DataChannel>() {
                    public void invoke(DataChannel receiver) {
                        processConnectionStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processReliableDataChannelStateChange";
                    }
                });
            }

            ReliableDataTransport pReliableDataTransport = new ReliableDataTransport(lock, sctpTransport, monitors, false);

            applicationTransport.setReliableDataTransport(pReliableDataTransport);

            // associate with reliableDataByKey.
            MapUtils.add(reliableDataByKey, pReliableDataTransport.getKey(), applicationTransport);
            pReliableDataTransport.removeOnStateChange(new IdentifiedHandler<ReliableDataTransport>() {
                public void invoke(ReliableDataTransport receiver) {
                    processReliableDataTransportStateChange(receiver);}
                public String getId() {
                    return "fm.lanvozo.Connection.processReliableDataTransportStateChange";
                }
            });
            pReliableDataTransport.addOnStateChange(new IdentifiedHandler<ReliableDataTransport>() {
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
     * Builds the audio or video media transport and its RTP listener for a stream and attaches the
     * listener to the ICE cores. Returns null on success.
     */
    private ResponseError setupMediaStream(Stream n, IceTransport iceTransport, IceTransport transport, IceTransport componentDtlsRole) {
        synchronized (lock) {
            ResponseError error = createTransport(n, iceTransport, transport, componentDtlsRole);
            // When no separate RTCP transport is given, RTCP shares the RTP transport's ICE
            // component. This line runs before the error check, so iceTransport must be non-null
            // even when createTransport fails.
            IceComponent rtcpIceTransport = (transport == null) ? iceTransport.getComponent() : transport.getComponent();
            if (error != null) {
                return error;
            }

            //////////////////////////////////////////////////////
            // Build the media transports etc.
            //////////////////////////////////////////////////////
            RtpListener pMediaTransport = null;
            // Video is checked before audio. A stream that is neither gets no media transport, and
            // pMediaTransport stays null.
            if (n instanceof Context2) {
                // acquire the stream.
                Context2 video = (Context2)n;

                // create the media transport.
                video.setMediaTransport(new VideoTransport(lock, video.getCodecs(), video.getEncodings(), video.getFormats(), video.getExtensions(), video.getOptions(), transportConfig, iceTransport.getComponent(), rtcpIceTransport));
                video.getMediaTransport().setMediaSettings(video.getMediaSettings());
                // Packet limit, transformers and time providers are copied onto the media
                // transport before the RTP listener wraps it.
                video.getMediaTransport().setPacketLimit(getPacketLimit());
                video.getMediaTransport().setSendTransformer(getSendTransformer());
                video.getMediaTransport().setReceiveTransformer(getReceiveTransformer());
                video.getMediaTransport().setSendTimeProvider(getSendTimeProvider());
                video.getMediaTransport().setReceiveTimeProvider(getReceiveTimeProvider());
                video.getMediaTransport().setSystemTimeProvider(getSystemTimeProvider());
                pMediaTransport = new RtpListener(lock, (VideoTransport)video.getMediaTransport());
                video.getMediaTransport().setRtpListener(pMediaTransport);
                // associate with videoStreamsById.
                MapUtils.add(videoStreamsById, video.getMediaTransport().getId(), video);
                MapUtils.add(videoStreamsById, video.getMediaTransport().getRtpListener().getId(), video);

                // establish state handling.
                video.getMediaTransport().addOnStateChange(new IdentifiedHandler<ManagedTransport>() {
                    public void invoke(ManagedTransport receiver) {
                        processMediaTransportStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processMediaTransportStateChange";
                    }
                });
                video.getMediaTransport().getRtpListener().addOnStateChange(new IdentifiedHandler<RtpListener>() {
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
                MapUtils.add(audioStreamsById, audio.getMediaTransport().getId(), audio);
                MapUtils.add(audioStreamsById, audio.getMediaTransport().getRtpListener().getId(), audio);

                // establish state handling.
                audio.getMediaTransport().addOnStateChange(new IdentifiedHandler<ManagedTransport>() {
                    public void invoke(ManagedTransport receiver) {
                        processMediaTransportStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processMediaTransportStateChange";
                    }
                });
                audio.getMediaTransport().getRtpListener().addOnStateChange(new IdentifiedHandler<RtpListener>() {
                    public void invoke(RtpListener receiver) {
                        processRtpListenerStateChange(receiver);}
                    public String getId() {
                        return "fm.lanvozo.Connection.processRtpListenerStateChange";
                    }
                });
            }

            String stemKey = n.getMediaId();
            // A stream without a media id gets no listener on the ICE cores. Otherwise the
            // listener is registered on every core that was passed in: RTP, RTCP when separate,
            // and the third transport.
            if (stemKey != null) {
                /////////////////////////////////////////////////////
                // Assign the transport to the ICE component cores
                /////////////////////////////////////////////////////
                iceTransport.getCore().addListener(pMediaTransport, stemKey);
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

    private ResponseError createDtlsTransport(TransportSetting[] settings, CandidatePair candidatePair) {
        // Takes the connection lock before negotiating the bundle, like the other create methods.
        synchronized (lock) {
            return negotiateBundle(settings, candidatePair);
        }
    }
}
