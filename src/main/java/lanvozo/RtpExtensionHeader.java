/*
 * Holds a timestamp and a payload type as plain settable values on top of the base extension.
 */
package lanvozo;

class RtpExtensionHeader extends RtpExtensionBase {
    private long timestamp;
    public long getTimestamp() {
		return timestamp;
	}

    private int payloadType;
    public int getPayloadType() {
		return payloadType;
	}

    public void setTimestamp(long value) {
		timestamp = value;
	}

    public void setPayloadType(int value) {
		payloadType = value;
	}
}
