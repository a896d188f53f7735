/*
 * Models an SCTP INIT ACK chunk. parse reads the fixed 20-byte part, then walks the parameters one
 * at a time. It stores the known ones on a chunk built with empty optional fields and collects
 * error entries for the others. serialize writes the fixed fields, the cookie and any IPv4, host
 * name and reserved parameters, then inserts the length. Several parameter types, along with the
 * extension list handled by applySupportedChunkTypes, feed one shared addressParams object, so
 * their order decides whether that object is created or updated.
 */
package fm.lanvozo;

import lanvozo.ByteWriter;

import lanvozo.ListUtil;

import lanvozo.ArrayUtil2;

import lanvozo.StringUtil;

import lanvozo.IntHolder;

import java.util.ArrayList;

class SctpInitAckChunk extends FlaggedChunkBase {
	private long verificationTag;
	private long initialTsn;
	private long advertisedWindow;
	private int outboundStreams;
	private int inboundStreams;
	private StateCookieParameter cookieParam;
	private EcnSupport ecnParam;
	private PacketData addressParams;
	private HostNameParameter hostNameParam;
	private ForwardTsnSupport forwardTsnParam;
	private Ipv4AddressParameter[] ipv4AddressParams;
	private ReservedParameter reservedParam;
	/**
	 * Set only when parse collects at least one error entry; otherwise it stays null.
	 */
	private SupportedExtensionsChunk[] errorParams;
	/**
	 * Bytes of the supported-extensions parameter; applySupportedChunkTypes reads each byte as one
	 * chunk type code.
	 */
	private byte[] rawPayload;

	/**
	 * Optional parameters may be null, but serialize needs cookieParam to be set because it calls
	 * toBytes on it without a check. Both flag fields are cleared and the type is fixed.
	 */
	public SctpInitAckChunk(long verificationTag, long tsn, int outStreams, int inStreams, long collectVal, StateCookieParameter cookieParam, HostNameParameter hostNameParam, ReservedParameter reservedParam) {
		super.setFlag(false);
		super.setType(SctpChunkType.getInitAck());
		this.setVerificationTag(verificationTag);
		this.setInitialTsn(tsn);
		this.setOutboundStreams(outStreams);
		this.setInboundStreams(inStreams);
		this.setAdvertisedWindow(collectVal);
		this.setCookieParam(cookieParam);
		this.setHostNameParam(hostNameParam);
		this.setReservedParam(reservedParam);
		super.setFlagSet(false);
	}

