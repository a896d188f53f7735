package fm.lanvozo;

import java.util.ArrayList;
import java.util.HashMap;

class Connection2 extends ConnectionBase<Connection2, Stream, AudioStream, Context2, ApplicationStream, DataChannel> {
	private static ILog log = Log.getLogger(Connection2.class);

	private NegotiationPolicy iceRole;

	private Scheduler scheduler;

	/**
	 * Gets a map of ICE transports for this Connection.
	 */
	private HashMap<String, IceTransportBase> iceTransports = new HashMap<String, IceTransportBase>();

	/**
	 * Gets the map of Core transports for this Connection.
	 */
	private HashMap<String, IceTransport> coreTransportsById = new HashMap<String, IceTransport>();

	/**
	 * Gets a map of streams by ICE transport ID.
	 */
	private HashMap<String, ArrayList<Stream>> dtlsStreamsByTransport = new HashMap<String, ArrayList<Stream>>();

	/**
	 * Gets the map of audio streams by transceiver or listener id for this Connection.
	 */
	private HashMap<String, AudioStream> audioStreamsById = new HashMap<String, AudioStream>();

	/**
	 * Gets the map of video streams by transceiver or listener id for this Connection.
	 */
	private HashMap<String, Context2> videoStreamsById = new HashMap<String, Context2>();

	/**
	 * Gets a map of the ICE gatherers for this Connection.
	 */
	private HashMap<String, IceGatherer> gatherersById = new HashMap<String, IceGatherer>();

	/**
	 * Streams removed by removeStreams are collected here after being detached.
	 */
	private StreamSet removedStreams = new StreamSet();

