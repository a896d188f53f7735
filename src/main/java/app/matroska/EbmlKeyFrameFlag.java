package app.matroska;

import lanvozo.ByteUtil;

public class EbmlKeyFrameFlag extends EbmlFlagElement
{
    /**
     * The flag byte is produced from 128 by ByteUtil.toByte on each call.
     */
    public static byte getKeyFrameFlag()
    {
        return ByteUtil.toByte(128);
    }

    public EbmlKeyFrameFlag()
    {
    }
}
