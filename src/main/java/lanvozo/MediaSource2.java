package lanvozo;

import fm.lanvozo.MessageBase2;

/**
 * Represents a media source.
 *
 * @param <TIAudioTrack> The audio track type.
 * @param <TIVideoTrack> The video track type.
 */
public abstract class MediaSource2<TIAudioTrack extends Marker2, TIVideoTrack extends Marker> extends MessageBase2 {

    public MediaSource2() {
        // Each source starts with a freshly generated ID, which setId may replace.
        setId(ArrayUtil.generateIdString());
    }

    private String id;

    /**
     * Gets the ID of this source.
     *
     * @return The ID of this source.
     */
    public String getId() {
        return id;
    }

    /**
     * Gets one audio track in this source.
     *
     * @return The first audio track in this source.
     */
    public TIAudioTrack getAudioTrack() {
        // This returns the first entry of getAudioTracks, so the track order set by the subclass
        // decides which one it is.
        return ArrayUtil.getFirstElement(getAudioTracks());
    }

    /**
     * Gets one video track in this source.
     *
     * @return The first video track in this source.
     */
    public TIVideoTrack getVideoTrack() {
        // This is the first entry of getVideoTracks, in the order set by the subclass.
        return ArrayUtil.getFirstElement(getVideoTracks());
    }

    /**
     * Sets the ID of this source.
     *
     * @param value The ID.
     */
    public void setId(String value) {
        id = value;
    }

    /**
     * Gets all audio tracks in this source.
     *
     * @return A list of zero or more audio tracks in this source.
     */
    public abstract TIAudioTrack[] getAudioTracks();

    /**
     * Gets all video tracks in this source.
     *
     * @return A list of zero or more video tracks in this source.
     */
    public abstract TIVideoTrack[] getVideoTracks();
}
