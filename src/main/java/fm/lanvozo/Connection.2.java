package fm.lanvozo;

import lanvozo.DataBuffer;

import lanvozo.ValueHolder;

import lanvozo.MediaType;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;

import lanvozo.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// This file shows part of the Connection class, which manages the transports, gatherers and streams of a connection.
// This part handles DTLS, gatherer, ICE and media transport state changes, and the candidates and streams they affect.
// Used here, declared in other parts:
//   private boolean B3()
//   private <T> void D3(HashMap<String, ArrayList<T>> map, String key, T value)
//   private void Q3(z6_2 error, nt source, String id)
//   private void S3(wr_2 stream, int profile, DataBuffer first, DataBuffer second, DataBuffer third, DataBuffer fourth, int index)
//   private boolean V3(pb_2 gatherer)
//   private void Y1(kc_2 transport)
//   private void Z1(kc_2 transport)
//   private void a2(kc_2 transport)
//   private void a4()
//   private void b2(kc_2 transport)
//   private void b4()
//   private boolean c2(ma_2 transport)
//   private void verifyGatherersDown(sl_2 timer)
//   private void processActiveCandidatePairChange(kc_2 transport, fb_2 pair)
//   private void j3(o6_2 transport)
//   private void processReliableDataChannelStateChange(q4_2 channel)
//   protected void D0(i2_2 candidate)
//   protected void R(mi_2<i2_2> promise, i2_2 candidate)
//   protected void S(mi_2<xo_2> promise)
//   protected z6_2 U(xo_2 description, boolean flag)
//   protected void V()
class Connection extends t3_2<Connection, wr_2, h1_2, uu, a5_2, q4_2> {
    private static c6_2[] d1;
    private static ea_2 c1 = zd_2.j(Connection.class);
    private sl_2 G0;
    private HashMap<es_2, ds_2> I0;
    private q8_2 f0;
    private boolean k0;
    private ra_2 v0;
    private boolean b1 = false;
    private sl_2 q0 = null;
    private int l0 = 1000;
    private HashMap<String, c2_2> O = new HashMap<>();
    private lb_2 g0 = lb_2.New;
    /**
     * DTLS transports by id. An entry is removed when its transport shuts down with J() set.
     */
    private HashMap<String, o6_2> b0 = new HashMap<>();
    private Object X = new Object();
    private m6_2 Z = m6_2.Dtls12;
    private d6_2[] R = {d6_2.EcdheEcdsaAes128GcmSha256, d6_2.EcdheRsaAes128GcmSha256};
    /**
     * Gatherer id to the g4_2 transports that receive that gatherer's candidates.
     */
    private HashMap<String, ArrayList<g4_2>> U = new HashMap<>();
    /**
     * Core kc_2 transport id to its g4_2.
     */
    private HashMap<String, g4_2> T = new HashMap<>();
    private HashMap<String, g4_2> S = new HashMap<>();
    /**
     * DTLS transport id to the streams using it. It is read when that transport connects or shuts
     * down.
     */
    private HashMap<String, ArrayList<wr_2>> D0 = new HashMap<>();
    /**
     * Core kc_2 transport id to its streams. The entry is removed when that transport shuts down.
     */
    private HashMap<String, ArrayList<wr_2>> E0 = new HashMap<>();
    /**
     * Audio streams keyed by media transport id. Each entry is taken out once, in o3.
     */
    private HashMap<String, h1_2> y0 = new HashMap<>();
    /**
     * Video streams keyed by media transport id. Each entry is taken out once, in o3.
     */
    private HashMap<String, uu> B0 = new HashMap<>();
    /**
     * Gatherers by id. An entry is removed once a gatherer closed on purpose reaches Closed or
     * Failed.
     */
    private HashMap<String, pb_2> d0 = new HashMap<>();
    /**
     * Local candidates held back until the connection can send them.
     */
    private ArrayList<i2_2> P = new ArrayList<>();
    private mi_2<xo_2> u0 = null;
    private boolean V = false;
    private ArrayList<wr_2> Q = new ArrayList<>();

