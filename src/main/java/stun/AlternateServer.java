/*
 * Holds the host and port of an ALTERNATE-SERVER attribute, writing them after a zero byte and a
 * family byte, and parsing them back in read. The value length and the family passed to writeUtf8
 * both come from the IP version detected from the current host, so they follow whatever host is
 * set at write time.
 */
package stun;

import lanvozo.NetworkUtil;

import lanvozo.IntegerStrings;

import lanvozo.IpVersion;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;

import lanvozo.DataBuffer;

/**
 * Contains the address and port of an ALTERNATE-SERVER attribute.
 */
public class AlternateServer extends StunAttribute {
    private String host;
    private int port;

    @Override
    protected int getValueLength() {
        // IPv4 gives 8 bytes (4 header plus 4 address); any other version is treated as IPv6 at 20
        // bytes (4 plus 16).
        return ObjectUtil.areEqual(NetworkUtil.getIpVersion(getHost()), IpVersion.IPv4) ? 8 : 20;
    }

    @Override
    protected void writeValue(DataBuffer buffer, int index) {
        IpVersion family = NetworkUtil.getIpVersion(getHost());
        buffer.P0(0x00, index); // Writes an 8-bit 0 byte
        writeAddressFamily(buffer, index + 1, family);
        super.writeUint16(buffer, index + 2, getPort());
        super.writeUtf8(buffer, index + 4, family, getHost());
    }

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }

    public void setHost(String value) {
        this.host = value;
    }

    public void setPort(int value) {
        this.port = value;
    }

    @Override
    public String toString() {
        return StringUtil.format("ALTERNATE-SERVER {0}:{1}", getHost(), IntegerStrings.toDecimalString(getPort()));
    }

    @Override
    public int getType() {
        return StunAttribute.typeAlternateServer();
    }

    private AlternateServer() {
    }

    public static AlternateServer read(DataBuffer value, int index) {
        IpVersion family = readAddressFamily(value, index + 1);
        // A family equal to assigned value 0 yields null rather than an attribute.
        if (ObjectUtil.areEqual(family, IpVersion.getByAssignedValue(0))) {
            return null;
        }
        AlternateServer server = new AlternateServer();
        server.setPort(readUint16(value, index + 2));
        server.setHost(readAddress(value, index + 4, family));
        return server;
    }
}
