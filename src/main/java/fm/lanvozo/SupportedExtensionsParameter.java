/*
 * Encodes and decodes a parameter made of a type, a 16-bit length that counts the 4-byte header
 * plus the data, the data bytes and trailing padding.
 */
package fm.lanvozo;

import lanvozo.ByteWriter;

import lanvozo.ArrayUtil2;

import lanvozo.ByteUtil;

import lanvozo.IntHolder;

class SupportedExtensionsParameter extends ChunkBase {

	private byte[] data;
    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

	public SupportedExtensionsParameter(byte[] data) {
		super();

		super.setType(32776);
		this.setData(data);
	}

	public static byte[] encode(SupportedExtensionsParameter parameter) {
		ByteWriter writer = new ByteWriter();

		writer.write(BitCodec.encode16(parameter.getType(), false));
		// With 3 data bytes this length is 7; the padding written afterwards is not counted.
		writer.write(BitCodec.encode16(4 + ArrayUtil2.length(parameter.getData()), false));
		writer.write(parameter.getData());

		SctpChunk.writePadding(writer);

		return writer.toByteArray();
	}

	public static SupportedExtensionsParameter decode(byte[] bytes, IntHolder cursor) {
		try {

			int length = BitCodec.readUInt16(bytes, 2, false);

			byte[] data = new byte[length - 4];

			ByteUtil.copyRange(bytes, 4, data, 0, ArrayUtil2.length(data));

			// The cursor advances past the data and its padding; a length under 4 makes the array
			// allocation above throw, and the catch then resets the cursor to 0 and returns null.
			cursor.setValue(length + SctpChunk.getPaddingLength(length));

			return new SupportedExtensionsParameter(data);
		} catch (Exception ignored) {
			Log2.info("Could not read SupportedExtensionsChunkParameter.");

			cursor.setValue(0);
			return null;
		}
	}

	@Override
	public byte[] toBytes() {
		return encode(this);
	}
}
