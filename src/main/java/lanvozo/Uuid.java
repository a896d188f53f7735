/*
 * Wraps java.util.UUID, adding string parsing, random generation, text formatting and a 16-byte
 * form.
 */
package lanvozo;

import java.nio.ByteBuffer;
import java.util.UUID;

public class Uuid
{
	public static final Uuid EMPTY = new Uuid("00000000-0000-0000-0000-000000000000");

	public UUID value;

	public Uuid(String value)
	{
		this.value = UUID.fromString(value);
	}

	public static Uuid generate()
	{
		return new Uuid(UUID.randomUUID().toString());
	}

	public static String format(Uuid uuid) {
		return uuid.toString();
	}

	public byte[] toBytes() {

		// The most significant 8 bytes go first, then the least significant, in ByteBuffer's
		// default big-endian order.
		ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
		bb.putLong(this.value.getMostSignificantBits());
		bb.putLong(this.value.getLeastSignificantBits());
		return bb.array();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof Uuid))
			return false;

		// Equality compares canonical strings, which agrees with the UUID-based hashCode below.
		return ((Uuid) obj).toString().equals(this.toString());

	}

	@Override
	public int hashCode() {
		return this.value.hashCode();
	}

	@Override
	public String toString() {
		return this.value.toString();
	}
}