    /**
     * Handles a DTLS transport state change under lock w. On Connected it starts SCTP on data
     * streams and keys audio and video streams. On Failed or Closed it decides whether the
     * shutdown was expected or must be reported.
     */
    private void processDtlsTransportStateChange(o6_2 transport) {
        synchronized (w) {
            p6_2 state = transport.X();
            if (ObjectUtil.areEqual(state, p6_2.Connected)) {
                if (!super.k0()) {
                    ValueHolder holder = new ValueHolder<>(null);
                    boolean found = MapUtil.tryGet(D0, transport.getId(), holder);
                    ArrayList list = (ArrayList) holder.a();
                    if (found) {
                        c1.i(StringUtil.format("DTLS transport {0} connected. Starting remaining transports on associated streams.",
                                transport.getId()));
                        for (wr_2 stream : (ArrayList<wr_2>) list) {
                            if (ObjectUtil.areEqual(stream.getType(), MediaType.Application)) {
                                ho_2 sctp = ((a5_2) stream).w1();
                                if (sctp == null) {
                                    Q3(new z6_2(ErrorCode.ConnectionInvalidArchitecture,
                                            new Exception("Data stream does not have SCTP transport assigned.")),
                                            nt.DtlsTransport, transport.getId());
                                    continue;
                                }
                                sctp.Z();
                                continue;
                            }
                            if (!ObjectUtil.areEqual(stream.getType(), MediaType.Audio) && !ObjectUtil.areEqual(stream.getType(), MediaType.Video)) {
                                Q3(new z6_2(ErrorCode.ConnectionInvalidArchitecture,
                                        new Exception(StringUtil.format("Unsupported data stream type {0}.",
                                        stream.getType().toString()))), nt.DtlsTransport, transport.getId());
                                continue;
                            }
                            g4_2 transportA = stream.k0();
                            g4_2 remoteTransport = stream.l0();
                            o6_2 remoteDtls;
                            if (remoteTransport == null) {
                                remoteDtls = null;
                            } else {
                                remoteDtls = remoteTransport.d();
                            }
                            o6_2 localDtls;
                            if (transportA == null) {
                                localDtls = null;
                            } else {
                                localDtls = transportA.d();
                            }
                            if (transportA != null) {
                                if (remoteDtls == null) {
                                    continue;
                                }
                                p6_2 remoteState = remoteDtls.X();
                                p6_2 connected = p6_2.Connected;
                                // When transportA is set, the stream is keyed only once both DTLS
                                // transports report Connected. A call for whichever connects first
                                // skips the stream, and the later call sets it up.
                                if (!ObjectUtil.areEqual(remoteState, connected) || localDtls == null || !ObjectUtil.areEqual(localDtls.X(), connected)) {
                                    continue;
                                }
                            }
                            int profileId = remoteDtls.V();
                            // A profile of 0 means no SRTP profile was agreed. The error goes
                            // through Q3 instead of keying the stream.
                            if (profileId == 0) {
                                Q3(new z6_2(ErrorCode.ConnectionTransportClosed,
                                        new Exception(StringUtil.format("DTLS-SRTP negotiation failed for {0} stream.",
                                        stream.getType().toString()))), nt.DtlsTransport, transport.getId());
                                continue;
                            }
                            // The profile and all four key values come from remoteDtls. Only the
                            // index passed last comes from remoteTransport.
                            DataBuffer localKey = remoteDtls.O();
                            DataBuffer remoteKey = remoteDtls.S();
                            S3(stream, profileId, localKey, remoteDtls.Q(), remoteKey, remoteDtls.U(), remoteTransport.i());
                        }
                    }
                }
            } else {
                p6_2 failed = p6_2.Failed;
                if (ObjectUtil.areEqual(state, failed) || ObjectUtil.areEqual(state, p6_2.Closed)) {
                    // K() and J() mark expected shutdowns. With K() the streams keep running and
                    // encryption moves to the SRTP transport. With J() the entry is removed from
                    // b0 and j3 continues with the ICE shutdown. Any other Failed or Closed state
                    // is reported through Q3.
                    if (!super.k0()) {
                        if (transport.K()) {
                            ValueHolder holder = new ValueHolder<>(null);
                            boolean found = MapUtil.tryGet(D0, transport.getId(), holder);
                            ArrayList list = (ArrayList) holder.a();
                            if (found) {
                                Iterator iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    xr_2 stream = (wr_2) iterator.next();
                                    c1.i(StringUtil.format("DTLS transport {0} shut down expectedly. Encryption and Decryption on stream type {1} with id {2} will happen in SRTP transport.",
                                            transport.getId(), stream.getType().toString(), stream.getId()));
                                }
                            }
                        } else if (transport.J()) {
                            c1.i(StringUtil.format("DTLS transport {0} shut down expectedly. Proceeding with Ice Transport shutdown.",
                                    transport.getId()));
                            o8_2.g(b0, transport.getId());
                            j3(transport);
                        } else {
                            z6_2 error;
                            // Failed carries the transport's own error from M(). A plain Closed
                            // gets a generic ConnectionTransportClosed error.
                            if (ObjectUtil.areEqual(state, failed)) {
                                error = transport.M();
                                c1.a(StringUtil.format("{0}. Connection {1} will shut down.", error.d(), super.getId()));
                            } else {
                                error = new z6_2(ErrorCode.ConnectionTransportClosed,
                                        new Exception("DTLS transport shut down unexpectedly"));
                            }
                            Q3(error, nt.DtlsTransport, transport.getId());
                        }
                    } else if (!ObjectUtil.areEqual(super.q0(), x3_2.Closing) && !ObjectUtil.areEqual(super.q0(), x3_2.Failing)) {
                        if (ObjectUtil.areEqual(super.q0(), x3_2.Closed) || ObjectUtil.areEqual(super.q0(), x3_2.Failed)) {
                            c1.i(StringUtil.format("DTLS transport reports being in {1} state, but connection {0} is already closed.",
                                    super.getId(), state.toString()));
                            // A fresh wrapper is passed, so removal cannot match by reference.
                            // Keep the getId string identical to the one used when subscribing.
                            transport.removeOnStateChange(new j9_2<o6_2>() {
                                @Override
                                public void invoke(o6_2 transport) {
                                    Connection.this.processDtlsTransportStateChange(transport);
                                }

                                @Override
                                public String getId() {
                                    return "fm.lanvozo.Connection.processDtlsTransportStateChange";
                                }
                            });
                        }
                    } else if (state == p6_2.Closed || state == failed) {
                        j3(transport);
                    }
                }
            }
            return;
        }
    }

    /**
     * Handles a gatherer state change under lock w, separating live states from terminal ones and
     * expected closes from unexpected ones.
     */
    private void processGathererStateChange(pb_2 gatherer) {
        synchronized (w) {
            qb_2 gathererState;
            // A null gatherer is treated as Failed.
            if (gatherer != null) {
                gathererState = gatherer.R();
            } else {
                gathererState = qb_2.Failed;
            }
            qb_2 failed = qb_2.Failed;
            if (!ObjectUtil.areEqual(gathererState, failed) && !ObjectUtil.areEqual(gathererState, qb_2.Closing) && !ObjectUtil.areEqual(gathererState, qb_2.Closed)) {
                // A gatherer entering Gathering also starts its P() gatherer, if it has one, with
                // u0(). Every non-terminal state ends in a4().
                if (ObjectUtil.areEqual(gathererState, qb_2.Gathering)) {
                    pb_2 alternate = gatherer.P();
                    if (alternate != null) {
                        alternate.u0();
                    }
                    a4();
                } else {
                    a4();
                }
            } else {
                x3_2 state = super.q0();
                x3_2 closing = x3_2.Closing;
                // While the connection is still live and the gatherer's C() is false, a Failed
                // gatherer is only logged. A Closing or Closed one is reported through Q3.
                if (!ObjectUtil.areEqual(state, closing) && !ObjectUtil.areEqual(super.q0(), x3_2.Closed) && !ObjectUtil.areEqual(super.q0(), x3_2.Failing)
                        && !ObjectUtil.areEqual(super.q0(), x3_2.Failed) && !gatherer.C()) {
                    if (ObjectUtil.areEqual(gathererState, failed)) {
                        String message = StringUtil.format("Connection {0}: Gatherer {1} error {2}", super.getId(), gatherer.I(),
                                gatherer.H() != null ? gatherer.H().d() : "Generic gatherer error.");
                        c1.a(message);
                    } else {
                        String message = StringUtil.format("Connection {0}: Gatherer {1} shut down unexpectedly.", super.getId(),
                                gatherer.I());
                        Q3(new z6_2(ErrorCode.ConnectionTransportClosed, new Exception(message)), nt.Gatherer, gatherer.I());
                    }
                } else if (gatherer.C()) {
                    if (gathererState == qb_2.Closed || gathererState == failed) {
                        o8_2.g(d0, gatherer.I());
                        gatherer.g0(new j9_2<pb_2>() {
                            @Override
                            public void invoke(pb_2 gatherer) {
                                Connection.this.processGathererStateChange(gatherer);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processGathererStateChange";
                            }
                        });
                        gatherer.f0(new k9_2<pb_2, eb_2>() {
                            @Override
                            public void invoke(pb_2 gatherer, eb_2 candidate) {
                                Connection.this.processNewLocalCandidate(gatherer, candidate);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processNewLocalCandidate";
                            }
                        });
                        c1.i(StringUtil.format("Gatherer {0} shut down gracefully.", gatherer.I()));
                    }
                } else if (!ObjectUtil.areEqual(super.q0(), closing) && !ObjectUtil.areEqual(super.q0(), x3_2.Failing)) {
                    // Only reached with C() false while the connection is Closed or Failed.
                    if (ObjectUtil.areEqual(super.q0(), x3_2.Closed) || ObjectUtil.areEqual(super.q0(), x3_2.Failed)) {
                        c1.i(StringUtil.format("Gatherer reports being in {1} state, but Connection {0} is already closed.",
                                super.getId(), gathererState.toString()));
                        gatherer.g0(new j9_2<pb_2>() {
                            @Override
                            public void invoke(pb_2 gatherer) {
                                Connection.this.processGathererStateChange(gatherer);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processGathererStateChange";
                            }
                        });
                        gatherer.f0(new k9_2<pb_2, eb_2>() {
                            @Override
                            public void invoke(pb_2 gatherer, eb_2 candidate) {
                                Connection.this.processNewLocalCandidate(gatherer, candidate);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.Connection.processNewLocalCandidate";
                            }
                        });
                    }
                } else if (ObjectUtil.areEqual(gathererState, qb_2.Closed)) {
                    c1.i(StringUtil.format("Gatherer {0} shut down gracefully.", gatherer.I()));
                    sl_2 timer = G0 = new sl_2(new j9_2<sl_2>() {
                        @Override
                        public void invoke(sl_2 timer) {
                            Connection.this.verifyGatherersDown(timer);
                        }

                        @Override
                        public String getId() {
                            return "fm.lanvozo.Connection.verifyGatherersDown";
                        }
                    }, 1, sl_2.v(), sl_2.v(), 1);
                    v0.b(timer);
                }
                // a4() runs after every terminal gatherer state, whichever branch above was taken.
                a4();
            }
            return;
        }
    }

    /**
     * Handles an ICE transport that shut down gracefully: its handlers are released and its
     * mappings are cleared. Lookup failures are reported through Q3 as an invalid architecture.
     */
    private void m3(kc_2 transport) {
        c1.i(StringUtil.format("IceTransport {0} shut down gracefully.", transport.getId()));
        transport.removeOnStateChange(new j9_2<kc_2>() {
            @Override
            public void invoke(kc_2 transport) {
                Connection.this.processIceTransportStateChange(transport);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.Connection.processIceTransportStateChange";
            }
        });
        transport.I0(new k9_2<kc_2, fb_2>() {
            @Override
            public void invoke(kc_2 transport, fb_2 pair) {
                Connection.this.processActiveCandidatePairChange(transport, pair);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.Connection.processActiveCandidatePairChange";
            }
        });
        try {
            // The E0 entry is removed first, so the streams are detached from this transport even
            // when no T entry is found.
            o8_2.g(E0, transport.getId());
            ValueHolder holder = new ValueHolder<>(null);
            boolean found = MapUtil.tryGet(T, transport.getId(), holder);
            g4_2 iceTransport = (g4_2) holder.a();
            if (found) {
                o8_2.g(T, transport.getId());
                if (iceTransport != null) {
                    pb_2 gatherer = iceTransport.e();
                    // D3 adds the g4_2 to the list under its gatherer's id in U before V3 is
                    // called with that gatherer.
                    D3(U, gatherer.I(), iceTransport);
                    V3(gatherer);
                }
            } else {
                Q3(new z6_2(ErrorCode.ConnectionInvalidArchitecture,
                        new Exception("No Gatherer transport found for Core Transport while shutting down. Will attempt to close all remaining inner transports.")),
                        nt.IceTransport, transport.getId());
            }
        } catch (Exception e3) {
            String message = StringUtil.format("No Gatherer transport found for Core Transport while shutting down. Will attempt to close all remaining inner transports.",
                    new Object[0]);
            c1.b(message, e3);
            Q3(new z6_2(ErrorCode.ConnectionInvalidArchitecture, e3), nt.IceTransport, transport.getId());
        }
    }

    private void processIceTransportStateChange(kc_2 transport) {
        synchronized (w) {
            // b1 turns on a log line for every ICE state change.
            if (b1) {
                c1.i(StringUtil.format("Ice transport {0} state change to {1}", transport.getId(), transport.w0().toString()));
            }
            mc_2 iceState = transport.w0();
            // b4() runs for every ICE state change, before the new state is acted on.
            b4();
            if (iceState == mc_2.Connected) {
                // The marker on the transport separates the first Connected (Z1) from a later one
                // after a drop (b2). It is never cleared here, so every later Connected goes to
                // b2.
                if (transport.getDynamicValue("fm.icelink.IceTransportAlreadyConnected") == null) {
                    transport.setDynamicValue("fm.icelink.IceTransportAlreadyConnected", new Object());
                    Z1(transport);
                } else {
                    c1.i(StringUtil.format("Connectivity is now available with peer for connection {0}.", super.getId()));
                    b2(transport);
                }
            } else if (iceState == mc_2.Disconnected) {
                a2(transport);
            } else if (iceState == mc_2.Closed) {
                Y1(transport);
            } else if (iceState == mc_2.Failed) {
                // Failed reports the transport's own error from l0(). Any state not listed is
                // ignored here.
                Q3(transport.l0(), nt.IceTransport, transport.getId());
            }
            return;
        }
    }

    /**
     * Gives the media transport its state handler through a(), then wires the matching stream's
     * pipe back to that stream.
     */
    private void o3(ma_2 transport) {
        transport.a(new j9_2<ma_2>() {
            @Override
            public void invoke(ma_2 transport) {
                Connection.this.processMediaTransportStateChange(transport);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.Connection.processMediaTransportStateChange";
            }
        });
        try {
            // An ak_2 transport matches only audio streams in y0, and a ql_2 one only video
            // streams in B0. The entry is removed as soon as it is found, even when the stream has
            // no pipe.
            if (transport instanceof ak_2) {
                if (y0.containsKey(transport.getId())) {
                    wr_2 stream = (wr_2) MapUtil.asMap(y0).get(transport.getId());
                    o8_2.g(y0, transport.getId());
                    h1_2 audio = (h1_2) stream;
                    xg_2 pipe = audio.B3();
                    if (pipe != null) {
                        // Control frames and frames from the pipe are handed to the stream's j4
                        // and k4.
                        pipe.D(new j9_2<if__2[]>() {
                            @Override
                            public void invoke(if__2[] controlFrames) {
                                audio.j4(controlFrames);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.MediaStream<fm.lanvozo.IAudioOutput,fm.lanvozo.IAudioOutputCollection,fm.lanvozo.IAudioInput,fm.lanvozo.IAudioInputCollection,fm.lanvozo.IAudioElement,fm.lanvozo.AudioSource,fm.lanvozo.AudioSink,fm.lanvozo.AudioPipe,fm.lanvozo.AudioTrack,fm.lanvozo.AudioBranch,fm.lanvozo.AudioFrame,fm.lanvozo.AudioBuffer,fm.lanvozo.AudioBufferCollection,fm.lanvozo.AudioFormat,fm.lanvozo.AudioFormatCollection>.receiveControlFrames";
                            }
                        });
                        pipe.E(new j9_2<y0_2>() {
                            @Override
                            public void invoke(y0_2 frame) {
                                audio.k4(frame);
                            }

                            @Override
                            public String getId() {
                                return "fm.lanvozo.MediaStream<fm.lanvozo.IAudioOutput,fm.lanvozo.IAudioOutputCollection,fm.lanvozo.IAudioInput,fm.lanvozo.IAudioInputCollection,fm.lanvozo.IAudioElement,fm.lanvozo.AudioSource,fm.lanvozo.AudioSink,fm.lanvozo.AudioPipe,fm.lanvozo.AudioTrack,fm.lanvozo.AudioBranch,fm.lanvozo.AudioFrame,fm.lanvozo.AudioBuffer,fm.lanvozo.AudioBufferCollection,fm.lanvozo.AudioFormat,fm.lanvozo.AudioFormatCollection>.receiveFrame";
                            }
                        });
                        if (transport instanceof ak_2) {
                            audio.X4(null);
                        }
                    }
                }
            } else if (transport instanceof ql_2 && B0.containsKey(transport.getId())) {
                wr_2 stream = (wr_2) MapUtil.asMap(B0).get(transport.getId());
                o8_2.g(B0, transport.getId());
                uu video = (uu) stream;
                xg_2 pipe = video.B3();
                if (pipe != null) {
                    pipe.D(new j9_2<if__2[]>() {
                        @Override
                        public void invoke(if__2[] controlFrames) {
                            video.j4(controlFrames);
                        }

                        @Override
                        public String getId() {
                            return "fm.lanvozo.MediaStream<fm.lanvozo.IVideoOutput,fm.lanvozo.IVideoOutputCollection,fm.lanvozo.IVideoInput,fm.lanvozo.IVideoInputCollection,fm.lanvozo.IVideoElement,fm.lanvozo.VideoSource,fm.lanvozo.VideoSink,fm.lanvozo.VideoPipe,fm.lanvozo.VideoTrack,fm.lanvozo.VideoBranch,fm.lanvozo.VideoFrame,fm.lanvozo.VideoBuffer,fm.lanvozo.VideoBufferCollection,fm.lanvozo.VideoFormat,fm.lanvozo.VideoFormatCollection>.receiveControlFrames";
                        }
                    });
                    pipe.E(new j9_2<ku>() {
                        @Override
                        public void invoke(ku frame) {
                            video.k4(frame);
                        }

                        @Override
                        public String getId() {
                            return "fm.lanvozo.MediaStream<fm.lanvozo.IVideoOutput,fm.lanvozo.IVideoOutputCollection,fm.lanvozo.IVideoInput,fm.lanvozo.IVideoInputCollection,fm.lanvozo.IVideoElement,fm.lanvozo.VideoSource,fm.lanvozo.VideoSink,fm.lanvozo.VideoPipe,fm.lanvozo.VideoTrack,fm.lanvozo.VideoBranch,fm.lanvozo.VideoFrame,fm.lanvozo.VideoBuffer,fm.lanvozo.VideoBufferCollection,fm.lanvozo.VideoFormat,fm.lanvozo.VideoFormatCollection>.receiveFrame";
                        }
                    });
                    if (transport instanceof ql_2) {
                        video.X4(null);
                    }
                }
            }
        } catch (Exception e3) {
            String message = StringUtil.format("No Dtls transport found for Reliable Data Transport while shutting down. Will attempt to close all remaining inner transports.",
                    new Object[0]);
            c1.t(message, e3);
            Q3(new z6_2(ErrorCode.ConnectionInvalidArchitecture, e3), nt.SctpTransport, transport.getId());
        }
    }

    private void processMediaTransportStateChange(ma_2 transport) {
        c2(transport);
    }

    public static c6_2[] q2() {
        return d1;
    }

    /**
     * Turns one local candidate record into one candidate per eligible stream, then queues or
     * sends them.
     */
    private void processNewLocalCandidate(pb_2 gatherer, eb_2 candidateRecord) {
        ArrayList list = new ArrayList<>();
        synchronized (w) {
            boolean closed = ObjectUtil.areEqual(super.q0(), x3_2.Closed);
            int addFlag = 0;
            // Candidates that arrive while the connection is New, Closing, Closed, Failing or
            // Failed are dropped: the list stays empty, so nothing is queued or sent.
            if (!closed && !ObjectUtil.areEqual(super.q0(), x3_2.Closing) && !ObjectUtil.areEqual(super.q0(), x3_2.Failing)
                    && !ObjectUtil.areEqual(super.q0(), x3_2.Failed) && !ObjectUtil.areEqual(super.q0(), x3_2.New)) {
                ValueHolder holder = new ValueHolder<>(null);
                boolean found = MapUtil.tryGet(U, gatherer.I(), holder);
                ArrayList transports = (ArrayList) holder.a();
                if (found) {
                    for (g4_2 transportA : (ArrayList<g4_2>) transports) {
                        kc_2 core = transportA.f();
                        ValueHolder holder2 = new ValueHolder<>(null);
                        boolean found2 = MapUtil.tryGet(E0, core.getId(), holder2);
                        ArrayList streams = (ArrayList) holder2.a();
                        if (found2) {
                            int protocol;
                            // Protocol is 1 when the core transport's k0() is Rtp and 2 otherwise.
                            // The same number goes into every candidate made from this record.
                            if (ObjectUtil.areEqual(transportA.f().k0(), kb_2.Rtp)) {
                                protocol = 1;
                            } else {
                                protocol = 2;
                            }
                            for (wr_2 stream : (ArrayList<wr_2>) streams) {
                                // With protocol 1 a stream gets the candidate only when its l0()
                                // transport matches this g4_2 by g(). With protocol 2 every stream
                                // on the core gets one. A stream whose j0() is true never gets
                                // one.
                                if (!stream.j0() && (ObjectUtil.areEqual(stream.l0().g(), transportA.g()) || protocol == 2)) {
                                    i2_2 candidate = candidateRecord.g0(protocol, stream.q0());
                                    candidate.g(false);
                                    list.add(candidate);
                                    stream.Z(candidate);
                                }
                            }
                        }
                    }
                }
                // Candidates are queued unless the connection is already negotiating or connected.
                if (!ObjectUtil.areEqual(super.q0(), x3_2.Connected) && !ObjectUtil.areEqual(super.q0(), x3_2.Connecting) || !super.v0()) {
                    i_2.a(P, list);
                } else {
                    addFlag = 1;
                }
            }
            // Sending happens inside the lock, in the order the candidates were made.
            if (addFlag != 0) {
                for (i2_2 candidate : (ArrayList<i2_2>) list) {
                    D0(candidate);
                }
            }
            return;
        }
    }

    private void r3(q4_2 channel) {
        synchronized (w) {
            // Removing before adding keeps repeated calls from stacking a second handler, provided
            // removal matches the fresh wrapper by its getId string.
            channel.removeOnStateChange(new j9_2<q4_2>() {
                @Override
                public void invoke(q4_2 channel) {
                    Connection.this.processReliableDataChannelStateChange(channel);
                }

                @Override
                public String getId() {
                    return "fm.lanvozo.Connection.processReliableDataChannelStateChange";
                }
            });
            channel.addOnStateChange(new j9_2<q4_2>() {
                @Override
                public void invoke(q4_2 channel) {
                    Connection.this.processReliableDataChannelStateChange(channel);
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
