/*
 * Holds the SCTP chunk type codes, one static method per chunk type, each returning its code as a
 * byte.
 */
package lanvozo;

class SctpChunkType {
    public static byte abortChunk() {
        return 6;
    }

    /**
     * Codes above 127 fall outside a Java byte literal's range of -128 to 127. So this method and
     * the other high codes convert them with ByteUtil.toByte instead of returning a literal.
     */
    public static byte asconfChunk() {
        return ByteUtil.toByte(193);
    }

    public static byte asconfAckChunk() {
        return ByteUtil.toByte(128);
    }

    public static byte authChunk() {
        return 15;
    }

    public static byte cookieAckChunk() {
        return 11;
    }

    public static byte cookieEchoChunk() {
        return 10;
    }

    public static byte dataChunk() {
        return 0;
    }

    public static byte errorChunk() {
        return 9;
    }

    public static byte forwardTsnChunk() {
        return ByteUtil.toByte(192);
    }

    public static byte heartbeatChunk() {
        return 4;
    }

    public static byte heartbeatAckChunk() {
        return 5;
    }

    public static byte initChunk() {
        return 1;
    }

    public static byte initAckChunk() {
        return 2;
    }

    public static byte padChunk() {
        return ByteUtil.toByte(132);
    }

    public static byte reconfigChunk() {
        return ByteUtil.toByte(130);
    }

    public static byte sackChunk() {
        return 3;
    }

    public static byte shutdownChunk() {
        return 7;
    }

    public static byte shutdownAckChunk() {
        return 8;
    }

    public static byte shutdownCompleteChunk() {
        return 14;
    }
}
