package lanvozo;

import fm.lanvozo.MessageBase2;

/**
 * A binary frame that a WssMediaConnection sends on its WebSocket.
 */
public class BinaryMessage extends MessageBase2 {
    private byte[] bytes;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] value) {
        bytes = value;
    }
}
