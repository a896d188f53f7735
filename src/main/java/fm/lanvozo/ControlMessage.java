/*
 * Builds the control message of type 2: encoding writes only the type as one byte, and parse reads
 * nothing from the buffer.
 */
package fm.lanvozo;

import lanvozo.ByteUtil;

class ControlMessage extends MessageBase {

	public ControlMessage() {
		super.setType(2);
	}

	public byte[] toBytes() {
		return encode(this);
	}

	public static byte[] encode(ControlMessage message) {
		byte[] data = new byte[1];

		data[0] = ByteUtil.toByte(message.getType());

		return data;
	}

	public static ControlMessage parse(BitBuffer buffer) {
		ControlMessage message = new ControlMessage();

		return message;
	}

}
