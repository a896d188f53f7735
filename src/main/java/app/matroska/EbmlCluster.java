/*
 * Encodes a cluster's content as an unsigned timecode child, followed by each simple block's
 * encoding in array order; getId supplies the fixed cluster id.
 */
package app.matroska;

/**
 * A cluster: its timecode, then simple blocks whose timecodes are relative to it.
 */
public class EbmlCluster extends EbmlElement
{
    private static final byte[] clusterId = new byte[]{31, 67, -74, 117};
    private static final byte[] timecodeId = new byte[]{-25};

    private long timecode;

    private EbmlSimpleBlock[] simpleBlocks;

    public EbmlCluster(long timecode, EbmlSimpleBlock[] simpleBlocks)
    {
        this.timecode = timecode;
        this.simpleBlocks = simpleBlocks;
    }

    public long getTimecode()
    {
        return timecode;
    }

    public EbmlSimpleBlock[] getSimpleBlocks()
    {
        return simpleBlocks;
    }

    @Override
    public byte[] getId()
    {
        return clusterId;
    }

    @Override
    protected byte[] getContent()
    {
        lanvozo.ByteWriter2 output = new lanvozo.ByteWriter2();
        // The timecode goes first because the blocks' own timecodes are offsets from it.
        super.writeUnsigned(timecode, timecodeId, output);
        for (EbmlSimpleBlock block : simpleBlocks)
        {
            // Blocks are appended in array order; an empty array leaves a cluster holding only its
            // timecode.
            output.write(block.encode());
        }
        return output.toByteArray();
    }
}
