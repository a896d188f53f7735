package fm.lanvozo;

/**
 * The size is fixed at construction; there is no setter.
 */
public abstract class SizedConfigBase<TConfig extends SizedConfigBase<TConfig>> {
	public SizedConfigBase(int size) {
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
