package fm.lanvozo;

import java.util.ArrayList;
import java.util.HashMap;

class Connection2 extends ConnectionBase<Connection2, Stream, AudioStream, Context2, ApplicationStream, DataChannel> {
	private static Logger _logger = Log2.getLogger(Connection2.class);

	private GatheringState _gatheringState = GatheringState.New;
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

	private ResultPromise<NegotiationResult> _candidateHandler = null;
	private boolean _gatheringCompleteFlag = false;
	private boolean _closing = false;

	// Passed as the second argument when the reliable data transport is started.
	private boolean _reliableDataFlag;

	private SessionInfo _sessionInfo = null;

	private Object _certificateLock = new Object();
	private Object _dtlsCertificateLock = new Object();

	private IceServerInfo[] _iceServers;
	private IceGatherer _iceGatherer;
	private NegotiationPolicy _iceRole;
	private SdpSession _peerDescription;
	private String[] _iceUsernames;
	private String[] _icePasswords;

	/**
	 * Defaults to 1000 until changed.
	 */
	private int _maxRetransmits = 1000;
	private int _maxStreams;

	private void processConnectionStateChange(DataChannel dataChannel) {
		ChannelState state;
		if (dataChannel == null)
			state = ChannelState.Failed;
		else
			state = dataChannel.getState();

		if (state == ChannelState.Connected) {
			checkAllConnected();
		} else if (state == ChannelState.Closing) {
			// Each call builds a new handler object, so only its id can match the subscription to
			// remove. Keep this id string identical to the one used when subscribing.
			dataChannel.removeOnStateChange(new IdentifiedHandler<DataChannel>() {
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
			dataChannel.removeOnStateChange(new IdentifiedHandler<DataChannel>() {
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
			dataChannel.removeOnStateChange(new IdentifiedHandler<DataChannel>() {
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

	private void closeSctpReliableTransport(ReliableDataTransport transport) {
		// The handler is unsubscribed before the SCTP transport is stopped, so later state changes
		// from this transport no longer reach processReliableDataTransportStateChange.
		transport.removeOnStateChange(new IdentifiedHandler<ReliableDataTransport>() {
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
			// If no stream is registered under the transport key, the lookup yields null. The call
			// on it then throws, and the exception is reported through handleFailure as
			// ConnectionInvalidArchitecture.
			ApplicationStream applicationStream = (ApplicationStream) MapUtils.asMap(_reliableDataByKey).get(transport.getKey());
			MapUtils.remove(_reliableDataByKey, transport.getKey());
			SctpTransport st = applicationStream.getSctpTransport();
			if (st != null) {
				st.stop();
			}
		} catch (Exception ex) {
			String msg = StringHelper.formatArray("No Sctp transport found for Reliable Data Transport while shutting down. Will attempt to close all remaining inner transports.", new Object[0]);
			_logger.fatal(msg, ex);
			handleFailure(new ResponseError(FailureCode.ConnectionInvalidArchitecture, ex), TransportKind.ReliableDataTransport, transport.getKey());
		}
	}

	private void processReliableDataTransportStateChange(ReliableDataTransport reliableDataTransport) {
		ReliableDataTransportState transportState = reliableDataTransport.getState();

		synchronized (lock) {
			if (StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Closed)
					|| StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Failing)
					|| StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Failed)) {
				//this connection is already shutting down
				return;
			}

			if (StringUtils.isEqual(transportState, ReliableDataTransportState.New)
					|| StringUtils.isEqual(transportState, ReliableDataTransportState.Opening)
					|| StringUtils.isEqual(transportState, ReliableDataTransportState.Connected)) {
				//This is ok
			} else if (StringUtils.isEqual(transportState, ReliableDataTransportState.Failed)
					|| StringUtils.isEqual(transportState, ReliableDataTransportState.Closing)
					|| StringUtils.isEqual(transportState, ReliableDataTransportState.Closed)) {
				// While the connection is Closing, a transport reaching Closed leads to its SCTP
				// transport being stopped. Failed or Closing transports are left alone until they
				// report Closed.
				if (StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Closing)
						|| StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Closed)) {
					//Shutting down gracefully, this is all expected
					if (!StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Closing)
							&& !StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Failing)) {
						if (StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Closed)
								|| StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Failed)) {
							_logger.info(StringHelper.format("ReliableData transport reports being in {1} state, but Connection {0} is already closed.", super.getId(), transportState.toString()));
							reliableDataTransport.removeOnStateChange(new IdentifiedHandler<ReliableDataTransport>() {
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
					} else if (StringUtils.isEqual(transportState, ReliableDataTransportState.Closed)) {
						closeSctpReliableTransport(reliableDataTransport);
					}
				} else {
					ResponseError error;
					if (StringUtils.isEqual(transportState, ReliableDataTransportState.Failed)) {
						error = reliableDataTransport.getError();
						if (error != null) {
							_logger.error(StringHelper.format("{0}. Connection {1} will shut down.", error.getDescription(), super.getId()));
						} else {
							_logger.error(StringHelper.format("Connection {0} will shut down.", super.getId()));
						}
					} else {
						error = new ResponseError(FailureCode.ConnectionTransportClosed, new Exception("Reliable Transport shut down unexpectedly."));
					}
					handleFailure(error, TransportKind.ReliableDataTransport, reliableDataTransport.getKey());
				}
			}
		}
	}

	private void closeRtpListener(RtpListener rtpListener) {
		rtpListener.removeOnStateChange(new IdentifiedHandler<RtpListener>() {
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
			// The key is looked up among video streams first, then audio. Only the first match is
			// removed and torn down.
			if (_videoStreamsById.containsKey(rtpListener.getKey())) {
				associatedStream = (Stream) MapUtils.asMap(_videoStreamsById).get(rtpListener.getKey());
				MapUtils.remove(_videoStreamsById, rtpListener.getKey());
			} else if (_audioStreamsById.containsKey(rtpListener.getKey())) {
				associatedStream = (Stream) MapUtils.asMap(_audioStreamsById).get(rtpListener.getKey());
				MapUtils.remove(_audioStreamsById, rtpListener.getKey());
			}
			if (associatedStream != null) {
				IceTransport iceTransport = associatedStream.getTransport();
				IceTransport iceTransportRtcp = associatedStream.getRtcpTransport();
				IceTransport iceTransportFecc = associatedStream.getAlternateTransport();

				DtlsTransport associatedDtlsTransport = iceTransport.getDtlsTransport();

				// The stream is taken off its DTLS transport's list before any transport is
				// considered for stopping. Keep this order.
				if (associatedDtlsTransport != null) {
					removeFromMapList(_dtlsStreams, associatedDtlsTransport.getId(), associatedStream);
				}

				stopTransportIfIdle(iceTransport);

				// The RTCP and alternate transports are skipped when they have the main
				// transport's id, so one transport is not handled twice.
				if (iceTransportRtcp != null && !StringUtils.isEqual(iceTransportRtcp.getTransportId(), iceTransport.getTransportId())) {
					stopTransportIfIdle(iceTransportRtcp);
				}

				if (iceTransportFecc != null && !StringUtils.isEqual(iceTransportFecc.getTransportId(), iceTransport.getTransportId())) {
					stopTransportIfIdle(iceTransportFecc);
				}
			}
		} catch (Exception ex) {
			String msg = StringHelper.formatArray("No Dtls transport found for Reliable Data Transport while shutting down. Will attempt to close all remaining inner transports.", new Object[0]);
			_logger.warn(msg, ex);
			handleFailure(new ResponseError(FailureCode.ConnectionInvalidArchitecture, ex), TransportKind.SctpTransport, rtpListener.getKey());
		}
	}

	private void processRtpListenerStateChange(RtpListener rtpListener) {
		RtpListenerState previousState;
		// A null listener is treated as Failed. After the lifecycle check it simply returns, so no
		// state handling runs for it.
		if (rtpListener == null) {
			previousState = RtpListenerState.Failed;
		} else {
			previousState = rtpListener.getState();
		}

		synchronized (lock) {
			if (StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Closed)
					|| StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Failing)
					|| StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Failed)) {
				//Abort, this connection is finished.
				return;
			}

			if (rtpListener == null) {
				return;
			}
		}

		// The state is acted on after the lock is released. Started counts toward
		// checkAllConnected, Stopped triggers teardown, and Failed does nothing here.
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
	 * Lock order: this method holds _dtlsCertificateLock and then takes _certificateLock inside
	 * getCertificates. Never take them in the reverse order, or the two methods can deadlock.
	 */
	private void closeDtlsTransports(SctpTransport sctpTransport) {
		sctpTransport.removeOnStateChange(new IdentifiedHandler<SctpTransport>() {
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
			ApplicationStream associatedStream = (ApplicationStream) MapUtils.asMap(_dataConnectionsByKey).get(sctpTransport.getKey());
			MapUtils.remove(_dataConnectionsByKey, sctpTransport.getKey());

			IceTransport iceTransport = associatedStream.getTransport();
			IceTransport legacyTransport = associatedStream.getAlternateTransport();

			removeFromMapList(_dtlsStreams, iceTransport.getDtlsTransport().getId(), associatedStream);

			stopTransportIfIdle(iceTransport);

			if (legacyTransport != null && !StringUtils.isEqual(iceTransport.getTransportId(), legacyTransport.getTransportId())) {
				stopTransportIfIdle(legacyTransport);
			}
		} catch (Exception ex) {
			String msg = StringHelper.formatArray("No Dtls transport found for Reliable Data Transport while shutting down. Will attempt to close all remaining inner transports.", new Object[0]);
			_logger.warn(msg, ex);
			handleFailure(new ResponseError(FailureCode.ConnectionInvalidArchitecture, ex), TransportKind.SctpTransport, sctpTransport.getKey());
		}
	}

	private void processSctpTransportStateChange(SctpTransport sctpTransport) {
		SctpTransportState sctpTransportState = sctpTransport.getState();

		synchronized (lock) {
			if (StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Closed)
					|| StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Failing)
					|| StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Failed)) {
				//this connection is already shutting down
				return;
			}

			// A transport's Connected event is what starts the reliable data transport on top of
			// it.
			if (StringUtils.isEqual(sctpTransportState, SctpTransportState.New)
					|| StringUtils.isEqual(sctpTransportState, SctpTransportState.Connecting)) {
				//ok
			} else if (StringUtils.isEqual(sctpTransportState, SctpTransportState.Connected)) {
				//Now that the SCTP transport is connected, we can actually open the Reliable DataChannel transports

				try {
					ApplicationStream associatedStream = (ApplicationStream) MapUtils.asMap(_dataConnectionsByKey).get(sctpTransport.getKey());

					ReliableDataTransport reliableDataTransport = associatedStream.getReliableDataTransport();

					// The reliable transport starts as server only when the local DTLS role is
					// Server. The role comes from the alternate transport's DTLS when the stream
					// uses the alternate transport, and from the main one otherwise.
					if (associatedStream.isUsingAlternateTransport()) {
						reliableDataTransport.start(StringUtils.isEqual(associatedStream.getAlternateTransport().getDtlsTransport().getLocalParameters().getRole(), DtlsRole.Server), _reliableDataFlag);
					} else {
						reliableDataTransport.start(StringUtils.isEqual(associatedStream.getTransport().getDtlsTransport().getLocalParameters().getRole(), DtlsRole.Server), _reliableDataFlag);
					}
				} catch (Exception ex) {
					String msg = StringHelper.format("SCTP transport {0} started but corresponding reliable data transport cannot be found for the data stream.", sctpTransport.getKey());
					_logger.warn(msg, ex);
					handleFailure(new ResponseError(FailureCode.ConnectionInvalidArchitecture, ex), TransportKind.SctpTransport, sctpTransport.getKey());
				}
			} else if (StringUtils.isEqual(sctpTransportState, SctpTransportState.Failing)
					|| StringUtils.isEqual(sctpTransportState, SctpTransportState.Closing)) {
				//This is ok
			} else if (StringUtils.isEqual(sctpTransportState, SctpTransportState.Failed)
					|| StringUtils.isEqual(sctpTransportState, SctpTransportState.Closed)) {
				// Failed or Closed outside termination fails the connection. During Closing or
				// Failing, the DTLS side for this stream is torn down instead.
				if (super.isTerminating() == false) {
					ResponseError error;
					if (StringUtils.isEqual(sctpTransportState, SctpTransportState.Failed)) {
						error = sctpTransport.getError();
						_logger.error(StringHelper.format("{0}. Connection {1} will shut down.", error.getDescription(), super.getId()));
					} else {
						error = new ResponseError(FailureCode.ConnectionTransportClosed, new Exception("SCTP transport shut down unexpectedly."));
					}
					handleFailure(error, TransportKind.SctpTransport, sctpTransport.getKey());
				} else {
					if (StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Closing)
							|| StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Failing)) {
						closeDtlsTransports(sctpTransport);
					} else if (StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Closed)
							|| StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Failed)) {
						_logger.info(StringHelper.format("SCTP transport reports being in {1} state, but connection {0} is already closed.", super.getId(), sctpTransportState.toString()));
						sctpTransport.removeOnStateChange(new IdentifiedHandler<SctpTransport>() {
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

	private void processSctpTransportConnected(SctpTransport sctpTransport) {
		if (StringUtils.isEqual(sctpTransport.getState(), SctpTransportState.Connected))
			checkAllConnected();
	}

	public SdpSession getSdpSession() {
		return _peerDescription;
	}

	@Override
	protected Connection2 getSelf() {
		return this;
	}

	@Override
	protected void onLocalCandidate(LocalCandidate candidate) {
		// Local candidates carry an internal stream index that is rewritten to the mapped index
		// before being raised. A missing mapping (-1) throws instead of raising the candidate.
		int index = getStreamMapping().getMappedIndex(candidate.getStreamIndex());
		if (index > -1) {
			candidate.setStreamIndex(index);
		} else {
			throw new RuntimeException(new Exception(StringHelper.format("Cannot raise local candidate. Mapping for the stream index {0} does not exist.", ValueBoxing.box(Integer.valueOf(candidate.getStreamIndex())))));
		}

		super.onLocalCandidate(candidate);
	}

	public int getMaxRetransmits() {
		return _maxRetransmits;
	}

	public LocalCertificate[] getCertificates() {
		// The single certificate is generated lazily on first use. On every call, certificates
		// marked auto-renew are regenerated in place once expired, so the returned array may
		// change content between calls.
		synchronized (_certificateLock) {
			if (_certificates == null) {
				if (_logger.isDebugEnabled()) {
					_logger.debug(StringHelper.format("Generating {0} certificate for connection {1}...", StringHelper.normalize(LocalCertificate.getDefaultType().toString()), super.getId()));
				}

				long start = Stopwatch.nowTicks();

				LocalCertificate certificate = LocalCertificate.generate();

				_certificates = new LocalCertificate[]{certificate};

				if (_logger.isDebugEnabled()) {
					// Elapsed ticks are converted to milliseconds by dividing by ticks per
					// millisecond. For example, 25,000,000 ticks at 10,000 ticks per millisecond
					// give 2500ms.
					int milliseconds = (int) ((Stopwatch.nowTicks() - start) / Clock.ticksPerMillisecond());
					_logger.debug(StringHelper.format("{0} certificate generated in {1}ms for connection {2}.", StringHelper.normalize(LocalCertificate.getDefaultType().toString()), ValueBoxing.box(milliseconds), super.getId()));
				}
			}

			for (int i = 0; i < ArrayHelper.getLength(_certificates); i++) {
				if (_certificates[i].isAutoRenew() && _certificates[i].isExpired()) {
					_logger.debug(StringHelper.format("Regenerating certificate for connection {0}.", super.getId()));
					_certificates[i].regenerate();
				}
			}

			return _certificates;
		}
	}

	Certificate[] getDtlsCertificates() {
		// The array is built once, with one fresh password shared by every certificate. If
		// getCertificates yields null or an empty array, the field stays null and the next call
		// tries again.
		synchronized (_dtlsCertificateLock) {
			if (_dtlsCertificates == null) {
				LocalCertificate[] certs = getCertificates();
				String password = PasswordGenerator.generate();
				if (certs != null && ArrayHelper.getLength(certs) > 0) {
					_dtlsCertificates = new Certificate[ArrayHelper.getLength(certs)];
					for (int i = 0; i < ArrayHelper.getLength(certs); i++) {
						_dtlsCertificates[i] = certs[i].toCertificate(password);
					}
				}
			}

			return _dtlsCertificates;
		}
	}

	protected void setGatheringState(final GatheringState newState) {
		// The old state is read before the lock, and the follow-up actions below run outside it.
		// They only run when the state actually changed.
		GatheringState oldState = _gatheringState;

		synchronized (lock) {
			if (!StringUtils.isEqual(_gatheringState, newState)) {
				_gatheringState = newState;
				super.raiseGatheringStateChange(this);
			}
		}

		if (!StringUtils.isEqual(oldState, newState)) {
			if (StringUtils.isEqual(newState, GatheringState.Complete)) {
				// A pending handler is completed only once gathering is Complete. _closing leads
				// to start and _gatheringCompleteFlag leads to stop. The handler is cleared either
				// way.
				if (_candidateHandler != null) {
					SessionParameters state = new SessionParameters(super.getSessionOptions(), super.getMediaOptions(), getIceRole(), super.getNegotiationOptions());

					if (_closing) {
						start(state, _candidateHandler);
					} else if (_gatheringCompleteFlag) {
						stop(state, _candidateHandler);
					}

					_candidateHandler = null;
				}
			} else if (StringUtils.isEqual(newState, GatheringState.Failed)) {
				// Failed, Closing and Closed reject any pending handler, so its caller is not left
				// waiting.
				PromiseBase handler = _candidateHandler;

				if (handler != null) {
					handler.reject(new Exception("Gathering failed."));
				}

				_candidateHandler = null;
			} else if (StringUtils.isEqual(newState, GatheringState.Closing) || StringUtils.isEqual(newState, GatheringState.Closed)) {
				PromiseBase handler = _candidateHandler;
				if (handler != null) {
					handler.reject(new Exception("Gathering could not be completed because gathering on this connection was shutdown."));
				}

				_candidateHandler = null;
			}

			// Both flags are reset on every state change, whatever the new state is.
			_closing = false;
			_gatheringCompleteFlag = false;
		}
	}

	public TransportSettings getTransportSettings() {
		synchronized (lock) {
			// The settings are created lazily under the lock, so concurrent callers get the same
			// instance.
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

	protected void setNegotiationState(NegotiationState newState) {
		// Listeners are notified only on an actual change; setting the same state twice raises
		// nothing.
		if (!StringUtils.isEqual(newState, _connectionState)) {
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

	public void setIceRole(NegotiationPolicy value) {
		if (!StringUtils.isEqual(_iceRole, value)) {
			_iceRole = value;

			// Disabling ICE also disables candidate gathering.
			if (StringUtils.isEqual(_iceRole, NegotiationPolicy.Disabled)) {
				super.setGatheringPolicy(GatheringPolicy.Disabled);
			}

			// ICE is on only for Negotiated or Required. It is applied to audio and video streams;
			// application streams are not touched here.
			boolean iceEnabled = StringUtils.isEqual(_iceRole, NegotiationPolicy.Negotiated) || StringUtils.isEqual(_iceRole, NegotiationPolicy.Required);

			for (Stream stream : this.getStreams()) {
				if (StringUtils.isEqual(stream.getType(), StreamKind.Audio)) {
					((AudioStream) stream).setIceEnabled(iceEnabled);
				}
				if (StringUtils.isEqual(stream.getType(), StreamKind.Video)) {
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

	public boolean tryClose() {
		boolean alreadyConnected;
		synchronized (lock) {
			// Returns false when shutdown is already under way or finished, so close runs at most
			// once.
			if (StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Closing)
					|| StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Closed)
					|| StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Failing)
					|| StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Failed)) {
				return false;
			} else if (StringUtils.isEqual(super.getState(), ConnectionLifecycleState.New)) {
				if (!super.trySetState(ConnectionLifecycleState.Closing)) {
					return false;
				}

				super.trySetState(ConnectionLifecycleState.Closed);

				return false;
			}

			// This must be read before the state moves to Closing, since it decides below whether
			// Closed is set here.
			alreadyConnected = StringUtils.isEqual(super.getState(), ConnectionLifecycleState.Connected);

			if (!super.trySetState(ConnectionLifecycleState.Closing)) {
				return false;
			}
		}

		// The transports are shut down outside the lock.
		Stream[] streams = this.getStreams();

		// A stream missing its transport or listener is reported through handleFailure, with no
		// transport kind and an empty key. The loop then goes on with the remaining streams.
		for (Stream stream : streams) {
			if (StringUtils.isEqual(stream.getType(), StreamKind.Application)) {
				ApplicationStream dataStream = (ApplicationStream) stream;
				ReliableDataTransport reliableTransport = dataStream.getReliableDataTransport();
				if (reliableTransport != null) {
					reliableTransport.stop();
				} else {
					handleFailure(
							new ResponseError(FailureCode.ConnectionInvalidArchitecture,
									new Exception(StringHelper.format("Connection cannot shut down Reliable Data Transport for data stream {0}, because it is not assigned. Proceeding with shutting down subsequent transports.", stream.getId()))), TransportKind.Unset, StringHelper.empty);
				}
			} else if (StringUtils.isEqual(stream.getType(), StreamKind.Audio)) {
				AudioStream audioStream = (AudioStream) stream;
				RtpTransport<?, ?, ?, ?, ?> rtpTransport = audioStream.getRtpTransport();
				if (rtpTransport != null) {
					// The RTP transport is stopped before its listener. The stream is marked
					// closing before it is destroyed.
					rtpTransport.stop();

					RtpListener rtpListener = rtpTransport.getRtpListener();
					if (rtpListener != null) {
						rtpListener.stop();
					} else {
						handleFailure(
								new ResponseError(FailureCode.ConnectionInvalidArchitecture,
										new Exception(StringHelper.format("Connection cannot shut down RTP listener for audio stream {0}, because it is not assigned. Proceeding with shutting down subsequent transports.", stream.getId()))), TransportKind.Unset, StringHelper.empty);
					}
				} else {
					handleFailure(
							new ResponseError(FailureCode.ConnectionInvalidArchitecture,
									new Exception(StringHelper.format("Connection cannot shut down RTP Transport for audio stream {0}, because it is not assigned. Proceeding with shutting down subsequent transports.", stream.getId()))), TransportKind.Unset, StringHelper.empty);
				}

				audioStream.setClosing(true);
				audioStream.destroy();
			} else if (StringUtils.isEqual(stream.getType(), StreamKind.Video)) {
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
										new Exception(StringHelper.format("Connection cannot shut down RTP listener for video stream {0}, because it is not assigned.Proceeding with shutting down subsequent transports.", stream.getId()))), TransportKind.Unset, StringHelper.empty);
					}
				} else {
					handleFailure(
							new ResponseError(FailureCode.ConnectionInvalidArchitecture,
									new Exception(StringHelper.format("Connection cannot shut down RTP Transport for video stream {0}, because it is not assigned.Proceeding with shutting down subsequent transports.", stream.getId()))), TransportKind.Unset, StringHelper.empty);
				}

				videoStream.setClosing(true);
				videoStream.destroy();
			}
		}

		synchronized (lock) {
			// A connection that was Connected is left in Closing here; only one that never
			// connected is moved to Closed directly.
			if (!alreadyConnected)
				super.trySetState(ConnectionLifecycleState.Closed);

			return true;
		}
	}
}
