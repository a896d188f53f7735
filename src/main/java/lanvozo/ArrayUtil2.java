package lanvozo;

/**
 * Array lengths.
 */
public class ArrayUtil2 {

    public static int length(byte[] array) {
        return array.length;
    }

    public static int length(int[] array) {
        return array.length;
    }

    public static int length(long[] array) {
        return array.length;
    }

    public static <T> int length(T[] array) {
        return array.length;
    }

    /**
     * The number of RTP packets that the buffers make, one each.
     */
    public static int countPackets(DataBuffer[] buffers) {
        return length(buffers);
    }
}
