/*
 * Encodes and decodes OTHER-ADDRESS. The value is a zero byte, the address family, a 2-byte port,
 * then the address bytes. The family that writeValue and valueLength use comes from the address
 * text itself, so an IPv4 address gives 8 bytes and anything else gives 20.
 */
package stun;

import lanvozo.DataBuffer;
import lanvozo.IntegerStrings;
import lanvozo.IpVersion;
import lanvozo.NetworkUtil;
import lanvozo.ObjectUtil;
import lanvozo.StringUtil;
import stun.StunAttribute;

/**
 * OTHER-ADDRESS: an address and port, laid out as in MAPPED-ADDRESS.
 */
public class OtherAddressAttribute extends StunAttribute {

    private String address;
    private int port;

    private OtherAddressAttribute() {
    }

    public OtherAddressAttribute(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public static OtherAddressAttribute decode(DataBuffer buffer, int index) {
        // The byte after the reserved one gives the family; if it is not recognised, decode
        // returns null.
        IpVersion family = StunAttribute.readAddressFamily(buffer, index + 1);
        if (family == null) {
            return null;
        }
        OtherAddressAttribute attribute = new OtherAddressAttribute();
        // The port sits at offset 2 and the address bytes at offset 4.
        attribute.port = StunAttribute.readPort(buffer, index + 2);
        attribute.address = StunAttribute.readAddress(buffer, index + 4, family);
        return attribute;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    @Override
    protected int valueLength() {
        // 4 header bytes plus 4 IPv4 address bytes, or plus 16 IPv6 address bytes.
        return ObjectUtil.areEqual(NetworkUtil.getIpVersion(address), IpVersion.IPv4) ? 8 : 20;
    }

    @Override
    protected void writeValue(DataBuffer buffer, int index) {
        IpVersion family = NetworkUtil.getIpVersion(address);
        // The reserved first byte is written as zero.
        buffer.writeUInt8(0, index);
        StunAttribute.writeAddressFamily(buffer, index + 1, family);
        super.writeShort(buffer, index + 2, port);
        super.writeAddressBytes(buffer, index + 4, family, address);
    }

    @Override
    public int typeCode() {
        return StunAttribute.otherAddressType();
    }

    @Override
    public String toString() {
        return StringUtil.format("OTHER-ADDRESS {0}:{1}", address, IntegerStrings.toDecimalString(port));
    }
}
