package app.matroska;

public class EbmlKeyFrameFlag extends EbmlFlagElement
{
    /**
     * The flag byte is produced from 128 by r1_2.a on each call.
     */
    public static byte getKeyFrameFlag()
    {
        return fm.lanvozo.r1_2.a(128);
    }

    public EbmlKeyFrameFlag()
    {
    }
}
