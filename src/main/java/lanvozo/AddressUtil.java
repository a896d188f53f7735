package lanvozo;

/**
 * Address text helpers.
 */
public class AddressUtil {

    /**
     * Drops the "host/" prefix of InetAddress.toString and an IPv6 zone ("%eth0").
     */
    public static String cleanAddress(String address) {
        if (address == null) {
            return null;
        }
        int slash = address.indexOf('/');
        if (slash >= 0) {
            address = address.substring(slash + 1);
        }
        int zone = address.indexOf('%');
        return zone >= 0 ? address.substring(0, zone) : address;
    }

    public static String normalize(String value) {
        return value == null ? null : value.trim();
    }

    /**
     * Link-local and unspecified addresses are not offered.
     */
    public static boolean isExcluded(String address) {
        return address.startsWith("fe80:") || address.startsWith("169.254.") || address.equals("0.0.0.0");
    }

    public static String formatPrefixLength(short prefixLength) {
        return "/" + prefixLength;
    }
}
