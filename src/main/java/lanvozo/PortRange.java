/*
 * Holds a minimum and a maximum port, stored as given. The defaults are 49152 and 65535, the
 * dynamic port range.
 */
package lanvozo;

public class PortRange {
    private int minPort;

    public int getMaxPort() {
        return maxPort;
    }

    private int maxPort;

    public int getMinPort() {
        return minPort;
    }

    public PortRange() {
        this(49152);
    }

    public PortRange(int minPort) {
        this(minPort, 65535);
    }

    public PortRange(int minPort, int maxPort) {
        this.minPort = minPort;
        this.maxPort = maxPort;
    }
}
