/*
 * Models an RTP fixed header with optional contributing sources (CSRCs) and a header extension.
 * parse reads the 12-byte fixed header, the CSRC list and the extension block from a DataBuffer,
 * and returns null whenever the buffer is shorter than the header declares. writeTo writes the
 * same layout at an offset, and getTotalSize gives its byte count. setExtension keeps
 * extensionPresent in step with whether an extension object is held. The payload is not stored;
 * only the padding size read from the buffer's last byte is kept.
 */
package lanvozo;

public class RtpPacket
{
    private HeaderExtension extension;

    /**
     * The count is stored apart from the array, and writeTo requires them to agree when the count
     * is non-zero.
     */
    private int csrcCount;
    private long[] csrcs;

    private boolean extensionPresent;
    private boolean marker;
    private boolean padding;
    /**
     * Set only by parse, from the buffer's last byte, when the padding bit is on; clone does not
     * copy it.
     */
    private int paddingSize;
    private int payloadType;
    private int sequenceNumber;
    private long ssrc;
    private long timestamp;
    private int version;

	public static int getHeaderSize()
	{
        // Fixed part only: 2 bytes of flags, version, marker and payload type, then 2 bytes of
        // sequence number, 4 of timestamp and 4 of SSRC.
        return 12;
	}

    public static RtpPacket parse(DataBuffer payloadBuffer)
    {
        if (payloadBuffer.getLength() < getHeaderSize())
        {
            return null;
        }

        var packet = new RtpPacket();
        // Byte 0 packs the version in its first 2 bits, the padding and extension bits, and the
        // CSRC count in the last 4 bits, so the count is at most 15.
        packet.setVersion(payloadBuffer.readBits2(0, 0));
        packet.setPadding(payloadBuffer.readBit(0, 2));
        packet.setExtensionPresent(payloadBuffer.readBit(0, 3));
        packet.setCsrcCount(payloadBuffer.readBits4(0, 4));

        // Each CSRC adds 4 bytes; e.g. a count of 3 makes the header 12 + 12 = 24 bytes, so a
        // 20-byte buffer returns null below.
        var rtpPacketHeaderSize = RtpPacket.getHeaderSize() + packet.getCsrcCount() * 4;

        if (payloadBuffer.getLength() < rtpPacketHeaderSize)
        {
            return null;
        }

        packet.setMarker(payloadBuffer.readBit(1, 0));
        packet.setPayloadType(payloadBuffer.readBits7(1, 1));
        packet.setSequenceNumber(payloadBuffer.readUInt16(2));
        packet.setTimestamp(payloadBuffer.readUInt32(4));

        // source id
        packet.setSsrc(payloadBuffer.readUInt32(8));

        if (packet.getCsrcCount() > 0)
        {
            packet.setCsrcs(new long[packet.getCsrcCount()]);

            for (var i = 0; i < packet.getCsrcCount(); i++)
            {
                // CSRCs follow the fixed 12 bytes in 4-byte steps.
                packet.getCsrcs()[i] = payloadBuffer.readUInt32(i * 4 + 12);
            }
        }

        if (packet.getPadding())
        {
            // The padding length comes from the last byte of the whole buffer, not from the end of
            // the header.
            packet.setPaddingSize(payloadBuffer.readUInt8(payloadBuffer.getLength() - 1));
        }

        if (packet.getExtensionPresent())
        {
            // The extension needs a 4-byte preamble first: 2 type bytes, then a 16-bit length.
            if (payloadBuffer.getLength() < rtpPacketHeaderSize + 4)
            {
                return null;
            }

            // The length counts 4-byte words; e.g. a field value of 2 means 8 bytes of extension
            // data after the preamble.
            var headerExtensionSize = payloadBuffer.readUInt16(rtpPacketHeaderSize + 2) * 4;

            if (payloadBuffer.getLength() < rtpPacketHeaderSize + 4 + headerExtensionSize)
            {
                return null;
            }

            // The type bytes are read straight from the backing array, so getIndex must be added
            // to reach the buffer's start within that array.
            var typeField = new byte[] { payloadBuffer.getData()[payloadBuffer.getIndex() + rtpPacketHeaderSize], payloadBuffer.getData()[payloadBuffer.getIndex() + rtpPacketHeaderSize + 1] };
            var value = payloadBuffer.subBuffer(rtpPacketHeaderSize + 4, headerExtensionSize).toByteArray();

            packet.setExtension(new HeaderExtensionPayload(typeField, value));
        }

        return packet;
    }

    private void setExtensionPresent(boolean value)
    {
        this.extensionPresent = value;
    }

    private void setPaddingSize(int value)
    {
        this.paddingSize = value;
    }

    public RtpPacket()
    {
		// Defaults the version to 2 and the payload type, sequence number, timestamp and SSRC to
		// -1; the flags start false, and there are no CSRCs or extension.
		setVersion(2);
		setPayloadType(-1);
		setSequenceNumber(-1);
		setTimestamp(-1);
		setSsrc(-1);
    }

