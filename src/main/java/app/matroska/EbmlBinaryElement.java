/*
 * Binary EBML element whose encoded content is exactly the stored byte array.
 */
package app.matroska;

/**
 * An element whose content is raw bytes.
 */
public abstract class EbmlBinaryElement extends EbmlElement
{
    /**
     * Starts empty, so getContent has bytes to return before setData is called.
     */
    private byte[] data = new byte[0];

    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] value)
    {
        this.data = value;
    }

    @Override
    protected byte[] getContent()
    {
        return data;
    }
}