	private Session negotiateBundle(BundleGroup[] bundleGroups, SupportState supportState) {
		try {
			AudioStream[] audioStreams = getStreamsOfType(MediaType.Audio).toArray(new AudioStream[] {  });
			Context2[] videoStreams = getStreamsOfType(MediaType.Video).toArray(new Context2[] {  });
			ApplicationStream[] dataStreams = getStreamsOfType(MediaType.Application).toArray(new ApplicationStream[] {  });
			boolean useBundle;
			int requiredTransports;
			int reservedTransports;

			// To balance bundle.
			if (StringUtils.equal(super.getBundlePolicy(), BundlePolicy.Balanced)) {
				// Balanced is rejected here, and the catch below turns this into a returned
				// Session.
				throw new RuntimeException(new Exception("Balanced Bundle Policy is not supported."));
			}
			// Max bundle.
			else if (StringUtils.equal(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
				requiredTransports = 1;
				reservedTransports = 0;
				useBundle = true;
				// Max bundle forces the ICE role to Required, which later reads of getIceRole see.
				setIceRole(NegotiationPolicy.Required);
			}
			else {
				// Without a bundle policy that forces one transport, each stream gets its own
				// transport. For example, 1 audio, 1 video and 1 data stream need 3.
				requiredTransports = ArrayHelper.length(audioStreams) + ArrayHelper.length(videoStreams) + ArrayHelper.length(dataStreams);
				reservedTransports = 0;
				useBundle = StringUtils.equal(getIceRole(), NegotiationPolicy.Required) || (StringUtils.equal(supportState, SupportState.Supported) && StringUtils.equal(getIceRole(), NegotiationPolicy.Negotiated));

				if (bundleGroups != null && ArrayHelper.length(bundleGroups) > 0 && !StringUtils.equal(super.getBundlePolicy(), BundlePolicy.Disabled)) {
					// Remote bundle groups override the per-stream count: one transport per group,
					// and bundling is forced on.
					requiredTransports = ArrayHelper.length(bundleGroups);
					useBundle = true;
				}
			}

			if (!useBundle) {
				// Without bundling, only audio and video streams get a separate RTCP transport.
				// For example, 1 audio and 1 video reserve 2, and the data stream reserves none.
				reservedTransports = ArrayHelper.length(videoStreams) + ArrayHelper.length(audioStreams);
			}

			IceTransport[] iceTransports = new IceTransport[requiredTransports];
			IceTransport[] rtcpTransports = new IceTransport[reservedTransports];

			boolean getDataChannels = false;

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
			// Builds one transport per required slot. A slot gets an RTCP transport only if it
			// falls inside the reserved count. For example, 3 required and 2 reserved gives slot 2
			// rtcpOnly, so rtcpTransports[2], which is out of range, is never written.
			for (int i = 0; i < ArrayHelper.length(iceTransports); i++) {
				boolean rtcpOnly = false;
				if (i > ArrayHelper.length(rtcpTransports) - 1) {
					rtcpOnly = true;
				}
				else {
					rtcpOnly = false;
				}
				Holder<IceTransport> outTransport_6 = new Holder<IceTransport>(transport);
				Holder<IceTransport> outRtcpTransport_7 = new Holder<IceTransport>(rtcpTransport);
				failure = createBundleTransport(null, null, outTransport_6, outRtcpTransport_7, rtcpOnly, getDataChannels, i);
				transport = outTransport_6.get();
				rtcpTransport = outRtcpTransport_7.get();
				if (failure != null) {
					return failure;
				}
				iceTransports[i] = transport;
				if (!rtcpOnly) {
					rtcpTransports[i] = rtcpTransport;
				}
			}

			int iceIndex = -1;
			int rtcpIndex = 0;
			for (int i = 0; i < ArrayHelper.length(getStreams()); i++) {
				Stream stream = getStreams()[i];

				if (StringUtils.equal(super.getBundlePolicy(), BundlePolicy.Disabled) || StringUtils.equal(super.getBundlePolicy(), BundlePolicy.Balanced)) {
					iceIndex = i;
					rtcpIndex = iceIndex;
				}
				else {
					// Max Compatibility.
					if (StringUtils.equal(super.getBundlePolicy(), BundlePolicy.MaxCompatibility)) {
						if (bundleGroups != null && ArrayHelper.length(bundleGroups) > 0) {
							String[] bundleGroupMids = bundleGroups[0].getMids();
							// Every stream whose mid differs from the first mid of the first
							// bundle group is flagged as needing the bundle mid.
							if (!StringUtils.equal(stream.getMid(), bundleGroupMids[0])) {
								stream.setNeedsBundleMid(true);
							}
							iceIndex = 0;
							rtcpIndex = 0;
						}
						else {
							// Max compatibility without remote bundle groups keeps a per-stream
							// transport at index i, but shares transport 0 as the ICE transport.
							iceIndex = 0;
							rtcpIndex = i;
						}
					}
					else if (StringUtils.equal(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
						if (bundleGroups != null) {
							String[] bundleGroupMids = bundleGroups[0].getMids();
							if (!StringUtils.equal(stream.getMid(), bundleGroupMids[0])) {
								stream.setNeedsBundleMid(true);
							}
						}

						iceIndex = 0;
					}
				}

				// The stream's main transport is chosen by rtcpIndex, while iceIndex picks the
				// transport passed as the ICE transport. The RTCP transport is null when the index
				// lies past the reserved slots, as it always does when bundling.
				IceTransport streamTransport = iceTransports[rtcpIndex];
				IceTransport streamRtcpTransport = rtcpIndex < ArrayHelper.length(rtcpTransports) ? rtcpTransports[rtcpIndex] : null;
				if (StringUtils.equal(stream.getType(), MediaType.Audio) || StringUtils.equal(stream.getType(), MediaType.Video)) {
					failure = setupMediaStream(stream, streamTransport, streamRtcpTransport, iceTransports[iceIndex]);
				}
				else if (StringUtils.equal(stream.getType(), MediaType.Application)) {
					failure = setupDataStream((ApplicationStream)stream, streamTransport, iceTransports[iceIndex]);
				}
				if (!StringUtils.equal(stream.getMode(), MediaMode.Disabled)) {
					stream.setRoleNegotiator(new RoleNegotiator(DtlsRole.Auto, getDtlsCertificates(), getDtlsRole()));
				}
				// Checked after the role negotiator is set but before finishSetup, so a failing
				// stream never finishes setup. Streams before it stay finished.
				if (failure != null) {
					return failure;
				}
				stream.finishSetup();
			}

			return null;
		}
		catch (Exception ex) {
			return new Session(ErrorCode.ConnectionInvalidArchitecture, ex);
		}
	}

	/**
	 * Closes the transport unless some stream on its ICE transport still has a data or RTP
	 * listener that is not closed, stopped or failed. A transport with no ICE base or no mapped
	 * streams is always closed.
	 */
	private void stopTransportIfIdle(IceTransport transport) {
		boolean shouldStop = true;

		// Check if any streams on the transport's ICE transport are still active.
		IceTransportBase iceBase = transport.getTransportBase();
		if (iceBase != null) {
			Holder<ArrayList<Stream>> outStreams_0 = new Holder<ArrayList<Stream>>(null);
			boolean streamsAvailable = MapUtils.tryGet(dtlsStreamsByTransport, iceBase.getId(), outStreams_0);
			ArrayList<Stream> streams = outStreams_0.get();
			if (streamsAvailable) {
				for (Stream stream : streams) {
					if (StringUtils.equal(stream.getType(), MediaType.Application)) {
						SctpTransport sctpTransport = ((ApplicationStream)stream).getSctpTransport();
						if (sctpTransport != null && !(StringUtils.equal(sctpTransport.getState(), SctpState.Closed) || StringUtils.equal(sctpTransport.getState(), SctpState.Failed))) {
							shouldStop = false;
						}
					}
					else if (StringUtils.equal(stream.getType(), MediaType.Video)) {
						MediaTransceiver<VideoFrame, VideoSource, VideoSink, VideoFormat, VideoConfig> transceiver2 = ((Context2)stream).getTransceiver();
						RtpListener listener2 = transceiver2 == null ? null : transceiver2.getListener();
						if (listener2 != null && !(StringUtils.equal(listener2.getState(), ListenerState.Stopped) || StringUtils.equal(listener2.getState(), ListenerState.Failed))) {
							shouldStop = false;
						}
					}
					else if (StringUtils.equal(stream.getType(), MediaType.Audio)) {
						MediaTransceiver<AudioFrame, AudioBuffer, AudioSink, AudioFormat2, AudioConfig> transceiver = ((AudioStream)stream).getTransceiver();
						RtpListener listener = transceiver == null ? null : transceiver.getListener();
						if (listener != null && !(StringUtils.equal(listener.getState(), ListenerState.Stopped) || StringUtils.equal(listener.getState(), ListenerState.Failed))) {
							shouldStop = false;
						}
					}
					else {
						// Only audio, video and application streams are expected on a transport.
						throw new RuntimeException(new Exception(StringHelper.format("Unexpected stream type {0}", stream.getType().toString())));
					}
				}
			}
		}

		if (shouldStop) {
			closeTransport(transport);
		}
	}

	private void onIceTransportStateChanged(IceTransportBase iceBase) {
		// A shutdown while the connection is still open counts as a failure. Otherwise the
		// transport is dropped from the map, but only once it has actually shut down.
		if (!super.isClosed() && !iceBase.isShutdown()) {
			// Fail the connection.
			handleFailure(new Session(ErrorCode.ConnectionTransportClosed, new Exception("IceTransport shut down unexpectedly.")), TransportType.IceTransport, iceBase.getId());
		}
		else {
			if (iceBase.isShutdown()) {
				MapUtils.remove(iceTransports, iceBase.getId());
			}

			handleIceTransportShutdown(iceBase);
		}
	}

	private void updateNegotiatedStreams() {
		if (!StringUtils.equal(super.getBundlePolicy(), BundlePolicy.Disabled)) {
			TransceiverDirection negotiatedDirection = TransceiverDirection.Inactive;
			Context2[] videoStreams = getVideoStreams();
			if (videoStreams != null) {
				for (MediaStream stream : videoStreams) {
					// If several video streams are negotiated, the last one's direction wins.
					if (StringUtils.equal(stream.getNegotiationState(), NegotiationState.Negotiated)) {
						negotiatedDirection = stream.getDirection();
					}
				}
			}

			// Audio streams take over the negotiated video direction only when bundling is not
			// disabled and some video stream is negotiated. Otherwise audio is left untouched.
			if (!StringUtils.equal(negotiatedDirection, TransceiverDirection.Inactive)) {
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

	private void onIceTransportConnected(IceTransportBase iceBase) {
		TransportType failingTransport = TransportType.Unset;
		ErrorCode errorCode = ErrorCode.ConnectionInternalError;
		String message = null;
		Holder<IceTransport> outTransport_0 = new Holder<IceTransport>(null);
		boolean transportAvailable = MapUtils.tryGet(coreTransportsById, iceBase.getId(), outTransport_0);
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
			Holder<ArrayList<Stream>> outStreams_1 = new Holder<ArrayList<Stream>>(null);
			boolean streamsAvailable = MapUtils.tryGet(dtlsStreamsByTransport, iceBase.getId(), outStreams_1);
			ArrayList<Stream> streams = outStreams_1.get();
			if (streamsAvailable) {
				// Start remaining transports on the associated streams.
				log.info(StringHelper.format("ICE transport {0} connected. Starting remaining transports on associated streams.", iceBase.getId()));
				for (Stream stream : streams) {
					if (StringUtils.equal(stream.getType(), MediaType.Audio) || StringUtils.equal(stream.getType(), MediaType.Video)) {
						IceTransport rtpTransport = stream.getRtpTransport();
						IceTransport rtcpTransport = stream.getRtcpTransport();

						if (rtpTransport != null) {
							// Waits until both the RTP and RTCP transports are connected or
							// disconnected. A stream skipped here is handled again on a later
							// connected event.
							if (!StringUtils.equal(rtcpTransport.getTransportBase().getConnectionState(), ConnectionState.Connected) && !StringUtils.equal(rtcpTransport.getTransportBase().getConnectionState(), ConnectionState.Disconnected) || !StringUtils.equal(rtpTransport.getTransportBase().getConnectionState(), ConnectionState.Connected) && !StringUtils.equal(rtpTransport.getTransportBase().getConnectionState(), ConnectionState.Disconnected)) {
								continue;
							}
						}

						BitBuffer sendKey = stream.getSendKey();
						BitBuffer sendSalt = stream.getSendSalt();
						BitBuffer recvKey = stream.getRecvKey();
						BitBuffer recvSalt = stream.getRecvSalt();
						if (sendKey != null && sendSalt != null && recvKey != null && recvSalt != null) {
							SrtpProfile defaultSrtpProfile = SrtpProfile.Null;
							SrtpProfile[] srtpProfiles = stream.getSrtpProfiles();
							// The first listed SRTP profile is used. With no profiles, Null is
							// passed.
							if (srtpProfiles != null && ArrayHelper.length(srtpProfiles) > 0) {
								defaultSrtpProfile = srtpProfiles[0];
							}

							startRtpTransport(stream, SrtpProfiles.toSrtpId(defaultSrtpProfile), sendKey, recvKey, sendSalt, recvSalt, rtcpTransport.getPriority());
						}
						else if (!StringUtils.equal(stream.getSrtpProfile(), SrtpProfile.Null)) {
							String missingKey = "local and remote";
							// The label reads "remote" when both keys are present but a salt is
							// missing, "local" when both salts are present but a key is missing,
							// and "local and remote" otherwise.
							if (sendKey != null && recvKey != null || sendSalt != null && recvSalt != null) {
								if (sendKey != null && recvKey != null) {
									missingKey = "remote";
								}
								else {
									missingKey = "local";
								}
							}
							handleFailure(new Session(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringHelper.format("SDES is in use for stream {0} of type {1}. But {2} attributes are missing.", stream.getId(), stream.getType().toString(), missingKey))), TransportType.SrtpTransport, StringHelper.EMPTY);
							return;
						}
						else {
							// No keys and a Null profile means the stream starts without SRTP,
							// with profile id 0.
							startRtpTransport(stream, 0, null, null, null, null, rtcpTransport.getPriority());
						}
					}
					else if (StringUtils.equal(stream.getType(), MediaType.Application)) {
						// A data stream can only run over DTLS. Returning here leaves the
						// remaining streams on this transport unstarted.
						handleFailure(new Session(ErrorCode.ConnectionInvalidArchitecture, new Exception("Data streams must use DTLS, but no DTLS transport has been prepared.")), TransportType.DtlsTransport, StringHelper.EMPTY);
						return;
					}
					else {
						handleFailure(new Session(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringHelper.format("Unsupported data stream type {0}.", stream.getType().toString()))), TransportType.DtlsTransport, StringHelper.EMPTY);
						return;
					}
				}
			}
		}

		// A message is only set when starting DTLS throws. The transport id is empty when no DTLS
		// transport exists.
		if (message != null) {
			handleFailure(new Session(errorCode, new Exception(message)), failingTransport, (StringUtils.equal(failingTransport, TransportType.Unset) || dtlsTransport == null) ? StringHelper.EMPTY : dtlsTransport.getId());
		}
	}

	/**
	 * A null or empty outputs array counts as no outputs. Stream types other than audio and video
	 * throw.
	 */
	private boolean hasNoOutputs(Stream stream) {
		boolean noOutputs = false;

		if (StringUtils.equal(stream.getType(), MediaType.Audio)) {
			noOutputs = (StringUtils.cast(stream, AudioStream.class).getOutputs() == null || ArrayHelper.length(StringUtils.cast(stream, AudioStream.class).getOutputs()) == 0);
		}
		else if (StringUtils.equal(stream.getType(), MediaType.Video)) {
			noOutputs = (StringUtils.cast(stream, Context2.class).getOutputs() == null || ArrayHelper.length(StringUtils.cast(stream, Context2.class).getOutputs()) == 0);
		}
		else {
			throw new RuntimeException(new Exception("Cannot test whether a stream other than of type Audio and Video has null outputs"));
		}
		return noOutputs;
	}

	/**
	 * A null array is a no-op, but a null element throws partway through, leaving earlier streams
	 * already removed.
	 */
	private void removeStreams(Object[] streams) {
		if (streams != null) {
			for (Object iteratorObject : streams) {
				Stream stream = (Stream)iteratorObject;
				if (stream == null) {
					throw new RuntimeException(new Exception("Cannot remove a null stream."));
				}
				if (StringUtils.equal(stream.getType(), MediaType.Audio)) {
					AudioStream audioStream = (AudioStream)stream;
					audioStream.addBandwidthHandler(new IdentifiedHandler<Stream>() {public void invoke(Stream s) { updateStreamEnabled(s); } public String getId() { return "fm.lanvozo.Connection.processBandwidthAdaptationPolicyChanged"; }});
					// Clean up the dictionary.
					MapUtils.remove(audioStreamsById, audioStream.getTransceiver().getId());
					MapUtils.remove(audioStreamsById, audioStream.getTransceiver().getListener().getId());
					MediaTransceiver<AudioFrame, AudioBuffer, AudioSink, AudioFormat2, AudioConfig> transceiver = audioStream.getTransceiver();
					if (transceiver != null) {
						transceiver.addStateHandler(new IdentifiedHandler<MediaTransportEvent>() {public void invoke(MediaTransportEvent e) { processMediaTransportStateChange(e); } public String getId() { return "fm.lanvozo.Connection.processMediaTransportStateChange"; }});
						RtpListener listener = transceiver.getListener();
						if (listener != null) {
							listener.addStateHandler(new IdentifiedHandler<RtpListener>() {public void invoke(RtpListener listener) { processRtpListenerStateChange(listener); } public String getId() { return "fm.lanvozo.Connection.processRtpListenerStateChange"; }});
						}
					}
				}
				else if (StringUtils.equal(stream.getType(), MediaType.Video)) {
					Context2 context = (Context2)stream;
					context.addBandwidthHandler(new IdentifiedHandler<Stream>() {public void invoke(Stream s) { updateStreamEnabled(s); } public String getId() { return "fm.lanvozo.Connection.processBandwidthAdaptationPolicyChanged"; }});
					MapUtils.remove(videoStreamsById, context.getTransceiver().getId());
					MapUtils.remove(videoStreamsById, context.getTransceiver().getListener().getId());
					MediaTransceiver<VideoFrame, VideoSource, VideoSink, VideoFormat, VideoConfig> transceiver2 = context.getTransceiver();
					if (transceiver2 != null) {
						transceiver2.addStateHandler(new IdentifiedHandler<MediaTransportEvent>() {public void invoke(MediaTransportEvent e) { processMediaTransportStateChange(e); } public String getId() { return "fm.lanvozo.Connection.processMediaTransportStateChange"; }});
						RtpListener listener2 = transceiver2.getListener();
						if (listener2 != null) {
							listener2.addStateHandler(new IdentifiedHandler<RtpListener>() {public void invoke(RtpListener listener) { processRtpListenerStateChange(listener); } public String getId() { return "fm.lanvozo.Connection.processRtpListenerStateChange"; }});
						}
					}
				}
				// Detached from the base first, then recorded in removedStreams.
				super.detachStream(stream);
				removedStreams.add(stream);
			}
		}
	}

	private void warnConnectivityUnavailable(IceTransportBase transport) {
		// Logged only while the connection is open. A closing connection is expected to lose
		// connectivity.
		if (!super.isClosed()) {
			log.info(StringHelper.format("Connectivity currently not available with peer for connection {0} on Ice Transport {1}.", super.getId(), transport.getId()));
		}
	}

	private void startCoreTransport(IceTransportBase iceBase) {
		TransportType failingTransport = TransportType.Unset;
		ErrorCode errorCode = ErrorCode.ConnectionInternalError;
		String message = null;
		Holder<IceTransport> outTransport_0 = new Holder<IceTransport>(null);
		boolean transportAvailable = MapUtils.tryGet(coreTransportsById, iceBase.getId(), outTransport_0);
		IceTransport transport = outTransport_0.get();
		DtlsTransport dtlsTransport = transportAvailable && transport != null ? transport.getDtlsTransport() : null;
		// A DTLS transport takes its remote parameters from the role negotiator of the first
		// stream bound to the same ICE transport.
		if (dtlsTransport != null) {
			Holder<ArrayList<Stream>> outStreams_1 = new Holder<ArrayList<Stream>>(null);
			boolean streamsAvailable = MapUtils.tryGet(dtlsStreamsByTransport, iceBase.getId(), outStreams_1);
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
				// No streams on the transport is a failure with an Unset transport type, so it is
				// reported with an empty transport id.
				message = StringHelper.format("Core transport {0} cannot start because there are no streams associated with core transport.", transport.getId());
			}
			if (message == null) {
				try {
					dtlsTransport.setRemoteParameters(negotiator);

					// Only the server role starts DTLS here. Otherwise it is started when ICE
					// connects, in onIceTransportConnected.
					if (StringUtils.equal(dtlsTransport.getParameters().getRole(), DtlsRole.Server)) {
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
			handleFailure(new Session(errorCode, new Exception(message)), failingTransport, (StringUtils.equal(failingTransport, TransportType.Unset) || dtlsTransport == null) ? StringHelper.EMPTY : dtlsTransport.getId());
		}
	}

	// Derives the connection's gathering state from the states of all gatherers.
	private void updateAggregateIceState() {
		boolean allNew = true;
		boolean someGathering = false;
		boolean allComplete = true;
		boolean allClosed = true;

		for (IceGatherer gatherer : MapUtils.values(gatherersById)) {
			if (StringUtils.equal(gatherer.getState(), GatheringState.New)) {
				allComplete = false;
				allClosed = false;
			}
			else if (StringUtils.equal(gatherer.getState(), GatheringState.Gathering)) {
				allNew = false;
				someGathering = true;
				allComplete = false;
				allClosed = false;
			}
			else if (StringUtils.equal(gatherer.getState(), GatheringState.Complete)) {
				allNew = false;
				allClosed = false;
			}
			else if (StringUtils.equal(gatherer.getState(), GatheringState.Closing) || StringUtils.equal(gatherer.getState(), GatheringState.Closed) || StringUtils.equal(gatherer.getState(), GatheringState.Failed)) {
				allNew = false;
			}
		}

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
	 * Enables every sender on the audio and video streams of this ICE transport. Application
	 * streams are not touched.
	 */
	private void markStreamsConnected(IceTransportBase iceBase) {
		Holder<ArrayList<Stream>> outStreams_0 = new Holder<ArrayList<Stream>>(null);
		boolean streamsAvailable = MapUtils.tryGet(dtlsStreamsByTransport, iceBase.getId(), outStreams_0);
		ArrayList<Stream> streams = outStreams_0.get();
		if (streamsAvailable) {
			for (Stream stream : streams) {
				if (StringUtils.equal(stream.getType(), MediaType.Audio)) {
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
				else if (StringUtils.equal(stream.getType(), MediaType.Video)) {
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
}
