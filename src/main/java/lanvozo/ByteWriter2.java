/*
 * Thin wrapper over ByteWriter that appends whole arrays or a copied range of an array and returns
 * the accumulated bytes.
 */
package lanvozo;

public class ByteWriter2 {
    private ByteWriter buffer;

    public ByteWriter2() {
        this.buffer = new ByteWriter();
    }

    public int size() {
        return this.buffer.size();
    }

    public byte[] toByteArray() {
        return this.buffer.toByteArray();
    }

    public void write(byte[] buffer) {
        this.buffer.write(buffer);
    }

    public void writeRange(byte[] buffer, int offset, int length) {
        this.buffer.write(ByteUtil.copyOfRange(buffer, offset, length));
    }
}
