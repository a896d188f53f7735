/*
 * Holds a list of parameter items and converts between that list and a packet buffer. The buffer
 * constructor reads the item count from the header and walks the items back to back from offset 4.
 * The array constructor sizes a buffer as the header plus every item's bytes, writes the count,
 * type 202 and the payload length, then copies the items in order after the header.
 */
package fm.lanvozo;

import lanvozo.DataBuffer;

import java.util.ArrayList;

public class MultiParameterChunk extends PacketBase {
	private ParameterItem[] items;

	public MultiParameterChunk() {
		this(new ParameterItem[0]);
	}

	public static int getChunkType() {
		return 202;
	}

	private void setItems(ParameterItem[] value) {
		this.items = value;
	}

	/**
	 * Callers pass the item count, so this header field holds a number of items, not bytes.
	 */
	private void setLength(int value) {
		super.setLengthField(value);
	}

	public ParameterItem[] getItems() {
		return this.items;
	}

	public int getItemCount() {
		return super.readCount();
	}

	public MultiParameterChunk(DataBuffer dataBuffer) {
		super(dataBuffer);

		super.setChunkType(getChunkType());

		int itemCount = this.getItemCount();
		int bufferLength = dataBuffer.getLength();
		ArrayList<ParameterItem> items = new ArrayList<ParameterItem>();

		int offset = 4;

		// The loop stops at the header's count, at the end of the buffer, or after an item whose
		// size is not positive, so the offset cannot stall. For example, with count 3 and item
		// sizes 8 then 0, two items are kept.
		for (int i = 0; i < itemCount && offset < bufferLength; i++) {
			ParameterItem parameterItem = new ParameterItem(dataBuffer, offset);
			items.add(parameterItem);

			int size = parameterItem.getSize();
			if (size <= 0) {
				break;
			}
			offset += size;
		}

		this.setItems(items.toArray(new ParameterItem[0]));
	}

	public MultiParameterChunk(ParameterItem item) {
		this(item == null ? null : new ParameterItem[] {item});
	}

	public MultiParameterChunk(ParameterItem[] items) {
		this.setItems(items);

		int length = PacketBase.getHeaderSize();
		for (ParameterItem item : items) {
			length += item.getBuffer().getLength();
		}

		super.setDataBuffer(DataBuffer.allocate(length));

		// For two items of 8 and 12 bytes, the buffer is header size plus 20, the count field is 2
		// and the payload length is 20.
		this.setLength(fm.lanvozo.ArrayHelper.count(items));

		super.setChunkType(getChunkType());
		super.setPayloadLength(length - PacketBase.getHeaderSize());

		int offset = PacketBase.getHeaderSize();
		for (ParameterItem item : items) {
			super.getDataBuffer().copyFromAt(item.getBuffer(), offset);
			offset += item.getBuffer().getLength();
		}
	}
}
