package fm.lanvozo;

import java.util.ArrayList;

/**
 * A list of items in the order they were added; a subclass makes the typed array.
 */
public abstract class BaseCollection<T, TCollection extends BaseCollection<T, TCollection>>
{
	private final ArrayList<T> list = new ArrayList<T>();

	protected abstract T[] toArray(ArrayList<T> list);

	public void add(T value)
	{
		list.add(value);
	}

	public void clear()
	{
		list.clear();
	}

	/**
	 * The first item added, or null when there is none.
	 */
	public T getFirst()
	{
		return list.isEmpty() ? null : list.get(0);
	}

	public T[] toArray()
	{
		return toArray(list);
	}
}
