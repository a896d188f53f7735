/*
 * Carries packet type 11 with a list of address chunks and serialises them. The encoded form is a
 * 16-bit type, a 16-bit length and then each address's bytes in order. Decoding reads that length
 * and parses address chunks until it is reached. On failure it returns null with the cursor set to
 * 0.
 */
package fm.lanvozo;

import lanvozo.ByteWriter;

import lanvozo.IntHolder;

import java.util.ArrayList;

class RestartWithNewAddressesChunk extends RtcpPacket {

	private ChunkBase[] _Addresses;

	public ChunkBase[] getAddresses() {
		return this._Addresses;
	}

	public void setAddresses(ChunkBase[] value) {
		this._Addresses = value;
	}

	public RestartWithNewAddressesChunk(ChunkBase[] addresses) {
		super.setPacketType(11);
		this.setAddresses(addresses);
	}

	public static byte[] encode(RestartWithNewAddressesChunk restart) {
		fm.lanvozo.ByteWriter _header = new fm.lanvozo.ByteWriter();
		_header.writeBytes(fm.lanvozo.BitCodec.encode16(restart.getPacketType(), false));

		for (int i = 0; i < fm.lanvozo.ArrayHelper.count(restart.getAddresses()); i++) {
			_header.writeBytes(restart.getAddresses()[i].toBytes());
		}

		// The length goes in at offset 2 as the bytes written so far plus 2. Decode reads it at
		// offset 2 and parses addresses from offset 4 up to it.
		_header.writeBytesAt(2, fm.lanvozo.BitCodec.encode16(_header.size() + 2, false));

		return _header.toByteArray();
	}

	public static RestartWithNewAddressesChunk decode(byte[] data, IntHolder cursor) {
		try {
			// The chunk is read from the start of the array, not from the incoming cursor value.
			int length = fm.lanvozo.BitCodec.readUInt16(data, 2, false);
			ArrayList<ChunkBase> _addresses = new ArrayList<ChunkBase>();

			int offset = 4;
			while (offset < length) {
				// Each nested decode sets the cursor to its consumed byte count, which moves the
				// offset to the next address.
				ChunkBase _address = ChunkBase.decode(data, offset, cursor);
				offset += cursor.getValue();
				_addresses.add(_address);
			}

			// On success, the cursor reports the total bytes consumed, which is the offset where
			// parsing stopped.
			cursor.setValue(offset);

			Log2.info("SCTP Error: association restart with a new address.");

			return new RestartWithNewAddressesChunk(_addresses.toArray(new ChunkBase[0]));
		} catch (Exception e) {
			Log2.warn("Could not parse RestartOfAnAssociationWithNewAddresses");
		}

		cursor.setValue(0);

		return null;
	}

	@Override
	public byte[] toBytes() {
		return RestartWithNewAddressesChunk.encode(this);
	}
}
