package lanvozo;

/**
 * One rung of an audio encoding ladder: its bitrate, or 0 where the encoder keeps its default.
 */
class AudioEncoding {
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        level = value;
    }
}
