/*
 * Wraps an array of RTP encoding sets and converts it to and from an element list. findByIds
 * searches all the sets for an encoding that matches the given ids.
 */
package lanvozo;

import java.util.ArrayList;

class ItemList {
    public static ItemList fromDescriptor(Asn1Element descriptor) {
		// A descriptor that is not an ElementList yields null rather than an empty list.
		ElementList elementList = ObjectUtil.castOrNull(descriptor, ElementList.class);
		if (elementList != null) {
			ItemList itemList = new ItemList();

			ArrayList<RtpEncodingSet> rtpEncodingSets = new ArrayList<RtpEncodingSet>();
			// Each child element becomes one set, kept in the same order.
			for (Asn1Element descriptorItem : elementList.getValues())
				rtpEncodingSets.add(RtpEncodingSet.fromSessionDescription(descriptorItem));
			itemList.setItems(rtpEncodingSets.toArray(new RtpEncodingSet[0]));

			return itemList;
		}
		return null;
	}

    public SourceInfo findByIds(long[] ids) {
		if (getItems() != null) {
			// Sets are searched in array order, and the first non-null match is returned; an unset
			// array or no match gives null.
			for (RtpEncodingSet invokeSet : getItems()) {
				SourceInfo rtpEncoding = invokeSet.findEncodingByIds(ids);
				if (rtpEncoding != null)
					return rtpEncoding;
			}
		}
		return null;
	}

    private RtpEncodingSet[] items;
    public RtpEncodingSet[] getItems() {
		return items;
	}
    public void setItems(RtpEncodingSet[] value) {
		items = value;
	}

    /**
     * Each set is converted in order, so the resulting list keeps the item order that
     * fromDescriptor reads back.
     */
    public Asn1Element toDescriptor() {
		ArrayList<Asn1Element> descriptorItems = new ArrayList<Asn1Element>();
		for (RtpEncodingSet item : getItems())
			descriptorItems.add(item.toDescription());
		return new ElementList(descriptorItems.toArray(new Asn1Element[0]));
	}

    public ItemList() {}

    public ItemList(RtpEncodingSet[] items) {
		setItems(items);
	}
}
