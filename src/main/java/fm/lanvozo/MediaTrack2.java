/*
 * Describes a media track: its ID, label, type, encodings and enabled flag, plus a format with a
 * change listener.
 */
package fm.lanvozo;

public interface MediaTrack2
{
    EncodingInfo[] getEncodings();

    String getId();

    String getLabel();

    TrackType getType();

    void setFormat(MediaFormat value);

    void setFormatListener(Callback<MediaFormat> value);

    boolean isEnabled();

    void setEnabled(boolean value);
}
