/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the native Opus codec's format, with the bitrate range that Opus supports (RFC 6716, 2.1.1: 6 to 510 kbit/s), in bit/s.
 */
package fm.lanvozo.opus;

public class Format {
    public int getMinBitrate() { return 6000; }

    public int getMaxBitrate() { return 510000; }
}
