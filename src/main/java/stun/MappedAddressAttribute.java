/*
 * Reads and writes a MAPPED-ADDRESS attribute value. The value is one zero byte, an address-family
 * byte, a 16-bit port and then the address bytes. parse builds an instance from a buffer, and
 * writeValue writes the same layout back out. valueLength sizes that layout from the IP version of
 * the stored address.
 */
package stun;

import lanvozo.NetworkUtil;

import lanvozo.IntegerStrings;

import lanvozo.IpVersion;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;


public class MappedAddressAttribute extends StunAttribute {

    /**
     * offset points at the first value byte. The family at offset + 1 decides how readAddress
     * reads the bytes from offset + 4, and a family equal to assigned value 0 yields null instead
     * of an attribute.
     */
    public static MappedAddressAttribute parse(DataBuffer buffer, int offset){
        IpVersion family = StunAttribute.readAddressFamily(buffer, offset + 1);

        if (ObjectUtil.areEqual(family, IpVersion.getByAssignedValue(0))) {
            return null;
        }

        MappedAddressAttribute addressAttribute = new MappedAddressAttribute();
        addressAttribute.setPort(StunAttribute.readPort(buffer, offset + 2));
        addressAttribute.setAddress(StunAttribute.readAddress(buffer, offset + 4, family));
        return addressAttribute;
    }

    private MappedAddressAttribute() {
        
    }

    private String address;
    public String getAddress(){
        return address;
    }
    public void setAddress(String value){
        address = value;
    }

    private int port;
    public int getPort(){
        return port;
    }
    public void setPort(int value){
        port = value;
    }

    @Override
    public int typeCode() {
        return StunAttribute.mappedAddressType();
    }

    /**
     * Four prefix bytes plus the address: IPv4 gives 4 + 4 = 8, and any other version returns 20,
     * leaving 16 address bytes after the prefix.
     */
    @Override
    protected int valueLength() {
        if (ObjectUtil.areEqual(NetworkUtil.getIpVersion(getAddress()), IpVersion.IPv4)) {
            return 8;
        }
        
        return 20;
    }

    @Override
    protected void writeValue(DataBuffer writer, int offset) {
        IpVersion family = NetworkUtil.getIpVersion(getAddress());
        // The leading byte is always written as 0, and parse skips it by reading the family at
        // offset + 1.
        writer.writeUInt8(0, offset);
        StunAttribute.writeAddressFamily(writer, offset + 1, family);
        super.writeShort(writer, offset + 2, getPort());
        super.writeAddressBytes(writer, offset + 4, family, getAddress());
	}
	
    @Override
    public String toString() {
        return StringUtil.format("MAPPED-ADDRESS {0}:{1}", getAddress(), IntegerStrings.toDecimalString(getPort()));
    }
}
