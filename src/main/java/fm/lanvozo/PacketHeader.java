package fm.lanvozo;

class PacketHeader {

	/**
	 * Gets the size of the header in bytes.
	 */
	public static int getHeaderSize() {
		// Fixed at 8 bytes. parse rejects any shorter buffer.
		return 8;
	}
	/**
	 * Get the sequence number.
	 */
	public int getSequenceNumber() {
		return this.sequenceNumber;
	}
	/**
	 * Set the sequence number.
	 */
	public void setSequenceNumber(int value) {
		sequenceNumber = value;
	}
	/**
	 * Get the marker.
	 */
	public boolean isMarker() {
		return this.marker;
	}
	/**
	 * Set the marker.
	 */
	public void setMarker(boolean value) {
		marker = value;
	}
	/**
	 * Get the payload type.
	 */
	public int getPayloadType() {
		return this.payloadType;
	}
	/**
	 * Set the payload type.
	 */
	public void setPayloadType(int value) {
		payloadType = value;
	}
	/**
	 * Get the source ID.
	 */
	public int getSourceId() {
		return this.sourceId;
	}
	/**
	 * Sets the source ID.
	 */
	public void setSourceId(int value) {
		sourceId = value;
	}
	/**
	 * Get the timestamp.
	 */
	public long getTimestamp() {
		return this.timestamp;
	}
	/**
	 * Set the timestamp.
	 */
	public void setTimestamp(long value) {
		timestamp = value;
	}
	/**
	 * Get the version.
	 */
	public int getVersion() {
		return this.version;
	}
	/**
	 * Set the version.
	 */
	public void setVersion(int value) {
		version = value;
	}
	/**
	 * Initialize an instance of type PacketHeader.
	 */
	public PacketHeader() {
		// Starts at version 2, marker false, and -1 for source ID, payload type, sequence number
		// and timestamp until a setter or parse fills them.
		setVersion(2);
		setSourceId(-1);
		setPayloadType(-1);
		setSequenceNumber(-1);
		setTimestamp(-1);
	}

	/**
	 * Clones the header.
	 * @return The cloned header.
	 */
	public PacketHeader clone() {
		// Copies all six primitive fields, so the clone shares no state with this header.
		PacketHeader clone = new PacketHeader();

		clone.setVersion(getVersion());
		clone.setMarker(isMarker());
		clone.setSourceId(getSourceId());
		clone.setPayloadType(getPayloadType());
		clone.setSequenceNumber(getSequenceNumber());
		clone.setTimestamp(getTimestamp());

		return clone;
	}

	/**
	 * Parses the packet header.
	 * @param buffer The packet bit buffer.
	 * @return The packet header.
	 */
	public static PacketHeader parse(BitBuffer buffer) {
		// A short buffer gives null rather than an exception, so callers must check the result.
		if (buffer.getLength() < getHeaderSize()) {
			return null;
		}

		PacketHeader header = new PacketHeader();

		header.setVersion(buffer.readUInt24(0, 0));
		header.setMarker(buffer.readBool(0, 2));
		header.setSourceId(buffer.readInt16Alt(0, 3));
		header.setPayloadType(buffer.readUInt8(1));
		header.setSequenceNumber(buffer.readShortUnsigned(2));
		header.setTimestamp(((long) buffer.readShortUnsigned(4) << 16) | buffer.readShortUnsigned(6));

		return header;
	}

	private int sequenceNumber;
	private boolean marker;
	private int payloadType;
	private int sourceId;
	private long timestamp;
	private int version;

}