	public static SctpInitAckChunk parse(byte[] chunkBytes, IntHolder cursor) {
		try {
			Log2.info("SCTP manager received INIT_ACK chunk from the other party");

			// Bytes 2-3 hold the chunk length, which bounds the parameter loop; the fixed fields
			// follow at offsets 4, 8, 12, 14 and 16.
			int length = BitCodec.readUInt16(chunkBytes, 2, false);
			long verificationTag = BitCodec.readUInt32(chunkBytes, 4, false);
			long tsn = BitCodec.readUInt32(chunkBytes, 8, false);
			int outStreams = BitCodec.readUInt16(chunkBytes, 12, false);
			int inStreams = BitCodec.readUInt16(chunkBytes, 14, false);
			long advertisedWindow = BitCodec.readUInt32(chunkBytes, 16, false);

			// Once a parameter asks to stop processing, every later parameter, known types
			// included, falls to the last branch and is only checked for reporting.
			boolean decodeParameters = true;

			ArrayList<SupportedExtensionsChunk> errors = new ArrayList<SupportedExtensionsChunk>();

			// Built with no cookie, host name or reserved parameter; the loop fills these in as
			// they appear.
			SctpInitAckChunk retChunk = new SctpInitAckChunk(verificationTag, tsn, outStreams, inStreams, advertisedWindow, null, null, null);

			// Parameters start right after the 20-byte fixed part.
			int pos = 20;

			while (pos < length) {
				// ChunkBase.parse records the parameter's size in cursor, and that size advances
				// pos at the end of the loop.
				ChunkBase param = ChunkBase.parse(chunkBytes, pos, cursor);
				if (param == null) {
					// A parameter that cannot be read fails the whole chunk, with zero bytes
					// consumed.
					cursor.setValue(0);
					return null;
				}

				if (param.getType() == 7 && decodeParameters) {
					retChunk.setCookieParam((StateCookieParameter) param);
				} else if (param.getType() == 5 && decodeParameters) {
					// The array grows by one for each IPv4 parameter: with 2 already stored, a
					// copy of length 3 is made and the new parameter goes at index 2.
					Ipv4AddressParameter[] ipv4Params = new Ipv4AddressParameter[1];

					if (retChunk.getIpv4AddressParams() != null) {
						ipv4Params = new Ipv4AddressParameter[ArrayUtil2.length(retChunk.getIpv4AddressParams()) + 1];

						for (int i = 0; i < ArrayUtil2.length(retChunk.getIpv4AddressParams()); i++) {
							ipv4Params[i] = retChunk.getIpv4AddressParams()[i];
						}
					}

					ipv4Params[ArrayUtil2.length(ipv4Params) - 1] = (Ipv4AddressParameter) param;

					retChunk.setIpv4AddressParams(ipv4Params);
				} else if (param.getType() == 8 && decodeParameters) {
					retChunk.setReservedParam((ReservedParameter) param);
				} else if (param.getType() == 11 && decodeParameters) {
					retChunk.setHostNameParam((HostNameParameter) param);
				} else if (param.getType() == 49152 && decodeParameters) {
					// A repeated ECN parameter only sets supported again on the existing object.
					if (retChunk.getEcnParam() == null) {
						retChunk.setEcnParam(new EcnSupport(true));
					} else {
						retChunk.getEcnParam().setSupported(true);
					}
				} else if (param.getType() == 32776 && decodeParameters) {
					// The extension list is stored first because applySupportedChunkTypes reads it
					// back through getRawPayload.
					retChunk.setRawPayload(((SupportedExtensionsParameter) param).getData());
					retChunk.applySupportedChunkTypes();
				} else if (param.getType() == 32770 && decodeParameters) {
					// This type and the next two each fill one slot of the shared PacketData. If
					// no earlier parameter created it, it is created here with its flag set.
					if (retChunk.getAddressParams() == null) {
						retChunk.setAddressParams(new PacketData(true, ((RandomParameter) param).getValue(), null, null));
					} else {
						retChunk.getAddressParams().setFlag(true);
						retChunk.getAddressParams().setHeader(((RandomParameter) param).getValue());
					}
				} else if (param.getType() == 32772 && decodeParameters) {
					if (retChunk.getAddressParams() == null) {
						retChunk.setAddressParams(new PacketData(true, null, ((HmacAlgorithmParameter) param).getValue(), null));
					} else {
						retChunk.getAddressParams().setFlag(true);
						retChunk.getAddressParams().setOffsets(((HmacAlgorithmParameter) param).getValue());
					}
				} else if (param.getType() == 32771 && decodeParameters) {
					// An empty list is skipped and leaves the shared object untouched.
					if (ArrayUtil2.length(((ChunkListParameter) param).getValue()) > 0) {
						if (retChunk.getAddressParams() == null) {
							retChunk.setAddressParams(new PacketData(true, null, null, ((ChunkListParameter) param).getValue()));
						} else {
							retChunk.getAddressParams().setFlag(true);
							retChunk.getAddressParams().setPayload(((ChunkListParameter) param).getValue());
						}
					}
				} else {
					// Unhandled types, and known types that arrive after processing stopped, can
					// halt further decoding and add an error entry.
					if (param.stopsProcessing()) {
						decodeParameters = false;
					}

					if (param.shouldReport()) {
						errors.add(SupportedExtensionsChunk.parseChunk(param));
					}
				}

				// This check runs apart from the branches above, so a reported type can add an
				// entry here as well.
				if (ChunkBase.isReportedType(param.getType())) {
					errors.add(SupportedExtensionsChunk.parseChunk(param));
				}

				pos += cursor.getBytesRead();
			}

			if (ListUtil.size(errors) > 0) {
				retChunk.setErrorParams(errors.toArray(new SupportedExtensionsChunk[0]));
			}

			// On success the cursor holds pos, where the last parameter ended. The loop stops only
			// once pos reaches the chunk length, and pos stays at 20 when that length is 20 or
			// less.
			cursor.setValue(pos);
			return retChunk;

		} catch (Exception ex) {
			// Any exception, such as a read past the end of the array, yields null with zero bytes
			// consumed.
			cursor.setValue(0);
			return null;
		}
	}

	private void setRawPayload(byte[] value) {
		this.rawPayload = value;
	}

	/**
	 * Reads each payload byte as a chunk type. The ECN echo and forward TSN codes each create or
	 * mark their support object, while the asconf, asconf-ack and auth codes only set local flags.
	 */
	private void applySupportedChunkTypes() {
		boolean useHeartbeats = false;
		boolean useHeartbeatAcks = false;
		boolean useReservedChunks = false;

		for (int i = 0; i < ArrayUtil2.length(this.getRawPayload()); i++) {

			// Check for ECN
			if (this.getRawPayload()[i] == SctpChunkType.getEcnEcho()) {
				if (this.getEcnParam() == null) {
					this.setEcnParam(new EcnSupport(true));
				} else {
					this.getEcnParam().setSupported(true);
				}

			} else if (this.getRawPayload()[i] == SctpChunkType.getForwardTsn()) {
				if (this.getForwardTsnParam() == null) {
					this.setForwardTsnParam(new ForwardTsnSupport(true));
				} else {
					this.getForwardTsnParam().setSupported(true);
				}
			} else if (this.getRawPayload()[i] == SctpChunkType.getAsconf()) {
				useHeartbeats = true;
			} else if (this.getRawPayload()[i] == SctpChunkType.getAsconfAck()) {
				useHeartbeatAcks = true;
			} else if (this.getRawPayload()[i] == SctpChunkType.getAuth()) {
				useReservedChunks = true;
			} else {
				Log2.info(StringUtil.format("Remote party declared ability to send an unknow optional SCTP chunk: {0}", ByteFormatter.format(this.getRawPayload()[i])));
			}
		}

		// Only when all three chunk types are supported
		if (useHeartbeats && useHeartbeatAcks && useReservedChunks) {
			// A list holding only the asconf and asconf-ack codes leaves addressParams as it was;
			// adding the auth code creates or flags it.
			if (this.getAddressParams() == null) {
				this.setAddressParams(new PacketData(true, null, null, null));
			} else {
				this.getAddressParams().setFlag(true);
			}
		}
	}

