/*
 * Parses and writes one RTP header extension whose id has no registered type, so its type is
 * always Unknown. It keeps the raw data bytes. The one-byte format packs the id and length into
 * one header byte, and the two-byte format uses a byte for each. Parse and write both report the
 * bytes used, header plus data, through the cursor.
 */
package fm.lanvozo;

import lanvozo.StringUtil;

import lanvozo.IntHolder;

import lanvozo.DataBuffer;

class RtpHeaderExtension2 extends RtpHeaderExtensionBase {

	/**
	 * Count of data bytes without the header. In the one-byte format it goes on the wire as length
	 * minus one.
	 */
	private int __length;

	private DataBuffer __data;

	public DataBuffer getData() {
		return __data;
	}

	public RtpHeaderExtension2(HeaderExtensionFormat format, int id, int length, DataBuffer data) {
		super.setType(FeedbackType.Unknown);
		super.setId(id);
		super.setFormat(format);
		this.__length = length;
		this.__data = data;
	}

	public static RtpHeaderExtension2 parse(DataBuffer dataBuffer, int startIndex, HeaderExtensionFormat format, IntHolder cursor) {
		int index = startIndex;

		int headerSize = fm.lanvozo.StringExtensions.matches(format, HeaderExtensionFormat.OneByte) ? 1 : 2;

		// In the one-byte format, the id comes from the header byte at bit 0 and the length from
		// bit 4 plus one. The two-byte format uses two whole bytes.
		int id2 = fm.lanvozo.StringExtensions.matches(format, HeaderExtensionFormat.OneByte) ? dataBuffer.readBits(index, 0) : dataBuffer.readUInt8(index);
		// For example, a one-byte header whose length bits hold 3 gives 4 data bytes and a cursor
		// of 5. A two-byte header with length byte 6 gives a cursor of 8.
		int length2 = fm.lanvozo.StringExtensions.matches(format, HeaderExtensionFormat.OneByte) ? dataBuffer.readBits(index, 4) + 1 : dataBuffer.readUInt8(index + 1);
		RtpHeaderExtension2 messageHeaderExtension = new RtpHeaderExtension2(
			format, id2, length2,
			dataBuffer.slice(index + headerSize, length2)
		);

		Log2.info(StringUtil.format("RTP Header Extension processing: encountered not registered RTP extension header type {0}.", IntegerExtensions.toString(id2)));

		// Set amount of bytes consumed when reading the extension (header plus data).
		cursor.setValue(headerSize == 1 ? (length2 + 1) : (length2 + 2));

		return messageHeaderExtension;
	}

	@Override
	void write(DataBuffer dataBuffer, int startIndex, IntHolder cursor) {
		// Check header extension format.
		if (fm.lanvozo.StringExtensions.matches(super.getFormat(), HeaderExtensionFormat.OneByte)) {
			dataBuffer.tryWriteMedium(super.getId(), startIndex, 0);
			// The one-byte format stores length minus one, which mirrors the plus one in parse.
			dataBuffer.tryWriteMedium(this.__length - 1, startIndex, 4);
		}
		else{
			dataBuffer.tryWriteFlag(super.getId(), startIndex);
			dataBuffer.tryWriteFlag(this.__length, startIndex + 1);
		}
		dataBuffer.append(this.getData());

		// Set amount of bytes consumed when writing the extension.
		cursor.setValue(this.getSize());
	}

	@Override
	public int getSize() {
		return this.__length + (fm.lanvozo.StringExtensions.matches(super.getFormat(), HeaderExtensionFormat.OneByte) ? 1 : 2);
	}
}
