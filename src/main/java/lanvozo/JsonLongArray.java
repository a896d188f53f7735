/*
 * Decodes and encodes an object identifier's arcs. fromContent splits the content into
 * variable-length arcs and unpacks the first, combined one into two arcs, while getContentBytes
 * merges the first two arcs again and writes each arc through encodeLong.
 */
package lanvozo;

/**
 * ASN.1 OBJECT IDENTIFIER (universal tag 6): the arcs, the first two joined as 40 * first +
 * second, each written in base-128 bytes whose high bit marks that more follow.
 */
class JsonLongArray extends Asn1Element {
    private long[] values;

    public JsonLongArray(long[] values) {
        this.values = values;
    }

    public long[] getValues() {
        return values;
    }

    public static boolean areEqual(long[] a, long[] b) {
        return java.util.Arrays.equals(a, b);
    }

    public static JsonLongArray fromContent(byte[] content) {
        java.util.ArrayList<Long> arcs = new java.util.ArrayList<Long>();
        int offset = 0;
        while (offset < ArrayUtil2.length(content)) {
            int count = Asn1Element.countLengthBytes(content, offset);
            // A count of zero rejects the whole content with null.
            if (count == 0) {
                return null;
            }
            long arc = Asn1Element.decodeUint64(content, offset, count);
            if (arcs.isEmpty()) {
                // The first encoded number holds two arcs: below 80 the first arc is 0 or 1,
                // otherwise it is 2 and the rest goes to the second, so 42 gives 1.2 and 100 gives
                // 2.20.
                long first = arc < 80 ? arc / 40 : 2;
                arcs.add(first);
                arc -= first * 40;
            }
            arcs.add(arc);
            offset += count;
        }
        long[] values = new long[arcs.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = arcs.get(i);
        }
        return new JsonLongArray(values);
    }

    @Override
    public byte[] getContentBytes() {
        ByteWriter writer = new ByteWriter();
        for (int i = 1; i < ArrayUtil2.length(values); i++) {
            // Merging reverses the split, so arcs 1 and 2 are written as 42; an arc of zero is
            // written as a single zero byte.
            long arc = i == 1 ? values[0] * 40 + values[1] : values[i];
            writer.write(arc == 0 ? new byte[] { 0 } : Asn1Element.encodeLong(arc));
        }
        return writer.toByteArray();
    }

    @Override
    public void getHeaderInfo(IntHolder tag, IntHolder tagClass, BitFlag constructed, BitFlag isIndefinite) {
        tag.setValue(6);
        tagClass.setValue(0);
        constructed.setValue(false);
        isIndefinite.setValue(false);
    }
}
