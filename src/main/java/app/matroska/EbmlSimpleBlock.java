/*
 * Subclass of EbmlBinaryElement that only supplies the simple block ID, returned as a new one-byte
 * array per call.
 */
package app.matroska;

public class EbmlSimpleBlock extends EbmlBinaryElement
{
    public static byte[] getSimpleBlockId()
    {
        return new byte[]{-93};
    }

    public EbmlSimpleBlock()
    {
    }

    @Override
    public byte[] getId()
    {
        return EbmlSimpleBlock.getSimpleBlockId();
    }
}
