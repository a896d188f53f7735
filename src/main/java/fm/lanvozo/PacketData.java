/*
 * Bundles a flag, a header, an offsets array and a payload, all set at construction. The setters
 * are package-private, so only code in this package can replace them. The arrays are stored by
 * reference, not copied.
 */
package fm.lanvozo;

class PacketData {

    private boolean flag;
    public boolean getFlag() {
        return flag;
    }

    private byte[] payload;
    public byte[] getPayload() {
        return payload;
    }

    private int[] offsets;

    public int[] getOffsets() {
        return offsets;
    }

    private  byte[] header;
    public byte[] getHeader() {
        return header;
    }

    public PacketData(boolean flag, byte[] header, int[] offsets, byte[] payload)
    {
        setFlag(flag);
        setHeader(header);
        setOffsets(offsets);
        setPayload(payload);
    }

    void setFlag(boolean value) {
        this.flag = value;
    }

    void setPayload(byte[] value) {
        this.payload = value;
    }

    void setOffsets(int[] value) {
        this.offsets = value;
    }

    void setHeader(byte[] value) {
        this.header = value;
    }
}
