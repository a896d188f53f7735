package app.matroska;

public class EbmlTracks extends EbmlElement
{
    public static byte[] getTracksId()
    {
        return new byte[]{22, 84, -82, 107};
    }

    private EbmlTrackEntry[] tracks;

    public EbmlTracks()
    {
    }

    @Override
    public byte[] getId()
    {
        return EbmlTracks.getTracksId();
    }

    /**
     * Entries are encoded in array order. A null array gives empty content, and a null entry
     * throws.
     */
    @Override
    protected byte[] getContent()
    {
        fm.lanvozo.g2_2 output = new fm.lanvozo.g2_2();
        if (this.getTracks() != null)
        {
            for (EbmlTrackEntry track : this.getTracks())
            {
                output.c(track.encode());
            }
        }
        return output.b();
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
