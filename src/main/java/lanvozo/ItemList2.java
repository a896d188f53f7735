/*
 * Converts between an ASN.1 sequence element and an array of ListItem: fromSource maps each child
 * through ListItem.fromAsn1 in order, and toDescriptor maps each item back through toAsn1 into a
 * new ElementList in the same order.
 */
package lanvozo;

import java.util.ArrayList;

class ItemList2
{
	private ListItem[] items;

	public ItemList2()
	{
	}

	public static ItemList2 fromSource(Asn1Element source)
	{
		var seq = (ElementList)ObjectUtil.cast(source, ElementList.class);
		// A source that is not an ElementList gives null rather than throwing.
		if (seq == null) return null;

		var itemList = new ItemList2();
		var items = new ArrayList<ListItem>();
		for (var item : seq.getElements())
		{
			items.add(ListItem.fromAsn1(item));
		}
		itemList.setItems(items.toArray(new ListItem[0]));
		return itemList;
	}

	public ListItem[] getItems()
	{
		return this.items;
	}

	public void setItems(ListItem[] value)
	{
		this.items = value;
	}

    public ElementList toDescriptor()
    {
        var items = new ArrayList<Asn1Element>();

		// Items must be set first, since the no-argument constructor leaves them null.
		for (var item : getItems())
        {
            items.add(item.toAsn1());
        }

        return new ElementList(items.toArray(new Asn1Element[0]));
    }
}
