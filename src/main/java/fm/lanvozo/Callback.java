package fm.lanvozo;

/**
 * The callback interface.
 */
public interface Callback<T> {
	/**
	 * The callback method.
	 */
	void invoke(T value);
}
