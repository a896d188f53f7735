package stun;

public class UnknownAttributes extends StunAttribute
{
	/**
	 * The value is a list of attribute types, two bytes each; length 6 gives 3 types, and an odd
	 * trailing byte is ignored.
	 */
	public static UnknownAttributes decode(fm.lanvozo.k4_2 buffer, int index, int length)
	{
		int[] attributeTypes = new int[(int)(((int)(length / 2)))];

		for (int i = 0; i < fm.lanvozo.h_2.c(attributeTypes); i++)
		{
			fm.lanvozo.sc_2 cursor1 = new fm.lanvozo.sc_2(index);
			int attributeType = buffer.y(index, cursor1);
			index = cursor1.a();
			attributeTypes[i] = attributeType;
		}

		UnknownAttributes unknownAttributes = new UnknownAttributes();
		unknownAttributes.setAttributeTypes(attributeTypes);

		return unknownAttributes;
	}

	@Override
	protected int valueLength()
	{
		// Two bytes per listed type, so 3 types give a value length of 6.
		return (int)(fm.lanvozo.h_2.c(this.getAttributeTypes()) * 2);
	}

	@Override
	protected void writeValue(fm.lanvozo.k4_2 buffer, int index)
	{
		for (int attributeType : this.getAttributeTypes())
		{
			fm.lanvozo.sc_2 cursor1 = new fm.lanvozo.sc_2(index);
			buffer.y0(attributeType, index, cursor1);
			index = cursor1.a();
		}
	}

	private int[] _AttributeTypes;
	public int[] getAttributeTypes()
	{
		return _AttributeTypes;
	}
	public void setAttributeTypes(int[] value)
	{
		_AttributeTypes = value;
	}

	@Override
	public int typeCode()
	{
		return StunAttribute.unknownAttributesType();
	}
}
