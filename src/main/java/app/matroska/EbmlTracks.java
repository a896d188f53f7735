/*
 * Track-list container whose content is each track entry's full encoding, with its ID and size,
 * appended in array order; a null array gives empty content.
 */
package app.matroska;

import lanvozo.ByteWriter2;

public class EbmlTracks extends EbmlElement
{
    public static byte[] getTracksId()
    {
        return new byte[]{22, 84, -82, 107};
    }

    /**
     * setTracks stores the array as given, so later changes to its slots show up in the next
     * encode.
     */
    private EbmlTrackEntry[] tracks;

    public EbmlTracks()
    {
    }

    @Override
    public byte[] getId()
    {
        return EbmlTracks.getTracksId();
    }

    @Override
    protected byte[] getContent()
    {
        ByteWriter2 output = new ByteWriter2();
        if (this.getTracks() != null)
        {
            for (EbmlTrackEntry track : this.getTracks())
            {
                output.write(track.encode());
            }
        }
        return output.toByteArray();
    }

    public EbmlTrackEntry[] getTracks()
    {
        return tracks;
    }

    public void setTracks(EbmlTrackEntry[] value)
    {
        this.tracks = value;
    }
}
