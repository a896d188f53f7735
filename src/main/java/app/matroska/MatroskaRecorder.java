package app.matroska;

import fm.lanvozo.VideoBuffer;
import fm.lanvozo.VideoFormat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import lanvozo.ByteWriter2;
import lanvozo.Log;

/**
 * Writes one video track to a Matroska file: the EBML header, a segment of unknown size with its
 * info and track, then one cluster per frame. Frame timestamps are in the 90 kHz video clock; the
 * file's timecodes are milliseconds from the first frame.
 */
public class MatroskaRecorder
{
    private static final long CLOCK_RATE = 90000;

    private final String filePath;

    private final VideoFormat format;

    private OutputStream output;

    private long firstTimestamp = -1;

    public MatroskaRecorder(String filePath, VideoFormat format)
    {
        this.filePath = filePath;
        this.format = format;
    }

    public String getTrackName()
    {
        return format == null ? "video" : format.getName().toLowerCase(Locale.ROOT);
    }

    /**
     * True between a successful start and stop.
     */
    public boolean isReady()
    {
        return output != null;
    }

    public void start()
    {
        try
        {
            output = new FileOutputStream(filePath);
            output.write(new EbmlHeader().encode());
            EbmlTrackEntry track = new EbmlTrackEntry();
            track.setTrackNumber(1);
            track.setTrackType(EbmlTrackTypes.getVideoTrackType());
            track.setCodecId(getCodecId());
            EbmlTracks tracks = new EbmlTracks();
            tracks.setTracks(new EbmlTrackEntry[]{track});
            EbmlSegment segment = new EbmlSegment();
            // Clusters follow as frames arrive, so the segment's size is left open.
            segment.setUnknownSize(true);
            segment.setInfo(new EbmlSegmentInfo());
            segment.setTracks(new EbmlTracks[]{tracks});
            output.write(segment.encode());
        }
        catch (IOException e)
        {
            Log.error("Cannot start recording to " + filePath, e);
            stop();
        }
    }

    /**
     * Appends the frame as a cluster of one simple block; false when the file can't be written.
     */
    public boolean write(VideoBuffer buffer, long timestamp)
    {
        if (output == null)
        {
            return false;
        }
        if (firstTimestamp < 0)
        {
            firstTimestamp = timestamp;
        }
        ByteWriter2 block = new ByteWriter2();
        block.write(EbmlElement.encodeVint(1, 1));
        // The block's timecode is relative to its cluster's, which carries the frame's own.
        block.write(new byte[]{0, 0, buffer.isKeyFrame() ? EbmlKeyFrameFlag.getKeyFrameFlag() : 0});
        block.write(buffer.getData());
        EbmlSimpleBlock simpleBlock = new EbmlSimpleBlock();
        simpleBlock.setData(block.toByteArray());
        long timecode = (timestamp - firstTimestamp) * 1000 / CLOCK_RATE;
        try
        {
            output.write(new EbmlCluster(timecode, new EbmlSimpleBlock[]{simpleBlock}).encode());
            return true;
        }
        catch (IOException e)
        {
            Log.error("Cannot write to " + filePath, e);
            return false;
        }
    }

    public void stop()
    {
        if (output == null)
        {
            return;
        }
        try
        {
            output.close();
        }
        catch (IOException e)
        {
            Log.error("Cannot close " + filePath, e);
        }
        output = null;
    }

    private String getCodecId()
    {
        String name = format == null ? "" : format.getName();
        if (VideoFormat.Vp9Name.equalsIgnoreCase(name))
        {
            return EbmlTrackEntry.getVp9CodecId();
        }
        if (VideoFormat.H264Name.equalsIgnoreCase(name))
        {
            return EbmlTrackEntry.getAvcCodecId();
        }
        return EbmlTrackEntry.getVp8CodecId();
    }

    /**
     * The EBML header of a Matroska file: the document type and the versions a reader needs.
     */
    private static class EbmlHeader extends EbmlElement
    {
        @Override
        public byte[] getId()
        {
            return new byte[]{26, 69, -33, -93};
        }

        @Override
        protected byte[] getContent()
        {
            ByteWriter2 content = new ByteWriter2();
            super.writeAsciiString("matroska", new byte[]{66, -126}, content);
            super.writeUnsigned(4, new byte[]{66, -121}, content);
            super.writeUnsigned(2, new byte[]{66, -123}, content);
            return content.toByteArray();
        }
    }
}
