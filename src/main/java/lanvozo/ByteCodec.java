/*
 * Converts between UTF-8 bytes and strings through Utf8Codec: encodeBuffer and encode both reduce
 * to encodeRange, while decode and decodedLength go from a string to its bytes.
 */
package lanvozo;

public class ByteCodec {
	public static String encodeBuffer(DataBuffer dataBuffer) {
		return encodeRange(dataBuffer.getData(), dataBuffer.getIndex(), dataBuffer.getLength());
	}

	public static String encode(byte[] data) {
		// Covers the whole array, starting at index 0.
		return encodeRange(data, 0, ArrayUtil2.length(data));
	}

	public static String encodeRange(byte[] data, int index, int length) {
		return Utf8Codec.create().fromUtf8Range(data, index, length);
	}

	public static byte[] decode(String data) {
		return Utf8Codec.create().toUtf8Bytes(data);
	}

	public static int decodedLength(String data) {
		return Utf8Codec.create().utf8Length(data);
	}
}
