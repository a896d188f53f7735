/*
 * Reads and writes a chunk parameter that lists extension types as raw bytes. The layout is a
 * 16-bit type, a 16-bit length that counts the 4-byte header plus the extension bytes, and then
 * the extension bytes. Serialization pads the output to a multiple of 4 without counting the
 * padding in the length field. parse and parseChunk wrap the constructor, log any failure and
 * return null.
 */
package fm.lanvozo;

import lanvozo.ByteWriter;

import lanvozo.ArrayUtil2;

import lanvozo.ByteUtil;

import lanvozo.IntHolder;

class SupportedExtensionsChunk extends ChunkBase {
    public SupportedExtensionsChunk(byte[] parameterBytes) {
        // read chunk parameter type
        super.setType(BitCodec.readUInt16(parameterBytes, 0, false));

        // read extension types
        this.setExtensions(new byte[BitCodec.readUInt16(parameterBytes, 2, false) - 4]);
        ByteUtil.copyRange(parameterBytes, 4, this.getExtensions(), 0, ArrayUtil2.length(this.getExtensions()));
    }

    public static byte[] serialize(SupportedExtensionsChunk chunk) {
        ByteWriter writer = new ByteWriter();

        writer.write(BitCodec.encode16(chunk.getType(), false));

        int length = 4 + ArrayUtil2.length(chunk.getExtensions());
        writer.write(BitCodec.encode16(length, false));

        writer.write(chunk.getExtensions());

        // add padding
        int padding = 4 - (length % 4);
        if (padding != 4) {
            byte[] paddingBytes = new byte[padding];

            writer.write(paddingBytes);
        }

        // extract bytes
        return writer.toByteArray();
    }

    public static SupportedExtensionsChunk parse(byte[] parameterArray, IntHolder cursor) {
        try {
            SupportedExtensionsChunk parameter = new SupportedExtensionsChunk(parameterArray);

            // On success the cursor moves past the whole input array, since one array is assumed
            // to hold one parameter; on failure it is set to 0.
            cursor.setValue(ArrayUtil2.length(parameterArray));
            return parameter;
        } catch (Exception e) {
            Log2.info("Could not read SupportedExtensionsChunkParameter.");
        }
        cursor.setValue(0);
        return null;
    }

    public static SupportedExtensionsChunk parseChunk(ChunkBase chunkParameter) {
        try {
            // The generic chunk is serialized and then parsed again as this type.
            SupportedExtensionsChunk parameter = new SupportedExtensionsChunk(chunkParameter.toBytes());

            return parameter;
        } catch (Exception e) {
            Log2.info("Could not read SupportedExtensionsChunkParameter.");
        }
        return null;
    }

    @Override
    public byte[] toBytes() {
        return SupportedExtensionsChunk.serialize(this);
    }

    private byte[] extensions;

    public byte[] getExtensions() {
        return this.extensions;
    }

    public void setExtensions(byte[] value) {
        this.extensions = value;
    }

}
