/*
 * Holds a ptime value as an int, parsed from and printed back as plain decimal text.
 */
package media.sdp;

import lanvozo.IntegerStrings;

/**
 * The packet time, "a=ptime:20" (milliseconds of media in a packet).
 */
public class PacketTimeAttribute extends SdpAttribute {
    private int packetTime;

    public PacketTimeAttribute(int packetTime) {
        this.packetTime = packetTime;
        super.setAttributeKind(AttributeKind.PacketTimeAttribute);
        super.setAttributeScope(AttributeScope.IdenticalPerPT);
    }

    public static PacketTimeAttribute parse(String value) {
        // Surrounding whitespace is trimmed first; a fractional value such as "20.5" makes
        // Integer.parseInt throw.
        return new PacketTimeAttribute(Integer.parseInt(value.trim()));
    }

    @Override
    protected String formatValue() {
        return IntegerStrings.toDecimalString(packetTime);
    }
}
