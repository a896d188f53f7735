/*
 * RTCP packet with packet type 204 and an 8-byte header after the base header; the sync source is
 * read as 32 bits at offset 4.
 */
package fm.lanvozo;

import lanvozo.DataBuffer;

public class RtcpAppPacket extends PacketBase {
	public long getSynchronizationSource() {
		return super.getDataBuffer().read32(4);
	}

	public static int getHeaderSize() {
		return 8;
	}
	public static int getPacketType() {
		return 204;
	}

	public RtcpAppPacket() {
		// Allocates the base header plus 8 bytes; chaining sets the type before the length.
		this(DataBuffer.allocate(PacketBase.getBaseHeaderLength() + getHeaderSize()));
		super.setLength(getHeaderSize());
	}
	public RtcpAppPacket(DataBuffer dataBuffer) {
		super(dataBuffer);
		super.setPacketType(getPacketType());
	}
}
