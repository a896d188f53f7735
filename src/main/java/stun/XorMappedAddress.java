package stun;

import lanvozo.NetworkUtil;

import lanvozo.IntegerStrings;

import lanvozo.IpVersion;

import lanvozo.AddressUtil;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;

import lanvozo.DataBuffer;

/**
 * Contains the mapped address. The port and address are XORed with the magic cookie and, beyond its length, with the transaction id.
 */
public class XorMappedAddress extends StunAttribute {
    private String address;
    private DataBuffer transactionId;
    private int port;

    private void setTransactionId(DataBuffer value) {
        this.transactionId = value;
    }

    @Override
    protected int getValueLength() {
        // The value is a reserved byte, a family byte, a 2-byte port and the address: 1+1+2+4 = 8
        // for IPv4, and 1+1+2+16 = 20 otherwise.
        return ObjectUtil.areEqual(NetworkUtil.getIpVersion(getAddress()), IpVersion.IPv4) ? 8 : 20;
    }

    @Override
    protected void writeValue(DataBuffer buffer, int index) {
        IpVersion ipVersion = NetworkUtil.getIpVersion(getAddress());
        // The first value byte is reserved and always written as zero.
        buffer.P0(0x00, index);
        writeAddressFamily(buffer, index + 1, ipVersion);
        // The port and address sit at fixed offsets 2 and 4 from the value start. Both are masked
        // with the transaction id kept by this instance.
        super.writeXorPort(buffer, index + 2, getPort(), getTransactionId());
        super.writeXorAddress(buffer, index + 4, ipVersion, getAddress(), getTransactionId());
    }

    public String getAddress() {
        return this.address;
    }

    public int getPort() {
        return this.port;
    }

    public DataBuffer getTransactionId() {
        return this.transactionId;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public void setPort(int value) {
        this.port = value;
    }

    @Override
    public String toString() {
        return StringUtil.format("XOR-MAPPED-ADDRESS {0}:{1}", getAddress(), IntegerStrings.toDecimalString(getPort()));
    }

    /**
     * Gets the type id of this STUN attribute.
     */
    @Override
    public int getType() {
        return StunAttribute.typeXorMappedAddress();
    }

    private XorMappedAddress() {
    }

    /**
     * The reserved byte at index is not checked. Only the family byte at index + 1 decides whether
     * parsing continues.
     */
    public static XorMappedAddress read(DataBuffer value, int index, DataBuffer transactionId) {
        // Always 0x00 reserved space for XOR variation
        IpVersion family = readAddressFamily(value, index + 1);
        // An unrecognised family byte yields null instead of an attribute with a misread address.
        if (ObjectUtil.areEqual(family, IpVersion.getByAssignedValue(0))) {
            return null;
        }

        XorMappedAddress xorMappedAddress = new XorMappedAddress();
        // The transaction id is kept so that writing this attribute again applies the same mask.
        xorMappedAddress.setTransactionId(transactionId);
        xorMappedAddress.setPort(readXorPort(value, index + 2, transactionId));
        xorMappedAddress.setAddress(readXorAddress(value, index + 4, family, transactionId));
        return xorMappedAddress;
    }

    /**
     * Creates a instance of XorMappedAddress.
     *
     * @param ip            IP address (IPv4 or IPv6).
     * @param port          Port
     * @param transactionId Transaction id used for the XOR mask.
     */
    public XorMappedAddress(String ip, int port, DataBuffer transactionId) {
        setAddress(AddressUtil.cleanAddress(ip));
        setPort(port);
        setTransactionId(transactionId);
    }
}
