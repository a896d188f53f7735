/*
 * Holds a keyed string value that is either given directly or derived lazily from raw bytes,
 * Base64-encoded and then JSON-serialized.
 */
package lanvozo;

class EncodedStringValue extends ValueBase {
    private String key;
    private String value;
    private byte[] rawBytes;

    public EncodedStringValue(String key, String value, byte[] rawBytes) {
        this.key = key;
        this.value = value;
        this.rawBytes = rawBytes;
    }

    public String getValue() {
        String current = value;
        byte[] currentRawBytes = rawBytes;

        if (current != null) {
            return current;
        }

        if (currentRawBytes != null) {
            // The result is stored in value, so later calls skip encoding.
            return value = JsonUtil.serializeString(Base64.encode(currentRawBytes));
        }

        return null;
    }
}
