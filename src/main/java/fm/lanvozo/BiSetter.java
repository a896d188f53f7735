package fm.lanvozo;

/**
 * Sets a named value on an item (JSON reading: the item, the name and the value's JSON text).
 */
public interface BiSetter<T1, T2, T3> {
	void set(T1 item, T2 name, T3 value);
}
