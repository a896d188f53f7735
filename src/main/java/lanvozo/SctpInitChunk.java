/*
 * Parses and builds an INIT chunk: parse takes the chunk value from readValue, reads the five
 * fixed fields from set offsets in its first 16 bytes and then the parameters after them, and
 * toBytes writes the same fields in the same order followed by each parameter.
 */
package lanvozo;

import java.util.ArrayList;

/**
 * SCTP INIT chunk: initiate tag, advertised receiver window, outbound and inbound stream counts,
 * initial TSN, then the optional parameters.
 */
class SctpInitChunk extends SctpChunk {
    private long initiateTag;
    private long advertisedReceiverWindow;
    private int outboundStreams;
    private int inboundStreams;
    private long initialTsn;
    private SctpParameter[] parameters;

    public SctpInitChunk(long initiateTag, long advertisedReceiverWindow, int outboundStreams, int inboundStreams, long initialTsn, SctpParameter[] parameters) {
        super.setType(SctpChunkType.initChunk());
        this.initiateTag = initiateTag;
        this.advertisedReceiverWindow = advertisedReceiverWindow;
        this.outboundStreams = outboundStreams;
        this.inboundStreams = inboundStreams;
        this.initialTsn = initialTsn;
        this.parameters = parameters;
    }

    public long getInitiateTag() {
        return initiateTag;
    }

    public long getAdvertisedReceiverWindow() {
        return advertisedReceiverWindow;
    }

    public int getOutboundStreams() {
        return outboundStreams;
    }

    public int getInboundStreams() {
        return inboundStreams;
    }

    public long getInitialTsn() {
        return initialTsn;
    }

    public SctpParameter[] getParameters() {
        return parameters;
    }

    public static SctpInitChunk parse(byte[] bytes, IntHolder bytesRead) {
        try {
            Log.debug("SCTP manager received INIT chunk from the other party");
            byte[] value = readValue(bytes, bytesRead);
            ArrayList<SctpParameter> parameters = new ArrayList<SctpParameter>();
            IntHolder parameterLength = new IntHolder(0);
            // The fixed part is 4 + 4 + 2 + 2 + 4 = 16 bytes, so parameters start at offset 16,
            // and each step advances by the length SctpParameter.parse reports in parameterLength.
            // For a 24-byte value holding one 8-byte parameter, the loop reads it at 16 and stops
            // at 24.
            for (int offset = 16; offset < value.length; offset += parameterLength.getValue()) {
                SctpParameter parameter = SctpParameter.parse(value, offset, parameterLength);
                // An unreadable parameter fails the whole chunk rather than being skipped.
                if (parameter == null) {
                    throw new IllegalArgumentException("unreadable INIT parameter");
                }
                parameters.add(parameter);
            }
            return new SctpInitChunk(BitSerializer.readUInt32(value, 0, false), BitSerializer.readUInt32(value, 4, false), BitSerializer.readUInt16(value, 8, false), BitSerializer.readUInt16(value, 10, false), BitSerializer.readUInt32(value, 12, false), parameters.toArray(new SctpParameter[0]));
        } catch (Exception ex) {
            Log.error("Could not parse SCTP Init chunk");
            // On any failure bytesRead is reset to 0, so the caller sees no bytes consumed
            // alongside the null result.
            bytesRead.setValue(0);
            return null;
        }
    }

    @Override
    public byte[] toBytes() {
        ByteWriter writer = new ByteWriter();
        writer.write(BitSerializer.writeUInt32(initiateTag, false));
        writer.write(BitSerializer.writeUInt32(advertisedReceiverWindow, false));
        writer.write(BitSerializer.writeUInt16(outboundStreams, false));
        writer.write(BitSerializer.writeUInt16(inboundStreams, false));
        writer.write(BitSerializer.writeUInt32(initialTsn, false));
        // Each parameter adds its full encoding from getBody in stored order; parameters must not
        // be null, or the loop throws.
        for (SctpParameter parameter : parameters) {
            writer.write(parameter.getBody());
        }
        return writeChunk(getType(), 0, writer.toByteArray());
    }
}
