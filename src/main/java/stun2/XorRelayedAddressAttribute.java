/*
 * Encodes and decodes the XOR-RELAYED-ADDRESS attribute, laid out as a zero byte, an address
 * family byte, an XOR-ed port and an XOR-ed address. Since the constructor is private, decode is
 * the only way to create an instance. The transaction id it receives is kept for re-encoding, and
 * the value length follows the stored address's IP version.
 */
package stun2;

import lanvozo.NetworkUtil;

import lanvozo.IntegerStrings;

import lanvozo.IpVersion;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;

import stun.StunAttribute;

public class XorRelayedAddressAttribute extends StunAttribute {

    private String address;
    /**
     * Needed again at encode time so that writeXorPort and writeXorAddressBytes use the same
     * transaction id that decode used.
     */
    private DataBuffer transactionId;
    private int port;

    private XorRelayedAddressAttribute() {
    }

    public static XorRelayedAddressAttribute decode(DataBuffer attributeData, int index, DataBuffer transactionId) {
        // The family sits at index + 1, after the leading zero byte; the port follows at index + 2
        // and the address at index + 4.
        IpVersion addressFamily = StunAttribute.readAddressFamily(attributeData, index + 1);
        // A family equal to assigned value 0 makes decode return null, so callers must handle a
        // null attribute.
        if (ObjectUtil.areEqual(addressFamily, IpVersion.getByAssignedValue(0x0)))
            return null;

        XorRelayedAddressAttribute xra = new XorRelayedAddressAttribute();
        // Stored before the port and address are read so that the instance can be encoded again
        // with the same id.
        xra.setTransactionId(transactionId);
        xra.setPort(StunAttribute.readXorPort(attributeData, index + 2, transactionId));
        xra.setAddress(StunAttribute.readXorAddress(attributeData, index + 4, addressFamily, transactionId));
        return xra;
    }

    private void setTransactionId(DataBuffer value) {
        this.transactionId = value;
    }

    @Override
    protected int valueLength() {
        // IPv4 gives 8 bytes (1 zero, 1 family, 2 port, 4 address), and any other version gives
        // 20, leaving 16 bytes for the address.
        if (ObjectUtil.areEqual(NetworkUtil.getIpVersion(this.getAddress()), IpVersion.IPv4))
            return 8;
        return 20;
    }

    @Override
    protected void writeValue(DataBuffer attributeData, int index) {
        // Zero byte, address family, XOR-ed port, XOR-ed address.
        IpVersion addressFamily = NetworkUtil.getIpVersion(this.getAddress());
        // Decode never reads this byte, since it starts at the family at index + 1.
        attributeData.writeUInt8(0, index);
        StunAttribute.writeAddressFamily(attributeData, index + 1, addressFamily);
        super.writeXorPort(attributeData, index + 2, this.getPort(), this.getTransactionId());
        super.writeXorAddressBytes(attributeData, index + 4, addressFamily, this.getAddress(), this.getTransactionId());
    }

    public String getAddress() {
        return this.address;
    }

    public DataBuffer getTransactionId() {
        return this.transactionId;
    }

    public int getPort() {
        return this.port;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public void setPort(int value) {
        this.port = value;
    }

    @Override
    public String toString() {
        // Prints the address and decimal port joined by a colon, with no brackets added around
        // IPv6 addresses.
        return StringUtil.format("XOR-RELAYED-ADDRESS {0}:{1}", this.getAddress(), IntegerStrings.toDecimalString(this.getPort()));
    }

    @Override
    public int typeCode() {
        return StunAttribute.xorRelayedAddressType();
    }
}
