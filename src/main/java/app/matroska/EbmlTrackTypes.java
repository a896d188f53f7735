/*
 * Numeric track type constants: video is 1 and audio is 2.
 */
package app.matroska;

public class EbmlTrackTypes
{
    public static long getAudioTrackType()
    {
        return 2;
    }

    public static long getVideoTrackType()
    {
        return 1;
    }

    public EbmlTrackTypes()
    {
    }
}
