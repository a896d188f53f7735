package lanvozo;

/**
 * IP version of an address; the assigned value is the STUN address family byte.
 */
public enum IpVersion {
    IPv4(1),
    IPv6(2);

    private final int assignedValue;

    IpVersion(int assignedValue) {
        this.assignedValue = assignedValue;
    }

    public int getAssignedValue() {
        return assignedValue;
    }

    /**
     * Null for a value that names no version.
     */
    public static IpVersion getByAssignedValue(int value) {
        for (IpVersion version : values()) {
            if (version.assignedValue == value) {
                return version;
            }
        }
        return null;
    }
}
