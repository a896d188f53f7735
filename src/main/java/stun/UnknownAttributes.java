/*
 * Decodes and encodes the UNKNOWN-ATTRIBUTES list, a run of 2-byte attribute type codes with no
 * count field. The value length alone sets how many entries there are, both when reading and when
 * writing.
 */
package stun;

import lanvozo.ArrayUtil2;

import lanvozo.IntHolder;

import lanvozo.DataBuffer;

public class UnknownAttributes extends StunAttribute
{
	public static UnknownAttributes decode(DataBuffer buffer, int index, int length)
	{
		// The entry count is the length halved, so an odd length drops its last byte; a length of
		// 0 gives an empty array.
		int[] attributeTypes = new int[(int)(((int)(length / 2)))];

		for (int i = 0; i < ArrayUtil2.length(attributeTypes); i++)
		{
			IntHolder cursor1 = new IntHolder(index);
			int attributeType = buffer.readUInt16(index, cursor1);
			index = cursor1.getValue();
			attributeTypes[i] = attributeType;
		}

		UnknownAttributes unknownAttributes = new UnknownAttributes();
		unknownAttributes.setAttributeTypes(attributeTypes);

		return unknownAttributes;
	}

	@Override
	protected int valueLength()
	{
		// Two bytes per type code, so 3 entries give 6 bytes, and encode adds 2 padding bytes for
		// a total of 12.
		return (int)(ArrayUtil2.length(this.getAttributeTypes()) * 2);
	}

	@Override
	protected void writeValue(DataBuffer buffer, int index)
	{
		// Each write moves the cursor forward two bytes, so the entries are packed in order.
		for (int attributeType : this.getAttributeTypes())
		{
			IntHolder cursor1 = new IntHolder(index);
			buffer.writeUInt16(attributeType, index, cursor1);
			index = cursor1.getValue();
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
