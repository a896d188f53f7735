/*
 * Wraps a media stream identifier as a Normal-scope SDP attribute whose parse and formatValue pass
 * the text through unchanged.
 */
package media.sdp;

public class MediaStreamIdAttribute extends SdpAttribute {
    private String mediaStreamId;
    public String getMediaStreamId() {
        return mediaStreamId;
    }
    private void setMediaStreamId(String value) {
        mediaStreamId = value;
    }
    /**
     * Unlike the keywords and language attributes, null is not rejected here, so formatValue can
     * then return null.
     */
    public MediaStreamIdAttribute(String value) {
        super.setAttributeKind(AttributeKind.MediaStreamIdAttribute);
        {
            setMediaStreamId(value);
            super.setAttributeScope(AttributeScope.Normal);
        }
    }
    public static MediaStreamIdAttribute parse(String value) {
        return new MediaStreamIdAttribute(value);
    }
    @Override
    protected String formatValue() {
        return getMediaStreamId();
    }
}
