/*
 * Holds byte and item limits, 1000 each by default, with every value passed through MathUtil.max
 * with 0 when set.
 */
package fm.lanvozo;

public class SizeLimits {
	public SizeLimits() {
		this(1000, 1000);
	}

	public SizeLimits(int maxBytes, int maxItems) {
		setMaxBytes(maxBytes);
		setMaxItems(maxItems);
	}

	/**
	 * Only the package-private d writes this flag, and a returns it.
	 */
	private boolean c;
	private int maxItems;
	private int maxBytes;

	public boolean a() {
		return c;
	}

	public int getMaxItems() {
		return maxItems;
	}

	public int getMaxBytes() {
		return maxBytes;
	}

	void d(boolean value) {
		c = value;
	}

	public void setMaxItems(int value) {
		maxItems = lanvozo.MathUtil.max(value, 0);
	}

	public void setMaxBytes(int value) {
		maxBytes = lanvozo.MathUtil.max(value, 0);
	}
}
