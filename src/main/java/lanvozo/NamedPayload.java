/*
 * Holds a name together with a payload buffer, a context and a tag; only the name has a getter, so
 * the other three can be set but not read back through this class.
 */
package lanvozo;

public class NamedPayload
{
	private String name;

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	private DataBuffer payload;

	public void setPayload(DataBuffer value)
	{
		payload = value;
	}

	private PayloadContext context;

	void setContext(PayloadContext value)
	{
		context = value;
	}

	private Object tag;

	void setTag(Object value)
	{
		tag = value;
	}
}
