/*
 * Wraps a boolean that may be unset, keeping presence in hasValue apart from the value itself. An
 * unset instance reads as false.
 */
package fm.lanvozo;

public class NullableBoolean
{
	boolean hasValue;

	public boolean hasValue()
	{
		return this.hasValue;
	}

	boolean value;

	public boolean getValue()
	{
		return this.value;
	}

	public NullableBoolean()
	{
	}

	public boolean isTrue()
	{
		// Treats unset as false, so toString prints False both for false and for no value.
		if (hasValue)
		{
			return value;
		}
		else
		{
			return false;
		}
	}

	public boolean isSpecified()
	{
		return hasValue();
	}

	@Override
	public String toString()
	{
		if (isTrue())
		{
			return "True";
		}
		else
		{
			return "False";
		}
	}

	public NullableBoolean(boolean value)
	{
		hasValue = true;
		this.value = value;
	}

	/**
	 Will instantiate a null value if value is null.
	 */
	public NullableBoolean(Boolean value)
	{
		// A null Boolean leaves hasValue false, the same state the no-argument constructor
		// produces.
		if (!(value == null))
		{
			hasValue = true;
			this.value = value;
		}
	}
}
