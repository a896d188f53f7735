/*
 * Builds and reads an SCTP parameter of type 8 whose body wraps a list of other parameters.
 * serialize writes the type, appends each wrapped parameter's bytes, and then inserts the total
 * length at offset 2. parse reads that length and walks the nested parameters until the declared
 * length is reached. It reports the bytes consumed through the IntHolder, with zero meaning
 * failure.
 */
package lanvozo;

import java.util.ArrayList;

class SctpUnrecognizedParameter extends SctpParameter {
    private SctpParameter[] parameters;

    public SctpParameter[] getParameters() {
        return this.parameters;
    }

    public void setParameters(SctpParameter[] value) {
        this.parameters = value;
    }

    @Override
    public byte[] getBody() {
        // The bytes are rebuilt on every call from the current parameters array.
        return SctpUnrecognizedParameter.serialize(this);
    }

    public SctpUnrecognizedParameter(SctpParameter[] parameters) {
        // The type is set to 8 to match the code that serialize writes.
        super.setType(8);
        this.setParameters(parameters);
    }

    public static byte[] serialize(final SctpUnrecognizedParameter parameter) {
        ByteWriter b = new ByteWriter();
        // Example: with two wrapped parameters of 4 bytes each, the size is 10 before the insert,
        // so the length field becomes 12, which is 2 for the type plus 2 for the length plus 8 for
        // the body.
        b.write(BitSerializer.writeUInt16(8, false));
        for (SctpParameter param : parameter.getParameters()) {
            b.write(param.getBody());
        }
        // patch the length field once the whole body is known
        b.insert(2, BitSerializer.writeUInt16(b.size() + 2, false));
        return b.toByteArray();
    }

    public static SctpUnrecognizedParameter parse(final byte[] buffer, final IntHolder read) {
        ArrayList<SctpParameter> parameters = new ArrayList<SctpParameter>();
        int index;
        try {
            // The length comes from bytes 2 and 3, so buffer must start at this parameter's type
            // field.
            int length = BitSerializer.readUInt16(buffer, 2, false);
            index = 4;
            // A length of 4 or less leaves no room for a nested parameter. read then reports the
            // declared length instead of zero, so the caller can move past it.
            if (length <= 4) {
                Log.error("SCTP Unrecognized Parameter Chunk must contain at least one parameter");
                read.setValue(length);
                return null;
            }
            boolean cont = true;
            while (cont) {
                // SctpParameter.parse sets read to the size of the nested parameter, and that size
                // advances index.
                SctpParameter parameter = SctpParameter.parse(buffer, index, read);
                // A single nested failure aborts the whole parse and reports zero bytes consumed.
                if (parameter == null) {
                    read.setValue(0);
                    return null;
                }
                parameters.add(parameter);
                index += read.getValue();
                // The loop ends once index reaches or passes length. If the last nested parameter
                // runs past length, it is still kept and the larger index is reported.
                if (index >= length) {
                    cont = false;
                }
            }
        }
        catch (Exception ex) {
            Log.error("Could not parse SCTP Unrecognized Parameter Chunk Parameter");
            read.setValue(0);
            return null;
        }
        // On success, read holds the offset just past the last nested parameter, including the
        // 4-byte header.
        read.setValue(index);
        return new SctpUnrecognizedParameter(parameters.toArray(new SctpParameter[0]));
    }
};
