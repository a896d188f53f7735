/*
 * An RTCP packet of type 204 with an 8-byte fixed header; its synchronization source is read as a
 * 32-bit value at offset 4.
 */
package lanvozo;

public class RtcpAppPacket extends PacketBase {
    public static int getFixedHeaderLength() {
		return 8;
	}

    public static int getFixedPacketType() {
		return 204;
	}

    public long getSynchronizationSource() {
		return super.getDataBuffer().readUInt32(4);
	}

    public RtcpAppPacket(DataBuffer buffer) {
		super(buffer);
		super.setPacketType(getFixedPacketType());
	}

    public RtcpAppPacket() {
		// Allocates the base length plus 8 bytes so the fixed header fits.
		this(DataBuffer.allocate(PacketBase.getBaseLength() + getFixedHeaderLength()));
		super.setHeaderLength(getFixedHeaderLength());
	}
}
