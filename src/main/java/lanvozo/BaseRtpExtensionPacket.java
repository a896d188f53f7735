package lanvozo;

/**
 * A header extension element whose value is the payload after its element header.
 */
abstract class BaseRtpExtensionPacket extends RtpHeaderExtensionBase
{
    private byte[] payload;

    /**
     * dataLength is the data length read from the element header (the payload's length), or -1
     * where the payload is built from a value.
     */
    protected BaseRtpExtensionPacket(PacketType type, RtpHeader headerType, int dataLength, byte[] payload)
    {
        setPacketType(type);
        setHeaderType(headerType);
        this.payload = payload;
    }

    public byte[] getPayload()
    {
        return payload;
    }

    public void setPayload(byte[] value)
    {
        payload = value;
    }

    @Override
    public int getLength()
    {
        return payload.length + (getHeaderType() == RtpHeader.OneByte ? 1 : 2);
    }

    /**
     * The element header and data as the first commit's unregistered element writes them.
     */
    @Override
    void writeTo(DataBuffer buffer, int offset, IntHolder consumedLength)
    {
        new UnregisteredRtpHeaderExtension(getHeaderType(), getId(), payload.length, DataBuffer.wrap(payload)).writeTo(buffer, offset, consumedLength);
    }

    /**
     * Reads the element header at offset: the data length into dataLength, the data into payload
     * and the element's whole size into consumedLength.
     */
    static void readExtension(DataBuffer buffer, int offset, RtpHeader headerType, IntHolder consumedLength, IntHolder dataLength, ValueHolder<byte[]> payload)
    {
        int prefixSize = headerType == RtpHeader.OneByte ? 1 : 2;
        int length = prefixSize == 1 ? buffer.readBits4(offset, 4) + 1 : buffer.readUInt8(offset + 1);
        dataLength.setValue(length);
        payload.setValue(buffer.subBuffer(offset + prefixSize, length).toByteArray());
        consumedLength.setValue(prefixSize + length);
    }
}
