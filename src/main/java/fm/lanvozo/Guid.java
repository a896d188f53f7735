/*
 * Wraps a java.util.UUID, parsed from its canonical text or generated at random, and exposes it as
 * text or as 16 raw bytes, with equality based on the UUID's text.
 */
package fm.lanvozo;

import java.nio.ByteBuffer;
import java.util.UUID;

public class Guid {
    public static final Guid EMPTY = new Guid("00000000-0000-0000-0000-000000000000");

    public UUID value;

    public Guid(String input) {
        this.value = UUID.fromString(input);
    }
    
    public static Guid newGuid() {
        return new Guid(UUID.randomUUID().toString());
    }

    public static String asString(Guid guid) {
        return guid.toString();
    }

    /**
     * Writes the most significant 64 bits and then the least significant 64, in ByteBuffer's
     * default big-endian order, giving the 16-byte layout.
     */
    public byte[] toBytes() {
        ByteBuffer b = ByteBuffer.wrap(new byte[16]);
        b.putLong(value.getMostSignificantBits());
        b.putLong(value.getLeastSignificantBits());
        return b.array();
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }

        if (!(that instanceof Guid)) {
            return false;
        }

        // Comparing text forms matches UUID equality, so equal instances also agree with hashCode.
        return ((Guid)that).toString().equals(this.toString());
    }
    
    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
