/*
 * Represents an SCTP parameter of type 7 whose encoded form is only a four-byte header: the type
 * and then the length 4, each written as a 16-bit field.
 */
package lanvozo;

class SctpUnknownParameter extends Chunk
{
    public SctpUnknownParameter()
    {
        super();
        super.setType(7);
    }

    public static byte[] encodeParameter(SctpUnknownParameter parameter)
    {
        ByteWriter writer = new ByteWriter();

        // Type = 7
        writer.write(BitSerializer.writeUInt16(parameter.getType(), false));

        // Length = 4
        writer.write(BitSerializer.writeUInt16(4, false));

        return writer.toByteArray();
    }

    public static SctpUnknownParameter decodeParameter(byte[] data, IntHolder index)
    {
        // Length = 4
        index.setValue(4);

        // Log error
        Log.error("SCTP Error: invalid mandatory parameter.");

        return new SctpUnknownParameter();
    }

    @Override
    public byte[] toBytes()
    {
        return encodeParameter(this);
    }
}
