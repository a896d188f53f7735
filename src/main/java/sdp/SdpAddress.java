package sdp;

import lanvozo.IpVersion;

import lanvozo.NetworkUtil;


public abstract class SdpAddress {
    public static String getIpv4Type() {
        return "IP4";
    }

    public static String getIpv6Type() {
        return "IP6";
    }

    /**
     * Returns the SDP address type token. Anything NetworkUtil.c reports as neither IPv4 nor IPv6 throws
     * a RuntimeException.
     */
    public static String getAddressType(String address) {
        IpVersion addressType = NetworkUtil.getIpVersion(address);
        if (addressType == IpVersion.IPv4) {
            return SdpAddress.getIpv4Type();
        }
        if (addressType == IpVersion.IPv6) {
            return SdpAddress.getIpv6Type();
        }
        throw new RuntimeException(new Exception("Only IPv4 and IPv6 addresses are supported by SDP."));
    }
}
