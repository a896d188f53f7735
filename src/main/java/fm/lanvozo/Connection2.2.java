package fm.lanvozo;

import java.util.ArrayList;
import java.util.HashMap;

class Connection2 extends ConnectionBase<Connection2, Stream, AudioStream, Context2, ApplicationStream, DataChannel> {

    private static Logger log = Log2.getLogger(Connection2.class);

    /**
     * Copies the header extension ids held by an audio or video stream onto that stream's RTP
     * transport, under the connection lock. Other stream types are ignored. A stream without a
     * transport is only logged at debug level and keeps no ids on any transport.
     */
    private void applyRtpHeaderExtensions(final Stream stream) {
        synchronized (lock) {

            if (StringUtils.isEqual(stream.getType(), StreamType.Audio)) {

                final RtpMediaStream audio = (AudioStream) stream;
                final RtpTransport audioTransport = audio.getRtpTransport();
                if (audioTransport != null) 
                {
                    // All six extension ids are copied together, so the transport never keeps a
                    // mix of old and new ids after this call returns.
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
            } else if (StringUtils.isEqual(stream.getType(), StreamType.Video)) {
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

    /**
     * Default packet limit passed into each transfer request.
     */
    private int maxPackets = 1000;
    private boolean enabled = true;
    /**
     * Candidate sets by their own key, and entries are removed when a set is stopped.
     */
    private HashMap<String, CandidateSet> candidatesByKey = new HashMap<>();
    private NegotiationPolicy bundleNegotiation;
    private Transformer<MediaOptions, DataChannelOptions> dataChannelMapping;

    /**
     * DTLS version used unless it is changed elsewhere.
     */
    private DtlsProtocolVersion dtlsVersion3 = DtlsProtocolVersion.Dtls10;
    /**
     * ICE transports that gather candidates, and a transport is removed once it is retired by
     * bundling.
     */
    private ArrayList<IceTransport> gatherers = new ArrayList<>();
    /**
     * Streams grouped by DTLS transport id.
     */
    private HashMap<String, ArrayList<Stream>> dtlsStreams = new HashMap<>();
    /**
     * Streams grouped by ICE session id.
     */
    private HashMap<String, ArrayList<Stream>> dtlsStreamsByTransport = new HashMap<>();
    private ArrayList<SessionLink> candidates = new ArrayList<>();
    private IceServer[] iceServers;
    private BundleManager bundleManager;
    private ConnectionMonitor connectionMonitor;

    private ScheduledItem gathererCheckTimer;
    private int mediaPort;
    private Scheduler scheduler;

    private boolean closed;

    /**
     * Iterates over an array copy so that removing from the list inside the loop does not break
     * the iteration. A link is dropped only when both its session id and its group id match.
     */
    private void removeLinks(int senderSessionId, int groupId) {
        for (SessionLink link : (SessionLink[]) candidates.toArray(new SessionLink[0])) {
            if (link.getSessionId() == senderSessionId && link.getGroup().getGroupId() == groupId) {
                candidates.remove(link);
            }
        }
    }

    /**
     * Collects the synchronizers of every source that has outputs. A source with outputs but no
     * synchronizers is only warned about and skipped, and an empty input gives an empty array.
     */
    private Synchronizer[] getSynchronizerOutputs(SyncSource[] synchronizers) {
        ArrayList<Synchronizer> outputs = new ArrayList<Synchronizer>();

        for (SyncSource synchronizer : synchronizers) {
            if (!hasNoOutputs(StringUtils.tryCast(synchronizer, Stream.class))) {
                Synchronizer[] synchronizerOutputs = synchronizer.getSynchronizers();
                if (synchronizerOutputs != null && ArrayHelper.getLength(synchronizerOutputs) != 0) {
                    CollectionHelper.addAll(outputs, synchronizerOutputs);
                } else {
                    log.warn(StringHelper.format("Cannot synchronize slave {0} stream {1} rendering. Stream outputs do not contain any synchronizers.", synchronizer.getType().toString(), synchronizer.getId()));
                }
            }
        }

        return (Synchronizer[]) outputs.toArray(new Synchronizer[0]);
    }

    /**
     * Starts the core transport of an ICE transport while holding the connection lock. It returns
     * null on success and a ResponseError if the core transport is missing or its start throws.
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

    private void stop(AsyncContext asyncContext, Callback<SessionDescription> callback) {
        closed = false;
        bundleManager.stop(asyncContext, callback);
    }

    /**
     * Builds the transfer request for one media index from the current local and remote parameters
     * and the connection's port, packet and naming settings.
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
     * Only the call that moves the connection into Failing logs and tears down. If the connection
     * is closing, or setState refuses the change, the call does nothing.
     */
    private void handleFailure(final ResponseError error, TransportType transport, String transportThumbprint) {
        synchronized (lock)

        {
            if (!super.isClosing() && setState(ConnectionState.Failing, error)) {
                // The placeholders are indexed, so {3} (the thumbprint) follows the transport type
                // in the text even though the connection id {2} comes later.
                String description = StringHelper.formatArgs("Error encountered: {0} Causing transport: {1} {3}. Connection {2} will shut down.", new Object[] { error.getDescription(), transport.toString(), super.getId(), transportThumbprint });

                // A dead stream or a connection that never got established is logged as a warning.
                // Every other error is logged as an error.
                if (StringUtils.isEqual(error.getCode(), ErrorCode.ConnectionDeadStream) || StringUtils.isEqual(error.getCode(), ErrorCode.ConnectionNotEstablished)) {
                    log.warn(super.getId(), description);
                } else {
                    log.error(super.getId(), description);
                }

                setupTransports();
            }
        }
    }

    /**
     * Negotiated streams are updated before the bundle manager starts, so it starts from the
     * current stream set.
     */
    private void start(AsyncContext asyncContext, Callback<SessionDescription> callback) {
        updateNegotiatedStreams();
        closed = true;
        bundleManager.start(asyncContext, callback);
    }

    /**
     * Tears down every stream of the connection. Application streams lose their reliable and SCTP
     * transports. Audio and video streams are marked stopping and destroyed before their RTP
     * transport and listener stop. Then, for every stream type, the primary and optional secondary
     * ICE transports are stopped layer by layer.
     */
    private void setupTransports() {
            for (Stream stream : getStreams()) {
                if (StringUtils.isEqual(stream.getType(), StreamType.Application)) {
                    final ApplicationStream applicationStream = (ApplicationStream) stream;

                    ReliableDataTransport reliableDataTransport = applicationStream.getReliableDataTransport();
                    if (reliableDataTransport != null) {
                        // Each handler is removed with a fresh object carrying the same id string
                        // used for it elsewhere. That id string must stay identical for the
                        // removal to refer to the same handler.
                        reliableDataTransport.removeOnStateChange(new IdentifiedHandler<ReliableDataTransport>() {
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
                        dataChannelTransport.removeOnStateChange(new IdentifiedHandler<SctpTransport>() {
                            @Override
                            public void invoke(SctpTransport sctp) {
                                processSctpTransportConnected(sctp);
                            }
                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processSctpTransportStateTransitionsAsTopTransport";
                            }
                        });
                        dataChannelTransport.removeOnStateChange(new IdentifiedHandler<SctpTransport>() {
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
                } else if (StringUtils.isEqual(stream.getType(), StreamType.Audio)) {


                    // The stream is marked stopping and destroyed before its transport stops.
                    final AudioStream audio = (AudioStream) stream;
                    audio.setStopping(true);
                    audio.destroy();

                    // Audio specific
                    final MediaStream<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat2, AudioFormatCollection> mediaStream = audio.getRtpTransport();
                    if (mediaStream != null) {
                        mediaStream.removeOnStateChange(new IdentifiedHandler<MediaTransport>() {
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
                            rtp.removeOnStateChange(new IdentifiedHandler<RtpListener>() {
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
                } else if (StringUtils.isEqual(stream.getType(), StreamType.Video))
                {

                    final Context2 video = (Context2) stream;
                    video.setStopping(true);
                    video.destroy();

                    final MediaStream<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat, VideoFormatCollection> mediaStream = video.getRtpTransport();
                    if (mediaStream != null) {
                        mediaStream.removeOnStateChange(new IdentifiedHandler<MediaTransport>() {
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
                            rtp.removeOnStateChange(new IdentifiedHandler<RtpListener>() {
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
                    IceTransport t1 = stream.getPrimaryTransport();
                    IceTransport t2 = stream.getSecondaryTransport();

                    if (t1 != null)
                    {
                        // The secondary transport is optional. Only the primary one decides
                        // whether any transport teardown happens for this stream.
                        IceTransport[] transports = (t2 == null)
                            ? (new IceTransport[] { t1 })
                            : (new IceTransport[] { t1, t2 });

                        for (IceTransport transport : transports) {
                            // A candidate set that is stopped here is also dropped from
                            // candidatesByKey under its own key.
                            CandidateSet candidates = transport.getCandidateSet();
                            if (candidates != null) {
                                // The candidate set is stopped before the layers above it, so no
                                // further candidates come from it during the rest of the teardown.
                                candidates.stop();
                                MapUtils.remove(this.candidatesByKey, candidates.getKey());
                            }

                            DtlsTransport dtls = transport.getDtlsTransport();
                            if (dtls != null) {
                                dtls.removeOnStateChange(new IdentifiedHandler<DtlsTransport>() {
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
                                ice.removeOnStateChange(new IdentifiedHandler<IceSession>() {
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
                                // Both the state handler and the active pair handler are removed
                                // before the session stops.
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
                // Checks after a delay that the gatherers have gone down.
                gathererCheckTimer = new ScheduledItem(new IdentifiedHandler<ScheduledItem>() {
                    @Override
                    public void invoke(ScheduledItem state) {
                        onShutdownTimer(state);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.Connection.verifyGatherersDown";
                    }
                }, 5000, ScheduledItem.getUnset(), ScheduledItem.getUnset(), 1);
                scheduler.add(gathererCheckTimer);
            }
    }

    /**
     * Turns off one ICE transport without touching its streams. Every layer present is disabled
     * before the single stop call below, so the layers that are stopped only through the top layer
     * are already disabled by then.
     */
    private void shutdownTransports(IceTransport transport) {
        CandidateSet candidates = transport.getCandidateSet();
        DtlsTransport dtls = transport.getDtlsTransport();
        IceSession ice = transport.getIceSession();
        CoreTransport pc = transport.getCoreTransport();

        if (dtls != null) {
            dtls.setDisabled(true);
        }
        if (ice != null) {
            ice.setDisabled(true);
        }
        if (pc != null) {
            pc.setDisabled(true);
        }
        // The candidate set is stopped separately because it is not one of the stacked layers
        // handled below.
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
     * Starts the RTP transport of an audio or video stream with the given SRTP key material.
     * Streams of any other type are left untouched. A stream with no RTP transport throws a
     * RuntimeException instead of returning.
     */
    private void startRtpTransport(Stream stream, int payloadType, BitBuffer senderRtp, BitBuffer senderRtcp, BitBuffer receiverRtp, BitBuffer receiverRtcp, int dtlsPriority) {
        // Both directions share the payload type. Only the RTP and RTCP buffers differ between
        // sender and receiver.
        SrtpParameters senderSrtp = new SrtpParameters(payloadType, senderRtp, senderRtcp);
        SrtpParameters receiverSrtp = new SrtpParameters(payloadType, receiverRtp, receiverRtcp);

        if (StringUtils.isEqual(stream.getType(), StreamType.Video)) {
            final Context2 video = (Context2) stream;
            final MediaStream<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat, VideoFormatCollection> mediaStream = video.getRtpTransport();
            if (mediaStream != null) {
                mediaStream.setConnectionId(super.getId());
                mediaStream.setStreamId(stream.getId());
                mediaStream.setStreamType(stream.getType());
                // The receive handlers are removed before being added with the same ids, so
                // starting the same transport again leaves one frame handler and one control
                // handler registered, not two.
                mediaStream.removeOnReceiveFrame(new IdentifiedHandler<VideoFrame>() {
                    @Override
                    public void invoke(VideoFrame frame) {
                        video.receiveFrame(frame);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IVideoOutput,fm.lanvozo.IVideoOutputCollection,fm.lanvozo.IVideoInput,fm.lanvozo.IVideoInputCollection,fm.lanvozo.IVideoElement,fm.lanvozo.VideoSource,fm.lanvozo.VideoSink,fm.lanvozo.VideoPipe,fm.lanvozo.VideoTrack,fm.lanvozo.VideoBranch,fm.lanvozo.VideoFrame,fm.lanvozo.VideoBuffer,fm.lanvozo.VideoBufferCollection,fm.lanvozo.VideoFormat,fm.lanvozo.VideoFormatCollection>.receiveFrame";
                    }
                });
                mediaStream.removeOnReceiveControlFrames(new IdentifiedHandler<PacketBase[]>() {
                    @Override
                    public void invoke(PacketBase[] packets) {
                        video.receiveControlFrames(packets);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IVideoOutput,fm.lanvozo.IVideoOutputCollection,fm.lanvozo.IVideoInput,fm.lanvozo.IVideoInputCollection,fm.lanvozo.IVideoElement,fm.lanvozo.VideoSource,fm.lanvozo.VideoSink,fm.lanvozo.VideoPipe,fm.lanvozo.VideoTrack,fm.lanvozo.VideoBranch,fm.lanvozo.VideoFrame,fm.lanvozo.VideoBuffer,fm.lanvozo.VideoBufferCollection,fm.lanvozo.VideoFormat,fm.lanvozo.VideoFormatCollection>.receiveControlFrames";
                    }
                });
                mediaStream.addOnReceiveFrame(new IdentifiedHandler<VideoFrame>() {
                    @Override
                    public void invoke(VideoFrame frame) {
                        video.receiveFrame(frame);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IVideoOutput,fm.lanvozo.IVideoOutputCollection,fm.lanvozo.IVideoInput,fm.lanvozo.IVideoInputCollection,fm.lanvozo.IVideoElement,fm.lanvozo.VideoSource,fm.lanvozo.VideoSink,fm.lanvozo.VideoPipe,fm.lanvozo.VideoTrack,fm.lanvozo.VideoBranch,fm.lanvozo.VideoFrame,fm.lanvozo.VideoBuffer,fm.lanvozo.VideoBufferCollection,fm.lanvozo.VideoFormat,fm.lanvozo.VideoFormatCollection>.receiveFrame";
                    }
                });
                mediaStream.addOnReceiveControlFrames(new IdentifiedHandler<PacketBase[]>() {
                    @Override
                    public void invoke(PacketBase[] packets) {
                        video.receiveControlFrames(packets);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IVideoOutput,fm.lanvozo.IVideoOutputCollection,fm.lanvozo.IVideoInput,fm.lanvozo.IVideoInputCollection,fm.lanvozo.IVideoElement,fm.lanvozo.VideoSource,fm.lanvozo.VideoSink,fm.lanvozo.VideoPipe,fm.lanvozo.VideoTrack,fm.lanvozo.VideoBranch,fm.lanvozo.VideoFrame,fm.lanvozo.VideoBuffer,fm.lanvozo.VideoBufferCollection,fm.lanvozo.VideoFormat,fm.lanvozo.VideoFormatCollection>.receiveControlFrames";
                    }
                });
                // RTP and SRTP parameters and the listener priority are all set before start. The
                // same SRTP pair is handed to both the transport and the stream, so both sides use
                // identical keys.
                mediaStream.setRtpParameters(video.getRtpParameters());
                mediaStream.setSrtpParameters(senderSrtp, receiverSrtp);
                video.setSrtpParameters(senderSrtp, receiverSrtp);
                mediaStream.getRtpListener().setPriority(dtlsPriority);
                mediaStream.start();
            } else {
                throw new RuntimeException(new Exception(StringHelper.format("Could not start RTP transport for stream  {0} of type Video - no RTP Transport assigned.", stream.getId())));
            }
        } else if (StringUtils.isEqual(stream.getType(), StreamType.Audio)) {
            final AudioStream audio = (AudioStream) stream;
            final MediaStream<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat2, AudioFormatCollection> mediaStream = audio.getRtpTransport();
            if (mediaStream != null) {
                mediaStream.setConnectionId(super.getId());
                mediaStream.setStreamId(stream.getId());
                mediaStream.setStreamType(stream.getType());
                mediaStream.removeOnReceiveFrame(new IdentifiedHandler<AudioFrame>() {
                    @Override
                    public void invoke(AudioFrame frame) {
                        audio.receiveFrame(frame);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IAudioOutput,fm.lanvozo.IAudioOutputCollection,fm.lanvozo.IAudioInput,fm.lanvozo.IAudioInputCollection,fm.lanvozo.IAudioElement,fm.lanvozo.AudioSource,fm.lanvozo.AudioSink,fm.lanvozo.AudioPipe,fm.lanvozo.AudioTrack,fm.lanvozo.AudioBranch,fm.lanvozo.AudioFrame,fm.lanvozo.AudioBuffer,fm.lanvozo.AudioBufferCollection,fm.lanvozo.AudioFormat,fm.lanvozo.AudioFormatCollection>.receiveFrame";
                    }
                });
                mediaStream.removeOnReceiveControlFrames(new IdentifiedHandler<PacketBase[]>() {
                    @Override
                    public void invoke(PacketBase[] packets) {
                        audio.receiveControlFrames(packets);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IAudioOutput,fm.lanvozo.IAudioOutputCollection,fm.lanvozo.IAudioInput,fm.lanvozo.IAudioInputCollection,fm.lanvozo.IAudioElement,fm.lanvozo.AudioSource,fm.lanvozo.AudioSink,fm.lanvozo.AudioPipe,fm.lanvozo.AudioTrack,fm.lanvozo.AudioBranch,fm.lanvozo.AudioFrame,fm.lanvozo.AudioBuffer,fm.lanvozo.AudioBufferCollection,fm.lanvozo.AudioFormat,fm.lanvozo.AudioFormatCollection>.receiveControlFrames";
                    }
                });
                mediaStream.addOnReceiveFrame(new IdentifiedHandler<AudioFrame>() {
                    @Override
                    public void invoke(AudioFrame frame) {
                        audio.receiveFrame(frame);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.MediaStream<fm.lanvozo.IAudioOutput,fm.lanvozo.IAudioOutputCollection,fm.lanvozo.IAudioInput,fm.lanvozo.IAudioInputCollection,fm.lanvozo.IAudioElement,fm.lanvozo.AudioSource,fm.lanvozo.AudioSink,fm.lanvozo.AudioPipe,fm.lanvozo.AudioTrack,fm.lanvozo.AudioBranch,fm.lanvozo.AudioFrame,fm.lanvozo.AudioBuffer,fm.lanvozo.AudioBufferCollection,fm.lanvozo.AudioFormat,fm.lanvozo.AudioFormatCollection>.receiveFrame";
                    }
                });
                mediaStream.addOnReceiveControlFrames(new IdentifiedHandler<PacketBase[]>() {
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
                throw new RuntimeException(new Exception(StringHelper.format("Could not start RTP transport for stream  {0} of type Audio - no RTP Transport assigned.", stream.getId())));
            }
        }
    }

    /**
     * Retires a transport that is no longer needed once streams are bundled onto one transport.
     * The streams recorded under the retired transport's ICE session are also filed under the ICE
     * session and DTLS transport of the transport that stays. A sessionId of -1 skips removing the
     * session's links.
     */
    private void disableBundledTransport(IceTransport bundle, IceTransport notBundle, int sessionId) {
        if (sessionId != -1) {
            removeLinks(sessionId, 1);
        }

        if (bundle != null) {
            Holder<ArrayList<Stream>> streamsOut = new Holder<ArrayList<Stream>>(null);
            // Without an entry for the bundle's ICE session, no streams are moved and only the
            // shutdown follows.
            boolean test = MapUtils.tryGetValue(dtlsStreamsByTransport, bundle.getIceSession().getId(), streamsOut);
            ArrayList<Stream> streams = streamsOut.getValue();
            String streamIds = "";
            if (test) {
                int streamCount = CollectionHelper.count(streams);
                for (Stream stream : streams) {
                    streamIds = StringHelper.concat(streamIds, stream.getId(), " ");
                }

                // Builds the subject of the log sentence. Streams "a" and "b" give "streams a b
                // are", and a single stream "a" gives "stream a is". When no streams are recorded,
                // the log line has an empty subject.
                streamIds = (streamCount == 1) ? (StringHelper.concat("stream ", streamIds, "is")) : (StringHelper.concat("streams ", streamIds, "are"));

                // Move the streams over to the transport that stays in use.
                if (notBundle != null) {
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
            log.info(StringHelper.format("Core Transport {0} will be disabled because {1} now bundled with other stream.", bundle.getName(), streamIds));
            // The transport leaves the gatherer list before shutdown, so later gatherer checks do
            // not wait on it.
            gatherers.remove(bundle);
            shutdownTransports(bundle);
        }
    }

}