    public void setVersion(int value)
    {
        this.version = value;
    }

    public void writeTo(DataBuffer buffer, int offset)
    {
        // Writes getTotalSize bytes from the offset, so the buffer must already be that large; the
        // payload and padding bytes are not written.
        buffer.writeBits2(getVersion(), offset, 0);
        buffer.writeBit(getPadding(), offset, 2);
        buffer.writeBit(getExtensionPresent(), offset, 3);
        buffer.writeBits4(getCsrcCount(), offset, 4);
        buffer.writeBit(getMarker(), offset + 1, 0);
        buffer.writeBits7(getPayloadType(), offset + 1, 1);
        buffer.writeUInt16(getSequenceNumber(), offset + 2);
        buffer.writeUInt32(getTimestamp(), offset + 4);
        buffer.writeUInt32(getSsrc(), offset + 8);

        if (getCsrcCount() > 0)
        {
            // A non-zero count requires an array of exactly that length; a count of 0 writes no
            // CSRCs even when an array is set.
            if (getCsrcs() == null || getCsrcCount() != ArrayUtil2.length(getCsrcs()))
            {
                throw new RuntimeException(new Exception("Contributing sources count has a non-zero value but the contributing sources array is null or contains an invalid count."));
            }

            for (var i = 0; i < getCsrcCount(); i++)
            {
                buffer.writeUInt32(getCsrcs()[i], offset + 12 + i * 4);
            }
        }

        if (getExtensionPresent())
        {
            // The extension starts after the fixed header and the CSRCs; its 2 type bytes go
            // straight into the backing array at index + offset, followed by the size in words and
            // then the extension body.
            var typeOffset = offset + RtpPacket.getHeaderSize() + getCsrcCount() * 4;
            buffer.getData()[buffer.getIndex() + typeOffset] = getExtension().getId()[0];
            buffer.getData()[buffer.getIndex() + typeOffset + 1] = getExtension().getId()[1];
            buffer.writeUInt16(getExtension().getSize(), typeOffset + 2);
            getExtension().write(buffer, typeOffset + 4);
        }
    }

    public int getTotalSize()
    {
        // Example: 2 CSRCs and an extension of size 3 give 12 + 8 + 4 + 12 = 36 bytes.
        int size = RtpPacket.getHeaderSize();

        size += this.getCsrcCount() * 4;

        if (getExtensionPresent())
        {
            size += (this.getExtension().getSize() * 4) + 4;
        }

        return size;
    }

    @Override
    public RtpPacket clone()
    {
        // Shallow copy: the extension object and the CSRC array are shared with the original, so
        // changing an array entry affects both, and paddingSize is left at 0.
        var copy = new RtpPacket();
        copy.setVersion(getVersion());
        copy.setMarker(getMarker());
        copy.setPadding(getPadding());
        copy.setExtensionPresent(getExtensionPresent());
        // Because setExtension sets the flag from nullness, the present flag copied just above is
        // overridden here.
        copy.setExtension(getExtension());
        copy.setCsrcCount(getCsrcCount());
        copy.setPayloadType(getPayloadType());
        copy.setSequenceNumber(getSequenceNumber());
        copy.setTimestamp(getTimestamp());
        copy.setSsrc(getSsrc());
        copy.setCsrcs(getCsrcs());
        return copy;
    }

	public int getCsrcCount()
	{
        return this.csrcCount;
	}

    public long[] getCsrcs()
    {
        return this.csrcs;
    }

    public boolean getExtensionPresent()
    {
        return this.extensionPresent;
    }

    public HeaderExtension getExtension()
    {
        return this.extension;
    }

    public boolean getMarker()
    {
        return this.marker;
    }

    public boolean getPadding()
    {
        return this.padding;
    }

    public int getPayloadType()
    {
        return this.payloadType;
    }

    public int getSequenceNumber()
    {
        return this.sequenceNumber;
    }

    public long getSsrc()
    {
        return this.ssrc;
    }

    public long getTimestamp()
    {
        return this.timestamp;
    }

    public int getVersion()
    {
        return this.version;
    }

    public void setCsrcCount(int value)
    {
        this.csrcCount = value;
    }

    public void setCsrcs(long[] value)
    {
        this.csrcs = value;
    }

    public void setExtension(HeaderExtension value)
    {
        // The flag follows the argument: null clears extensionPresent and any object sets it.
        if (value == null)
        {
            this.setExtensionPresent(false);
            this.extension = value;
        }
        else
        {
            this.extension = value;
            this.setExtensionPresent(true);
        }
    }

    public void setMarker(boolean value)
    {
        this.marker = value;
    }

    public void setPadding(boolean value)
    {
        this.padding = value;
    }

    public void setPayloadType(int value)
    {
        this.payloadType = value;
    }

    public void setSequenceNumber(int value)
    {
        this.sequenceNumber = value;
    }

    public void setSsrc(long value)
    {
        this.ssrc = value;
    }

    public void setTimestamp(long value)
    {
        this.timestamp = value;
    }
}
