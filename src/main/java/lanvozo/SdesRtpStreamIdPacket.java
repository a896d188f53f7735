/*
 * Represents an RtpStreamId header extension, built from a string stored as UTF-8 or read by
 * create the same way SdesMidPacket.parse reads.
 */
package lanvozo;

class SdesRtpStreamIdPacket extends SdesHeaderExtensionBase {
	public SdesRtpStreamIdPacket(RtpHeader format, int featureSpecificSize, byte[] featureSpecificFci) {
		super(PacketType.SdesRtpStreamId, format, featureSpecificSize, featureSpecificFci);
	}

	public static SdesRtpStreamIdPacket create(DataBuffer dataBuffer, int startIndex, RtpHeader format, IntHolder cursor) {
		IntHolder _cursor = new IntHolder(0);

		ValueHolder<byte[]> _featureSpecificFci = new ValueHolder<byte[]>(null);

		// The caller's cursor receives readExtension's consumed length, while the local _cursor
		// receives the content length.
		BaseRtpExtensionPacket.readExtension(dataBuffer, startIndex, format, cursor, _cursor, _featureSpecificFci);

		int featureSpecificSize = _cursor.getValue();
		byte[] featureSpecificFci = _featureSpecificFci.getValue();

		return new SdesRtpStreamIdPacket(format, featureSpecificSize, featureSpecificFci);
	}

	public SdesRtpStreamIdPacket(RtpHeader format, String streamId) {
		super(PacketType.SdesRtpStreamId, format, streamId);
	}
}
