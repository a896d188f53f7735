/*
 * Base for self-typed configuration classes holding one integer size, which is set only by the
 * constructor.
 */
package fm.lanvozo;

public abstract class SizedConfigBase<TConfig extends SizedConfigBase<TConfig>> {
	public SizedConfigBase(int size) {
		setSize(size);
	}

	private int size;

	private void setSize(int value) {
		size = value;
	}

	public int getSize() {
		return size;
	}
}
