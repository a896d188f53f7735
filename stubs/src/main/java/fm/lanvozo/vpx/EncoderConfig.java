/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the libvpx encoder's settings.
 */
package fm.lanvozo.vpx;

public class EncoderConfig {
    private int cpu;

    /** The speed against quality trade-off, 0 (best quality) to 16 (fastest). */
    public int getCpu() { return cpu; }

    public void setCpu(int cpu) { this.cpu = cpu; }
}
