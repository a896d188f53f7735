/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the libvpx codecs.
 */
package fm.lanvozo.vpx;

public enum Codec {
    Vp8,
    Vp9
}
