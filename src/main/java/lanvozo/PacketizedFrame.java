/*
 * Frame variant that always reports itself as packetized and keeps RTP headers with its data,
 * either one header per buffer or arrays of each.
 */
package lanvozo;

public class PacketizedFrame extends BaseFrame {
	private PacketizedFrame() {}

	@Override
	boolean getIsPacketized() {
		return true;
	}

	public PacketizedFrame(int timestamp, int marker, DataBuffer data, FrameMetadata metadata, RtpPacket rtpHeader) {
		super(timestamp, marker, data, metadata);
		super.setRtpHeader(rtpHeader);
	}

	@Override
	protected BaseFrame createInstance() {
		// Returns a bare instance through the private constructor, with no data or headers set.
		return new PacketizedFrame();
	}

	public PacketizedFrame(int timestamp, int marker, DataBuffer[] buffers, FrameMetadata metadata, RtpPacket[] rtpHeaders) {
		super(timestamp, marker, buffers, metadata);
		super.setRtpHeaders(rtpHeaders);
	}
}
