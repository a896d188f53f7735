/*
 * Holds RTP header extensions keyed by packet type, builds them from a payload buffer and writes
 * them back out. parseExtensions walks the buffer, with each parse reporting how many bytes it
 * used, and passes the results to the constructor. The typed getters look up one extension by its
 * key and cast it, giving null when it is missing or of another class. A lock guards the map, and
 * getExtensions hands out a snapshot array.
 */
package lanvozo;

import java.util.ArrayList;
import java.util.HashMap;

class RtpHeaderExtensions implements HeaderExtension {
	private static DataBufferAllocator log = LogFactory.getLogger(RtpHeaderExtensions.class);
	private byte[] id;
	private int localId;
	private RtpHeader format;
	private HashMap<String, RtpHeaderExtensionBase> extensions = new HashMap<String, RtpHeaderExtensionBase>();
	private Object lock = new Object();
	public RtpHeaderExtensions(RtpHeader format, RtpHeaderExtensionBase[] exts) {
		this(format, exts, 0);
	}
	/**
	 * Writes the optional 4-byte header, then each extension at offset plus the running length
	 * (each reports its size through ref), then zero bytes up to a 4-byte boundary. Example: with
	 * the header and 9 bytes of extensions the length is 13, the length field gets 15 / 4 = 3
	 * minus 1 = 2, and 3 padding bytes bring the total to 16.
	 */
	private static void writeHeader(RtpHeaderExtensions headerExtensions, DataBuffer buffer, int offset, boolean withHeader) {
		int length = 0;
		if (withHeader) {
			buffer.writeBytesAt(headerExtensions.getId(), offset);
			length = 4;
		}
		for (RtpHeaderExtensionBase extension : headerExtensions.getExtensions()) {
			IntHolder ref = new IntHolder(0);
			extension.writeTo(buffer, (offset + length), ref);
			length = (length + ref.getValue());
		}
		if (withHeader) {
			// length field counts 32-bit words, excluding the header word
			buffer.writeUInt16((int)(MathUtil.ceil(((float)(((length + 2)) / 4))) - 1), (offset + 2));
		}
		// pad to a 32-bit boundary
		int padding = (4 - (length % 4));
		// A length already on a boundary gives 4, which means no padding.
		if (padding == 4) {
			padding = 0;
		}
		for (int k = 0; k < padding; k++) {
			buffer.writeUInt8(0, (offset + length));
			length++;
		}
	}
	private RtpHeaderExtensionBase getExtension(PacketType type) {
		synchronized (lock) {
			ValueHolder holder = new ValueHolder<RtpHeaderExtensionBase>((RtpHeaderExtensionBase)null);
			MapUtil.tryGet(extensions, RtpHeaderExtensionBase.keyOf(type), holder);
			return (RtpHeaderExtensionBase)holder.getValue();
		}
	}
	static RtpHeaderExtensions parseExtensions(DataBuffer buffer, HeaderExtensionContext context, RtpHeader format, int localId) {
		ArrayList<RtpHeaderExtensionBase> list = new ArrayList<RtpHeaderExtensionBase>();
		// Each parse reports its consumed byte count through ref; null results are dropped, but
		// their bytes still advance the offset.
		for (int offset = 0; offset < buffer.getLength();) {
			IntHolder ref = new IntHolder(0);
			RtpHeaderExtensionBase extension = RtpHeaderExtensionBase.parse(buffer, offset, format, context, ref);
			offset += ref.getValue();
			if (extension != null) {
				list.add(extension);
			}
		}
		return new RtpHeaderExtensions(format, (RtpHeaderExtensionBase[])list.toArray(new RtpHeaderExtensionBase[0]), localId);
	}
	static RtpHeaderExtensions fromPacket(HeaderExtensionPayload payload, HeaderExtensionContext context) {
		return RtpHeaderExtensions.parseExtensions(DataBuffer.wrapAll(payload.getData()), context, payload.getFormat(), payload.getLocalId());
	}
	private void setLocalId(int localId) {
		this.localId = localId;
	}
	private void setFormat(RtpHeader format) {
		this.format = format;
	}
	/**
	 * Sums the extension lengths and rounds up to 32-bit words; for example, 5 + 4 bytes gives 9,
	 * which is 3 words.
	 */
	@Override
	public int getSize() {
		RtpHeaderExtensionBase[] exts = getExtensions();
		if (exts == null) {
			return 0;
		}
		int total = 0;
		for (RtpHeaderExtensionBase extension : exts) {
			total += extension.getLength();
		}
		return (int)MathUtil.ceil(total / 4.0F);
	}
	/**
	 * Writes only the extension bodies and padding, without the header word.
	 */
	@Override
	public void write(DataBuffer buffer, int offset) {
		RtpHeaderExtensions.writeHeader(this, buffer, offset, false);
	}
	public AbsSendTimePacket getAbsSendTime() {
		return ObjectUtil.castOrNull(getExtension(PacketType.AbsSendTime), AbsSendTimePacket.class);
	}
	public int getLocalId() {
		return localId;
	}
	public RtpHeader getFormat() {
		return format;
	}
	@Override
	public byte[] getId() {
		// Built on the first call and cached. The one-byte format uses a fixed 16-bit value; other
		// formats use 16 followed by the low byte of the local id.
		if (id == null) {
			if (ObjectUtil.areEqual(getFormat(), RtpHeader.OneByte)) {
				id = BitSerializer.writeUInt16((int)48862, false);
			}
			else {
				id = new byte[] { 16, (byte)getLocalId() };
			}
		}
		return id;
	}
	/**
	 * Copies the values under the lock into a new array, so callers can iterate without holding
	 * the lock.
	 */
	public RtpHeaderExtensionBase[] getExtensions() {
		ArrayList<RtpHeaderExtensionBase> list = new ArrayList<RtpHeaderExtensionBase>();
		synchronized (lock) {
			list.addAll(MapUtil.values(extensions));
		}
		return (RtpHeaderExtensionBase[])list.toArray(new RtpHeaderExtensionBase[0]);
	}
	public SdesMidPacket getMid() {
		return ObjectUtil.castOrNull(getExtension(PacketType.SdesMid), SdesMidPacket.class);
	}
	public SdesRepairedPacket getRepairedRtpStreamId() {
		return ObjectUtil.castOrNull(getExtension(PacketType.SdesRepairedRtpStreamId), SdesRepairedPacket.class);
	}
	public SdesRtpStreamIdPacket getRtpStreamId() {
		return ObjectUtil.castOrNull(getExtension(PacketType.SdesRtpStreamId), SdesRtpStreamIdPacket.class);
	}
	public TransportWideCcPacket getTransportWideCc() {
		return ObjectUtil.castOrNull(getExtension(PacketType.TransportWideCC), TransportWideCcPacket.class);
	}

	/**
	 * Known types are keyed by type alone, while Unknown-type extensions also get their id
	 * appended, so different ids give distinct keys.
	 */
	public RtpHeaderExtensions(RtpHeader format, RtpHeaderExtensionBase[] exts, int localId) {
		setFormat(format);
		for (RtpHeaderExtensionBase extension : exts) {
			MapUtil.put(MapUtil.asMap(extensions), RtpHeaderExtensionBase.keyOf(extension.getPacketType()) + (extension.getPacketType() == PacketType.Unknown ? String.valueOf(extension.getId()) : ""), extension);
		}
		setLocalId(localId);
	}
}
