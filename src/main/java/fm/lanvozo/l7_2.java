package fm.lanvozo;

/**
 * The size is fixed at construction; there is no setter.
 */
public abstract class l7_2<TConfig extends l7_2<TConfig>> {
	public l7_2(int size) {
		b(size);
	}

	private int a;

	private void b(int value) {
		a = value;
	}

	public int a() {
		return a;
	}
}
