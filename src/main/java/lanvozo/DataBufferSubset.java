/*
 * Presents a window, given by an index and a length, over a parent DataBuffer. It shares the
 * parent's byte array and pooling state, translates offsets into parent positions, and refuses
 * appends.
 */
package lanvozo;

public class DataBufferSubset extends DataBuffer
{
    private lanvozo.DataBuffer buffer;

    private void setBuffer(lanvozo.DataBuffer value)
    {
        this.buffer = value;
    }

    public lanvozo.DataBuffer getBuffer()
    {
        return this.buffer;
    }

    DataBufferSubset(lanvozo.DataBuffer buffer, int index, int length)
    {
        // Passes null data because getData is overridden to return the parent's array. Endianness
        // is copied from the parent.
        super(null, index, length, buffer.isLittleEndian());
        setBuffer(buffer);
    }

    @Override
    public lanvozo.DataBuffer append(lanvozo.DataBuffer buffer)
    {
        throw new RuntimeException(new Exception("Cannot append to a DataBuffer subset."));
    }

    @Override
    public lanvozo.DataBuffer slice(int index)
    {
        // Offsets are relative to this subset. With index 10 and length 20, slice(5) asks the
        // parent for subBuffer(15, 15).
        return getBuffer().subBuffer(getIndex() + index, getLength() - index);
    }

    @Override
    public lanvozo.DataBuffer subBuffer(int index, int length)
    {
        return getBuffer().subBuffer(index + getIndex(), length);
    }

    @Override
    public lanvozo.DataBuffer asBuffer()
    {
        // The parent's result is discarded, and this subset is returned.
        getBuffer().asBuffer();
        return this;
    }

    @Override
    public byte[] getData()
    {
        return getBuffer().getData();
    }

    @Override
    public boolean isPooled()
    {
        return getBuffer().isPooled();
    }

    @Override
    public lanvozo.DataBuffer unwrap()
    {
        getBuffer().unwrap();
        return this;
    }

}
