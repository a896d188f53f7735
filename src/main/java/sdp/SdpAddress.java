package sdp;

import fm.lanvozo.xd_2;

public abstract class SdpAddress {
    public static String getIpv4Type() {
        return "IP4";
    }

    public static String getIpv6Type() {
        return "IP6";
    }

    /**
     * Returns the SDP address type token. Anything xd_2.c reports as neither IPv4 nor IPv6 throws
     * a RuntimeException.
     */
    public static String getAddressType(String address) {
        fm.lanvozo.a_2 addressType = xd_2.c(address);
        if (addressType == fm.lanvozo.a_2.IPv4) {
            return SdpAddress.getIpv4Type();
        }
        if (addressType == fm.lanvozo.a_2.IPv6) {
            return SdpAddress.getIpv6Type();
        }
        throw new RuntimeException(new Exception("Only IPv4 and IPv6 addresses are supported by SDP."));
    }
}
