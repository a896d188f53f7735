/*
 * Builds and parses a chunk message that carries a flag and a list of Chunk entries. The layout is
 * one type byte, one flag byte, a 16-bit total length, then each entry's bytes. The instance is
 * created with its enabled state off and the type from SctpChunkType.abortChunk. serialize writes
 * the header and entries and then inserts the length. parse reads the flag and length, then
 * repeatedly calls Chunk.parse until the declared length is consumed, reporting the bytes used
 * through nbytes.
 */
package lanvozo;

import java.util.ArrayList;

class EntryListMessage extends FlaggedComponent
{
    private Chunk[] m_entries;

    public Chunk[] getEntries()
    {
        return m_entries;
    }

    private boolean m_flag;

    public boolean isFlag()
    {
        return m_flag;
    }

    /**
     * Leaves entries null; serialize writes no entry bytes in that case.
     */
    public EntryListMessage(boolean flag)
    {
        super();
        super.setEnabled(false);
        super.setType(SctpChunkType.abortChunk());
        setFlag(flag);
    }

    public void setEntries(Chunk[] value)
    {
        m_entries = value;
    }

    public void setFlag(boolean value)
    {
        m_flag = value;
    }

    public EntryListMessage(boolean flag, Chunk[] entries)
    {
        super();
        super.setEnabled(false);
        super.setType(SctpChunkType.abortChunk());
        setFlag(flag);
        setEntries(entries);
        super.setLast(false);
    }

    public static byte[] serialize(EntryListMessage message)
    {
        ByteWriter writer = new ByteWriter();
        writer.write((byte)message.getType());
        writer.write(message.isFlag() ? (byte)1 : (byte)0);

        // 4 counts the type, flag and two length bytes, so two entries of 8 and 12 bytes give a
        // length of 24.
        int size = 4;
        if (message.getEntries() != null)
        {
            for (Chunk chunk : message.getEntries())
            {
                size += ArrayUtil2.length(chunk.toBytes());
                writer.write(chunk.toBytes());
            }
        }
        // The length field goes after the type and flag bytes.
        writer.insert(2, BitSerializer.writeUInt16(size, false));

        return writer.toByteArray();
    }

    public static EntryListMessage parse(byte[] buffer, IntHolder nbytes)
    {
        boolean flag;

        try
        {
            // Only the value 1 counts as set; any other flag byte reads as false.
            flag = buffer[1] == 1 ? true : false;
            int length = BitSerializer.readUInt16(buffer, 2, false);
            int position = 4;

            // A length of 4 means a header with no entries, which gives a message whose entries
            // are null.
            if (length == 4)
            {
                nbytes.setValue(4);
                return new EntryListMessage(flag);
            }
            else
            {
                ArrayList<Chunk> chunks = new ArrayList<Chunk>();
                // Each Chunk.parse reports its size through readCount, and position advances by
                // that size. A chunk that fails to parse makes the whole message fail with nbytes
                // 0.
                while (position < length)
                {
                    IntHolder readCount = new IntHolder(0);
                    Chunk chunk = Chunk.parse(buffer, position, readCount);
                    int count = readCount.getValue();
                    if (chunk != null)
                    {
                        position += count;
                        chunks.add(chunk);
                    }
                    else
                    {
                        nbytes.setValue(0);
                        return null;
                    }
                }
                // Reports the offset reached, which is the number of bytes consumed from the
                // buffer start.
                nbytes.setValue(position);
                return new EntryListMessage(flag, chunks.toArray(new Chunk[] {}));
            }
        }
        catch (Exception ex)
        {
            // Any exception, such as reading past a short buffer, gives null with nbytes 0.
            nbytes.setValue(0);
            return null;
        }
    }

    @Override
    public byte[] toBytes()
    {
        return EntryListMessage.serialize(this);
    }
}
