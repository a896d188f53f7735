/*
 * Base type for elements read from a DataBuffer. parse reads the type byte at index and hands
 * buffer, index and remoteByteCursor to the matching subclass factory, and each subclass supplies
 * its own reader and length.
 */
package fm.lanvozo;

import lanvozo.IntHolder;

import lanvozo.DataBuffer;

abstract class DataElement
{
        protected DataElement() {
        }

        // Picks the element implementation from the type byte at the given index.
        public static DataElement parse(DataBuffer buffer, int index, IntHolder remoteByteCursor) {
            // readUInt8 gives 0 to 255. Any type that matches none of the three known ones goes to
            // DefaultDataElement rather than being rejected here.
            int type = buffer.readUInt8(index);
            if (type == DataElementTypes.getPrimaryType()) {
                return PrimaryDataElement.fromBuffer(buffer, index, remoteByteCursor);
            } else if (type == DataElementTypes.getSizedPayloadType()) {
                return SizedPayloadHeader.fromBuffer(buffer, index, remoteByteCursor);
            } else if (type == DataElementTypes.getSecondaryType()) {
                return SecondaryDataElement.fromBuffer(buffer, index, remoteByteCursor);
            } else {
                return DefaultDataElement.fromBuffer(buffer, index, remoteByteCursor);
            }
        }

        public abstract DataBuffer getReader();

        /**
         * Stays 0 until a subclass calls setType.
         */
        private int type;
        public int getType() { return type; }
        protected void setType(int value) { this.type = value; }

        public abstract int getLength();
        }
