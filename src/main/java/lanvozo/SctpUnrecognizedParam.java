/*
 * Holds an SCTP parameter as its type and raw value bytes. It reads them from a type-length-value
 * buffer and writes them back with the length field and zero padding to a four-byte boundary.
 */
package lanvozo;

class SctpUnrecognizedParam extends SctpParameter
{
	private byte[] data;
	
	/**
	 * The 16-bit length at offset 2 includes the 4-byte header, so the value is length minus 4
	 * bytes copied from offset 4. A length under 4 gives a negative array size and throws.
	 */
	public SctpUnrecognizedParam(byte[] bytes) {
		super();
		setType(BitSerializer.readUInt16(bytes, 0, false));
		setData(new byte[BitSerializer.readUInt16(bytes, 2, false) - 4]);
		ByteUtil.copyRange(bytes, 4, getData(), 0, ArrayUtil2.length(getData()));
	}
	
	public static byte[] buildBody(SctpUnrecognizedParam param) {
		ByteWriter byteWriter = new ByteWriter();
		byteWriter.write(BitSerializer.writeUInt16(param.getType(), false));
		int length = 4 + ArrayUtil2.length(param.getData());
		byteWriter.write(BitSerializer.writeUInt16(length, false));
		byteWriter.write(param.getData());
		// Padding is not counted in the length field: a 5-byte value gives length 9, remainder 1
		// and 3 zero bytes.
		int remainder = length % 4;
		int padding = 4 - remainder;
		if (padding != 4) {
			byteWriter.write(new byte[padding]);
		}
		return byteWriter.toByteArray();
	}
	
	/**
	 * On any failure the length holder is set to 0 and null is returned.
	 */
	public static SctpUnrecognizedParam parse(byte[] bytes, IntHolder length) {
		try {
			// bytes runs to the end of the chunk, so only this parameter's length and padding are consumed.
			readValue(bytes, length);
			return new SctpUnrecognizedParam(bytes);
		} catch (Exception exception) {
			Log.debug("Could not read SupportedExtensionsChunkParameter.");
		}
		length.setValue(0);
		return null;
	}
	
	public static SctpUnrecognizedParam fromParameter(SctpParameter parameter) {
		try {
			return new SctpUnrecognizedParam(parameter.getBody());
		} catch (Exception exception) {
			Log.debug("Could not read SupportedExtensionsChunkParameter.");
		}
		return null;
	}
	
	@Override
	public byte[] getBody() {
		return buildBody(this);
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
