package lanvozo;

/// <summary>
/// Represents an ASN.1 element that contains a string-based message.
/// </summary>
class StringMessage extends Asn1Element {
    private String value2;

    public StringMessage(String value) {
        this.setValue(value);
    }

    /// <summary>
    /// Create a new instance of the StringMessage class from a byte array.
    /// </summary>
    /// <param name="bytes">Byte array to initialize the new instance with.</param>
    /// <returns>A new instance of the StringMessage class that contains the byte array provided.</returns>
    public static StringMessage fromBytes(byte[] bytes) {
        // Converts the whole array, from offset 0 through its full length, into the stored string.
        return new StringMessage(ByteCodec.encodeRange(bytes, 0, ArrayUtil2.length(bytes)));
    }

    /// <summary>
    /// Get the string message value.
    /// </summary>
    public String getValue4() {
        return this.value2;
    }

    /// <summary>
    /// Set the string message value.
    /// </summary>
    /// <param name="value">The string message value.</param>
    public void setValue(String value) {
        this.value2 = value;
    }

    /// <summary>
    /// Return the byte array representation of the string message.
    /// </summary>
    /// <returns>The byte array representation of the string message.</returns>
    @Override
    public byte[] getContentBytes() {
        // Content bytes are rebuilt from the string through ByteCodec on every call, the reverse
        // direction of the conversion used by fromBytes.
        return ByteCodec.decode(this.getValue4());
    }

    /// <summary>
    /// Get the ASN.1 element's header information.
    /// </summary>
    /// <param name="tag">The ASN.1 element's tag.</param>
    /// <param name="contentLength">The ASN.1 element's content length.</param>
    /// <param name="isConstructed">A value indicating whether or not the ASN.1 element's content is constructed (true) or primitive (false).</param>
    /// <param name="isIndefinite">A value indicating whether or not the ASN.1 element's content length is definite (false) or indefinite (true).</param>
    @Override
    public void getHeaderInfo(IntHolder tag, IntHolder tagClass, BitFlag isConstructed, BitFlag isIndefinite) {
        // The header is identical for every value: tag 26, primitive and definite-length. The
        // string itself never changes these values.
        tag.setValue(26);
        tagClass.setValue(0);
        isConstructed.set(false);
        isIndefinite.set(false);
    }
}
