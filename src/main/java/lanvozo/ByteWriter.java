package lanvozo;

import java.io.ByteArrayOutputStream;

/**
 * A growing byte array written in order.
 */
public class ByteWriter {
    private final ByteArrayOutputStream stream = new ByteArrayOutputStream();

    public int size() {
        return stream.size();
    }

    public byte[] toByteArray() {
        return stream.toByteArray();
    }

    public void write(byte[] buffer) {
        stream.write(buffer, 0, buffer.length);
    }

    public void write(byte value) {
        stream.write(value);
    }

    /**
     * Inserts the bytes at the offset, moving what stands there and after it back.
     */
    public void insert(int offset, byte[] buffer) {
        byte[] current = stream.toByteArray();
        stream.reset();
        stream.write(current, 0, offset);
        stream.write(buffer, 0, buffer.length);
        stream.write(current, offset, current.length - offset);
    }
}
