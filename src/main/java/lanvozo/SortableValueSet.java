/*
 * Builds and parses an ASN.1 set of elements. parse decodes concatenated encoded elements into a
 * set, and getContentBytes re-encodes the stored values after sorting them by tag number through
 * SortUtil, with compareItems wrapped in a BinaryCallback. getHeaderInfo reports universal class,
 * tag 17, constructed, definite length.
 */
package lanvozo;

import java.util.ArrayList;

class SortableValueSet extends CompositeValue
{
    public SortableValueSet()
    {
    }

    /**
     * Only the tag number decides order. The other header outputs are discarded.
     */
    private static int extractSortKey(Asn1Element value)
    {
        IntHolder tag = new IntHolder(0);
        IntHolder tagClass = new IntHolder(0);
        BitFlag constructed = new BitFlag(false);
        BitFlag isIndefinite = new BitFlag(false);
        value.getHeaderInfo(tag, tagClass, constructed, isIndefinite);
        return tag.getValue();
    }

    public static SortableValueSet parse(byte[] value)
    {
        ArrayList<Asn1Element> valueList = new ArrayList<Asn1Element>();
        int offset = 0;
        while (offset < ArrayUtil2.length(value))
        {
            IntHolder read = new IntHolder(0);
            // read receives the number of bytes consumed, so offset steps from one element to the
            // next. Any element that fails to decode makes the whole parse return null rather than
            // a partial set.
            Asn1Element member = Asn1Element.decodeFrom(value, offset, read);
            offset += read.getValue();
            if (member != null)
            {
                valueList.add(member);
            }
            else
            {
                // INVALID
                return null;
            }
        }
        return new SortableValueSet(valueList.toArray(new Asn1Element[0]));
    }

    private static SortOrder compareItems(Asn1Element x, Asn1Element y)
    {
        int si;
        int sj;
        // compareItems ranks null below any element, and these checks run first so extractSortKey
        // is never called on null.
        if (x == null)
        {
            return SortOrder.Negative;
        }
        if (y == null)
        {
            return SortOrder.Positive;
        }
        si = extractSortKey(x);
        sj = extractSortKey(y);
        // Tag 2 compares below tag 4; equal tag numbers compare Equal even when their classes
        // differ.
        if (si < sj)
        {
            return SortOrder.Negative;
        }
        else if (si > sj)
        {
            return SortOrder.Positive;
        }
        else
        {
            return SortOrder.Equal;
        }
    }

    @Override
    public byte[] getContentBytes()
    {

        // ensure populated
        if (ArrayUtil2.length(super.getValues()) == 0)
        {
            // An empty set is logged and yields null, so callers have to handle a null content
            // encoding.
            Log.error("Set must contain at least one value.");
            return null;
        }

        // sort the values by tag before encoding
        ArrayList<Asn1Element> items = new ArrayList<Asn1Element>();
        // Copies into a new list so sorting leaves the stored array in its original order.
        for (Asn1Element item : super.getValues())
        {
            items.add(item);
        }
        SortUtil.sort(items, new BinaryCallback<Asn1Element, Asn1Element, SortOrder>()
        {
            @Override
            public SortOrder invoke(Asn1Element x, Asn1Element y)
            {
                return compareItems(x, y);
            }
        });
        ByteWriter buffer = new ByteWriter();
        for (Asn1Element value : items)
        {
            // Null entries are skipped rather than encoded.
            if (value != null)
            {
                buffer.write(value.getEncoded());
            }
        }
        return buffer.toByteArray();
    }

    @Override
    public void getHeaderInfo(IntHolder tag, IntHolder tagClass, BitFlag isConstructed, BitFlag isIndefinite)
    {
        tag.setValue(17);
        tagClass.setValue(0);
        isConstructed.setValue(true);
        isIndefinite.setValue(false);
    }

    public SortableValueSet(Asn1Element[] values)
    {
        super.setValues(values);
    }
}
