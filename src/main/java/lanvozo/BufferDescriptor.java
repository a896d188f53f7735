/*
 * Holds a data buffer, the descriptor that goes with it and one byte of flags. The one-argument
 * constructor leaves the buffer null so setBuffer can fill it later. The descriptor setter is
 * protected, so code outside the package and its subclasses can set the descriptor only through
 * the constructor.
 */
package lanvozo;

class BufferDescriptor {
	private lanvozo.DataBuffer buffer;


	public lanvozo.DataBuffer getBuffer() {
		return buffer;
	}

	public void setBuffer(lanvozo.DataBuffer value) {
		buffer = value;
	}

	private lanvozo.Descriptor descriptor;


	public lanvozo.Descriptor getDescriptor() {
		return descriptor;
	}

	protected void setDescriptor(lanvozo.Descriptor value) {
		descriptor = value;
	}

	private byte flags;


	public byte getFlags() {
		return flags;
	}

	public void setFlags(byte value) {
		flags = value;
	}

	public BufferDescriptor(lanvozo.Descriptor descriptor) {
		this(null, descriptor);
	}

	public BufferDescriptor(lanvozo.DataBuffer buffer, lanvozo.Descriptor descriptor) {
		super();
		setBuffer(buffer);
		setDescriptor(descriptor);
	}
}
