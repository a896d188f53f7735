package lanvozo;

/**
 * An RTP header extension as it stands after the CSRC list: a 2-byte profile id, then its data,
 * whose size is counted in 32-bit words.
 */
public interface HeaderExtension
{
    byte[] getId();

    /**
     * The length of the data in 32-bit words, as the length field carries it.
     */
    int getSize();

    /**
     * Writes the data (not the id and length fields) at offset.
     */
    void write(DataBuffer buffer, int offset);
}
