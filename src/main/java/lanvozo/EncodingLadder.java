package lanvozo;

/**
 * A ladder of encodings below a top bitrate: levelCount rungs, each a step down from the one
 * above. A ladder with no rungs is disabled and leaves the encoding to its default.
 */
abstract class EncodingLadder {
    private final int levelCount;
    private final int bitrate;

    protected EncodingLadder(int levelCount, int bitrate) {
        this.levelCount = levelCount;
        this.bitrate = bitrate;
    }

    public int getLevelCount() {
        return levelCount;
    }

    public int getBitrate() {
        return bitrate;
    }

    public boolean isDisabled() {
        return levelCount < 1;
    }
}
