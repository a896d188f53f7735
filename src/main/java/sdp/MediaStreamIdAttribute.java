/*
 * Models the media stream id SDP attribute by storing the identifier string given at construction
 * and emitting it unchanged as the attribute value.
 */
package sdp;

public class MediaStreamIdAttribute extends Attribute {
    public MediaStreamIdAttribute(String value) {
        super.setAttributeType(AttributeType.MediaStreamIdAttribute);
        // No null check is made here, unlike the language and tool attributes, so a null id is
        // stored as it is.
        this.setStreamId(value);
        super.setAttributeCategory(AttributeCategory.Normal);
    }

    public static MediaStreamIdAttribute create(String value) {
        return new MediaStreamIdAttribute(value);
    }

    @Override
    protected String getAttributeValue() {
        return this.getStreamId();
    }

    private void setStreamId(String value) {
        this.streamId = value;
    }

    private String streamId;

    /**
     * The stream id.
     */
    public String getStreamId() {
        return this.streamId;
    }
}
