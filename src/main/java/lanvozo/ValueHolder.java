/*
 * Mutable box for one value, readable through the public field or its accessors.
 */
package lanvozo;

public class ValueHolder<T>
{
	public T value;

	public T getValue()
	{
		return this.value;
	}

	public void setValue(T value)
	{
		this.value = value;
	}

	public ValueHolder(T value)
	{
		this.value = value;
	}
}
