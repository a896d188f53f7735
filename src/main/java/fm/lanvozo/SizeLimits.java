package fm.lanvozo;

public class SizeLimits {
	public SizeLimits() {
		this(1000, 1000);
	}

	/**
	 * maxItems is stored in a and read by b(); maxBytes is stored in b and read by c().
	 */
	public SizeLimits(int maxBytes, int maxItems) {
		f(maxBytes);
		e(maxItems);
	}

	private boolean c;
	private int a;
	private int b;

	public boolean a() {
		return c;
	}

	public int b() {
		return a;
	}

	public int c() {
		return b;
	}

	void d(boolean value) {
		c = value;
	}

	public void e(int value) {
		a = lanvozo.MathUtil.max(value, 0);
	}

	public void f(int value) {
		b = lanvozo.MathUtil.max(value, 0);
	}
}
