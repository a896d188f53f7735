package lanvozo;

class HostNameAddressChunkParameter extends SctpParameter {
    /**
     * Writes a HostNameAddressChunkParameter to an array of bytes.
     *
     * @param parameter the HostNameAddressChunkParameter
     * @return An array of bytes that represent the HostNameAddressChunkParameter.
     */
    public static byte[] encode(HostNameAddressChunkParameter parameter) {
        ByteWriter writer = new ByteWriter();
        // Type 11, then the length, which counts the 4 header bytes plus the name. For example,
        // "abc" gives 7. The trailing padding is not counted.
        writer.write(BitSerializer.writeUInt16(11, false));
        byte[] hostName = Utf8Codec.create().toUtf8Bytes(parameter.getHostName());
        writer.write(BitSerializer.writeUInt16(ArrayUtil2.length(hostName) + 4, false));
        writer.write(hostName);
        SctpChunk.writePadding(writer);
        return writer.toByteArray();
    }

    /**
     * Reads a HostNameAddressChunkParameter from an array of bytes.
     *
     * @param bytes    The array of bytes.
     * @param consumed The number of bytes consumed.
     * @return The instantiated HostNameAddressChunkParameter.
     */
    public static HostNameAddressChunkParameter parse(byte[] bytes, IntHolder consumed) {
        try {
            // The length field sits at offset 2. The name spans len - 4 bytes from offset 4, and
            // consumed excludes the padding.
            int len = BitSerializer.readUInt16(bytes, 2, false);
            consumed.setValue(len);
            return new HostNameAddressChunkParameter(Utf8Codec.create().fromUtf8Range(bytes, 4, len - 4));
        } catch (Exception ex) {
            Log.error("Could not read HostNameAddressChunkParameter.");
            consumed.setValue(0);
            return null;
        }
    }

    private String hostName;

    /**
     * Gets the HostNameAddressChunkParameter body.
     */
    @Override
    public byte[] getBody() {
        // The body is the whole encoded parameter, including its type and length.
        return encode(this);
    }

    /**
     * Gets the host name of the HostNameAddressChunkParameter.
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets the host name of the HostNameAddressChunkParameter.
     */
    public void setHostName(String value) {
        hostName = value;
    }

    /**
     * Instantiates a new HostNameAddressChunkParameter.
     *
     * @param hostName The host name to set.
     */
    public HostNameAddressChunkParameter(String hostName) {
        setType(11);
        setHostName(hostName);
    }
}
