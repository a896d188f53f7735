/*
 * Converts between address strings and raw bytes with java.net, classifies an address as IPv4 or
 * IPv6, and lists the local interface addresses of the requested versions. Conversion failures are
 * rethrown as unchecked exceptions, while getIpVersion reports failure as null.
 */
package lanvozo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

public class NetworkUtil {
    public static String toAddressString(byte[] addressBytes) {
        try {
            return InetAddress.getByAddress(addressBytes).toString();
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static byte[] toAddressBytes(String addressString) {
        try {
            // A name that is not a literal address may trigger a DNS lookup here.
            return InetAddress.getByName(addressString).getAddress();
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static IpVersion getIpVersion(String address) {
        try {
            InetAddress addr = InetAddress.getByName(address);

            if (addr instanceof Inet6Address) {
                return IpVersion.IPv6;
            }

            if (addr instanceof Inet4Address) {
                return IpVersion.IPv4;
            }
        }
        catch (Exception e) { }

        // Reached when parsing fails or when the address is neither IPv4 nor IPv6.
        return null;
    }

    static NamedOwnedValue[] getLocalAddresses(IpVersion[] ipVersions) {
        try {
            boolean searchIPv4 = false;
            boolean searchIPv6 = false;

            // An empty or unmatched array leaves both flags false, and the result is then empty.
            for (IpVersion ipVersion : ipVersions) {
                if (ipVersion == IpVersion.IPv4) {
                    searchIPv4 = true;
                }

                if (ipVersion == IpVersion.IPv6) {
                    searchIPv6 = true;
                }
            }

            ArrayList<NamedOwnedValue> results = new ArrayList<NamedOwnedValue>();

            for (Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces(); enumeration.hasMoreElements(); ) {
                NetworkInterface ni = enumeration.nextElement();

                // Loopback interfaces and interfaces that are down are skipped.
                if (!ni.isLoopback() && ni.isUp()) {
                    for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
                        InetAddress address = interfaceAddress.getAddress();

                        if ((searchIPv6 && address instanceof Inet6Address) || (searchIPv4 && address instanceof Inet4Address)) {
                            // The "host/literal" form from toString goes through
                            // AddressUtil.cleanAddress before the exclusion check and is stored in
                            // that form.
                            String addressString = AddressUtil.cleanAddress(address.toString());

                            if (!AddressUtil.isExcluded(addressString)) {
                                // The interface's network prefix length, such as 24 for a /24 IPv4
                                // subnet, is formatted as the suffix.
                                String addressSuffix = AddressUtil.formatPrefixLength(interfaceAddress.getNetworkPrefixLength());

                                results.add(new NamedOwnedValue(addressString, addressSuffix, 1000000L, AddressOrigin.Unknown));
                            }
                        }
                    }
                }
            }

            return results.toArray(new NamedOwnedValue[results.size()]);
        }
        catch (Exception ex) {
            // Any failure, including errors while enumerating interfaces, surfaces as an unchecked
            // exception.
            throw new RuntimeException(ex);
        }
    }
}
