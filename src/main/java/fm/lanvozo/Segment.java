/*
 * Fixed view of a DataBuffer region given by an offset and a length; the values are stored as
 * given and are set only in the constructor.
 */
package fm.lanvozo;

import lanvozo.DataBuffer;

class Segment {

	private int offset;
	private int length;
	private DataBuffer source;

	public Segment(DataBuffer source, int offset, int length) {
		setSource(source);
		setOffset(offset);
		setLength(length);
	}

	private void setOffset(int value) {
		offset = value;
	}

	private void setLength(int value) {
		length = value;
	}

	private void setSource(DataBuffer value) {
		source = value;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

	public DataBuffer getSource() {
		return source;
	}
}
