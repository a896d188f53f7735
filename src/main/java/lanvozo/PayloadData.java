/*
 * Holds an enabled flag, data, indices and trailer. The arrays are stored by reference, and only
 * package code can change them.
 */
package lanvozo;

class PayloadData {

    public PayloadData(boolean enabled, byte[] trailer, int[] indices, byte[] buffer) {
        this.setEnabled(enabled);
        this.setTrailer(trailer);
        this.setIndices(indices);
        this.setData(buffer);
    }
    private boolean enabled;

    public boolean isEnabled() {
        return this.enabled;
    }

    private byte[] data;

    public byte[] getData() {
        return this.data;
    }

    private int[] indices;

    public int[] getIndices() {
        return this.indices;
    }

    private byte[] trailer;

    public byte[] getTrailer() {
        return this.trailer;
    }


    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void setData(byte[] data) {
        this.data = data;
    }

    void setIndices(int[] indices) {
        this.indices = indices;
    }

    void setTrailer(byte[] trailer) {
        this.trailer = trailer;
    }
}
