/*
 * Holds two byte arrays and converts them to and from a DER sequence of exactly two octet strings.
 * The first array is kept internally at odd length, with a leading zero added when its length is
 * even. toSequence writes that padded form and getFirst removes the zero again, while the second
 * array passes through unchanged.
 */
package fm.lanvozo;

import lanvozo.ArrayUtil2;

class ByteArrayPair
{
        private byte[] first = null;
        private byte[] second = null;

        public static ByteArrayPair fromSequence(Asn1Object asn1Object) {
            // tryCast yields null for anything that is not a DerSequence, and this method then
            // returns null rather than throwing.
            Asn1Sequence sequence = (DerSequence)CastHelper.tryCast(asn1Object, DerSequence.class);
            if (sequence == null) {
                return null;
            }
            if (ArrayUtil2.length(sequence.getElements()) != 2) { // Supports only two element DER sequences
                return null;
            }
            ByteArrayPair byteArrayPair = new ByteArrayPair();

            // Both elements are cast to DerOctetString, so any other element type throws
            // ClassCastException. The first one goes through setFirst and is padded like any other
            // value.
            byteArrayPair.setFirst(((DerOctetString)sequence.getElements()[0]).getOctets());
            byteArrayPair.setSecond(((DerOctetString)sequence.getElements()[1]).getOctets());

            return byteArrayPair;
        }

        // Prepends a zero byte to arrays of even length so the stored length is odd.
        private static byte[] padToOdd(byte[] value) {
            // Example: a 4-byte array becomes 5 bytes with a zero first. An empty array becomes
            // the single byte 0, which stripPadding turns back into an empty array.
            if ((ArrayUtil2.length(value) % 2) == 0) {
                byte[] padded = new byte[ArrayUtil2.length(value) + 1];
                padded[0] = 0;
                ArrayExtensions.copy(value, 0, padded, 1, ArrayUtil2.length(value));
                value = padded;
            }
            return value;
        }

        private static byte[] stripPadding(byte[] value) {
            return (((ArrayUtil2.length(value) % 2) == 1) && (value[0] == 0)) ? ArrayExtensions.subArray(value, 1) : value;
        }

        public byte[] getSecond() {
            return this.second;
        }
        public byte[] getFirst() {
            return stripPadding(first);
        }
        public void setSecond(byte[] value) {
            this.second = value;
        }
        public void setFirst(byte[] value) {
            this.first = padToOdd(value);
        }

        public DerSequence toSequence() {
            return new DerSequence(new Asn1Object[] { new DerOctetString(this.first), new DerOctetString(this.second) });
        }

        public ByteArrayPair() {
        }

        public ByteArrayPair(byte[] first, byte[] second) {
            this.setFirst(first);
            this.setSecond(second);
        }
        }
