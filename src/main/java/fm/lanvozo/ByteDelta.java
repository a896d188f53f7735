package fm.lanvozo;

// Return a signed 8-bit difference between two unsigned 8-bit integers.
public class ByteDelta {
	/**
	 * Example: delta(2, 250) gives -248, corrected to 8; every result lies in -128..127.
	 */
	public static int delta(int second, int first) {

		int diff = second - first;

		// Convert to signed values.
		if (diff < -128) {

			diff += 256;
		}
		else if (diff >= 128) {

			diff -= 256;
		}

		return diff;
	}
}
