package fm.lanvozo;

/**
 * Makes a new item (JSON reading: the object that the values are set on).
 */
public interface Factory<T> {
	T invoke();
}
