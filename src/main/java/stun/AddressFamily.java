package stun;

/**
 * Values that indicate the IP protocol type used in the MAPPED-ADDRESS and XOR-MAPPED-ADDRESS values.
 */
public class AddressFamily {

    /**
     * Wire value of the family byte for IPv4, as read and written by StunAttribute.
     */
    public static byte ipv4() {
        return 0x01;
    }

    /**
     * Indicates IPv6.
     */
    public static byte ipv6() {
        return 0x02;
    }
}
