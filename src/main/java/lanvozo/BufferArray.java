/*
 * Holds a control message whose payload is split into BufferSlice items. Parsing cuts fixed-length
 * slices out of the given buffer, while the slice-based constructors allocate room for the headers
 * plus the slices and copy each slice into the payload.
 */
package lanvozo;

/**
 * Represents a buffer array.
 */
public class BufferArray extends ControlMessage {
	private BufferSlice[] items;

	/**
	 * Header size handed to the ControlMessage superclass by every constructor path.
	 */
	public static int getHeaderSize2() {
		return 4;
	}

	public BufferSlice[] getItems() {
		// Never returns null; an unset array reads as empty.
		if (items == null) {
			return new BufferSlice[0];
		}
		return items;
	}

	public BufferSlice getFirstItem() {
		return ArrayUtil.getFirstElement(getItems());
	}

	public void setItems(BufferSlice[] value) {
		if (value == null) {
			value = new BufferSlice[0];
		}
		items = value;
	}

	public BufferArray(DataBuffer buffer) {
		super(getHeaderSize2(), buffer);
		// Integer division drops a partial tail: a 20-byte payload with 8-byte slices gives 2
		// items, and the last 4 bytes are ignored.
		int count = super.getPayload().getLength() / BufferSlice.getFixedLength();
		setItems(new BufferSlice[count]);

		// Offsets here count from the start of the whole buffer, past both packet headers.
		int bufferOffset = PacketBase.getHeaderSize() + TimestampedPacket.getHeaderSize();
		for (int i = 0; i < count; i++) {
			getItems()[i] = new BufferSlice(buffer.subBuffer(bufferOffset, BufferSlice.getFixedLength()));
			bufferOffset += BufferSlice.getFixedLength();
		}
	}

	public BufferArray(BufferSlice[] items) {
		super(getHeaderSize2(), DataBuffer.allocate(PacketBase.getHeaderSize() + TimestampedPacket.getHeaderSize() + ArrayUtil2.getLength(items) * BufferSlice.getFixedLength()));

		setItems(new BufferSlice[ArrayUtil2.getLength(items)]);

		// Slice offsets are relative to the payload.
		int bufferOffset = 0;
		for (int i = 0; i < ArrayUtil2.getLength(items); i++) {
			int length = items[i].getBuffer().getLength();

			getItems()[i] = new BufferSlice(super.getPayload().subBuffer(bufferOffset, length));
			getItems()[i].getBuffer().copyFromAt(items[i].getBuffer(), 0);

			bufferOffset += length;
		}
	}

	public BufferArray(BufferSlice item) {
		this(item == null ? null : new BufferSlice[] { item });
	}

	public BufferArray(int length) {
		this(new BufferSlice(length));
	}
}
