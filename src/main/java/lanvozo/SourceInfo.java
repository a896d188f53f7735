/*
 * Holds an array of long source ids plus optional encoded bytes, and converts to and from an
 * element list whose first item is the id array and whose optional second item is the bytes as an
 * element. Static factories build preset instances from id and object-id helpers. The static
 * comparisons treat two nulls as equal and a null against a non-null as unequal.
 */
package lanvozo;

import java.util.ArrayList;

class SourceInfo {
	public SourceInfo()
	{
	}

	/**
	 * Returns true for two nulls, false when exactly one is null, and otherwise the result of
	 * comparing the id arrays.
	 */
	public static boolean sourceIdsEqual(SourceInfo sourceInfo1, SourceInfo sourceInfo2)
	{
		// The 1/0 flags differ exactly when one argument is null and the other is not.
		if ((sourceInfo1 == null ? 1 : 0) != (sourceInfo2 == null ? 1 : 0))
		{
			return false;
		}

		if (sourceInfo1 != null && !JsonLongArray.areEqual(sourceInfo1.getSourceIds(), sourceInfo2.getSourceIds()))
		{
			return false;
		}

		return true;
	}

	public static boolean fullyEquals(SourceInfo sourceInfo1, SourceInfo sourceInfo2)
	{
		// Ids and bytes must both match; two null arguments pass both checks.
		return sourceIdsEqual(sourceInfo1, sourceInfo2) && bytesEqual(sourceInfo1, sourceInfo2);
	}

	/**
	 * Returns null for a non-list or an empty list. The first element is cast to JsonLongArray, so
	 * a list starting with any other element type throws ClassCastException. A second element is
	 * kept in its encoded form, and any further elements are ignored.
	 */
	public static SourceInfo parse(Asn1Element element)
	{
		ElementList elementList = ObjectUtil.castOrNull(element, ElementList.class);
		if (elementList == null)
		{
			return null;
		}
		else
		{
			if (ArrayUtil2.length(elementList.getElements()) < 1)
			{
				return null;
			}
			else
			{
				SourceInfo newSourceInfo;
				newSourceInfo = new SourceInfo();
				newSourceInfo.setSourceIds(((JsonLongArray)elementList.getElements()[0]).getValues());
				if (ArrayUtil2.length(elementList.getElements()) > 1)
				{
					newSourceInfo.setBytes(elementList.getElements()[1].getEncoded());
				}
				return newSourceInfo;
			}
		}
	}

	public static SourceInfo forMediaSpec(RtpStreamDescriptor mediaSpec)
	{
		return new SourceInfo(ObjectIds.getEcPublicKeyOid(), mediaSpec.toValue().getEncoded());
	}

	public static SourceInfo createPrimary()
	{
		return new SourceInfo(SourceIdFactory.getPrimaryIds());
	}

	public static SourceInfo createSecondary()
	{
		return new SourceInfo(SourceIdFactory.getSecondaryIds());
	}

	public static SourceInfo createTertiary()
	{
		return new SourceInfo(SourceIdFactory.getTertiaryIds());
	}

	public static SourceInfo createPrimaryWithBytes()
	{
		return new SourceInfo(ObjectIds.getRsaEncryptionOid(), new NullValue().getEncoded());
	}

	public static SourceInfo createSecondaryWithBytes()
	{
		return new SourceInfo(SourceIdFactory.getSecondaryIdsForBytes(), new NullValue().getEncoded());
	}

	public static SourceInfo createTertiaryWithBytes()
	{
		return new SourceInfo(SourceIdFactory.getTertiaryIdsForBytes(), new NullValue().getEncoded());
	}

	/**
	 * Checks if the bytes of two source infos are equal.
	 */
	public static boolean bytesEqual(SourceInfo sourceInfo1, SourceInfo sourceInfo2)
	{
		// Check for nulls
		if ((sourceInfo1 == null ? 1 : 0) != (sourceInfo2 == null ? 1 : 0))
		{
			return false;
		}

		if (sourceInfo1 != null)
		{
			if ((sourceInfo1.getBytes() == null ? 1 : 0) != (sourceInfo2.getBytes() == null ? 1 : 0))
			{
				return false;
			}

			// Two null byte arrays count as equal.
			if (sourceInfo1.getBytes() == null)
			{
				return true;
			}

			// Checking the lengths first lets the loop below index both arrays with the same i.
			if (sourceInfo1.getBytes().length != sourceInfo2.getBytes().length)
			{
				return false;
			}

			// Compare each byte
			for (int i = 0; i < ArrayUtil2.length(sourceInfo1.getBytes()); i++)
			{
				if (sourceInfo1.getBytes()[i] != sourceInfo2.getBytes()[i])
				{
					return false;
				}
			}
		}
		return true;
	}

	private long[] sourceIds;

	public long[] getSourceIds()
	{
		return sourceIds;
	}

	private byte[] bytes;

	public byte[] getBytes()
	{
		return bytes;
	}

	public void setSourceIds(long[] sourceIds)
	{
		this.sourceIds = sourceIds;
	}
	public void setBytes(byte[] bytes)
	{
		this.bytes = bytes;
	}

	/**
	 * Mirrors parse: the ids come first, and the bytes are decoded back into an element only when
	 * they are non-null.
	 */
	public ElementList toElements()
	{
		ArrayList<Asn1Element> elements = new ArrayList<Asn1Element>();
		elements.add(new JsonLongArray(this.getSourceIds()));
		if (this.getBytes() != null)
		{
			elements.add(Asn1Element.decode(this.getBytes()));
		}
		Asn1Element[] elementsArray = elements.toArray(new Asn1Element[0]);

		return new ElementList(elementsArray);
	}

	public SourceInfo(long[] sourceIds)
	{
		this(sourceIds, null);
	}

	public SourceInfo(long[] sourceIds, byte[] bytes)
	{
		this.setSourceIds(sourceIds);
		this.setBytes(bytes);
	}
}