	public static byte[] serialize(SctpInitAckChunk value) {
		ByteWriter data = new ByteWriter();

		// The length is not known yet, so the type and a zero flags byte come first and the length
		// is inserted later.
		data.write((byte) value.getType());
		data.write((byte) 0);
		data.write(BitCodec.encode32(value.getVerificationTag(), false));
		data.write(BitCodec.encode32(value.getInitialTsn(), false));
		data.write(BitCodec.encode16(value.getOutboundStreams(), false));
		data.write(BitCodec.encode16(value.getInboundStreams(), false));
		data.write(BitCodec.encode32(value.getAdvertisedWindow(), false));
		// Throws if no cookie parameter is set.
		data.write(value.getCookieParam().toBytes());

		if (value.getIpv4AddressParams() != null) {
			for (int i = 0; i < ArrayUtil2.length(value.getIpv4AddressParams()); i++) {
				data.write(value.getIpv4AddressParams()[i].toBytes());
			}
		}

		if (value.getHostNameParam() != null) {
			data.write(value.getHostNameParam().toBytes());
		}

		if (value.getReservedParam() != null) {
			data.write(value.getReservedParam().toBytes());
		}

		// Inserted at offset 2, after the type and flags bytes. The extra 2 counts the length
		// field itself, so a 10-byte cookie with nothing else gives 18 + 10 + 2 = 30.
		data.insert(2, BitCodec.encode16(data.size() + 2, false));

		return data.toByteArray();
	}

	public byte[] getRawPayload() {
		return this.rawPayload;
	}

	public ReservedParameter getReservedParam() {
		return this.reservedParam;
	}

	public SupportedExtensionsChunk[] getErrorParams() {
		return this.errorParams;
	}

	public void setInitialTsn(long value) {
		this.initialTsn = value;
	}

	public void setAddressParams(PacketData value) {
		this.addressParams = value;
	}

	public void setForwardTsnParam(ForwardTsnSupport value) {
		this.forwardTsnParam = value;
	}

	public void setHostNameParam(HostNameParameter value) {
		this.hostNameParam = value;
	}

	public void setIpv4AddressParams(Ipv4AddressParameter[] value) {
		this.ipv4AddressParams = value;
	}

	public void setAdvertisedWindow(long value) {
		this.advertisedWindow = value;
	}

	public void setVerificationTag(long value) {
		this.verificationTag = value;
	}

	public void setInboundStreams(int value) {
		this.inboundStreams = value;
	}

	public void setOutboundStreams(int value) {
		this.outboundStreams = value;
	}

	public void setEcnParam(EcnSupport value) {
		this.ecnParam = value;
	}

	public void setCookieParam(StateCookieParameter value) {
		this.cookieParam = value;
	}

	public void setReservedParam(ReservedParameter value) {
		this.reservedParam = value;
	}

	public void setErrorParams(SupportedExtensionsChunk[] value) {
		this.errorParams = value;
	}

	@Override
	public byte[] toBytes() {
		return SctpInitAckChunk.serialize(this);
	}

	public long getInitialTsn() {
		return this.initialTsn;
	}

	public PacketData getAddressParams() {
		return this.addressParams;
	}

	public ForwardTsnSupport getForwardTsnParam() {
		return this.forwardTsnParam;
	}

	public HostNameParameter getHostNameParam() {
		return this.hostNameParam;
	}

	public Ipv4AddressParameter[] getIpv4AddressParams() {
		return this.ipv4AddressParams;
	}

	public long getAdvertisedWindow() {
		return this.advertisedWindow;
	}

	public long getVerificationTag() {
		return this.verificationTag;
	}

	public int getInboundStreams() {
		return this.inboundStreams;
	}

	public int getOutboundStreams() {
		return this.outboundStreams;
	}

	public EcnSupport getEcnParam() {
		return this.ecnParam;
	}

	public StateCookieParameter getCookieParam() {
		return this.cookieParam;
	}
}
