/*
 * Keeps a content attribute's value as given and writes it back unchanged; parse does no checking,
 * and the constructor tags it with the ContentAttribute kind and Normal scope.
 */
package media.sdp;

/**
 * The content attribute, "a=content:slides" (RFC 4796): what a video stream shows.
 */
public class SdpEncoder extends SdpAttribute {
    private String content;

    public SdpEncoder(String content) {
        this.content = content;
        super.setAttributeKind(AttributeKind.ContentAttribute);
        super.setAttributeScope(AttributeScope.Normal);
    }

    public static SdpEncoder parse(String value) {
        return new SdpEncoder(value);
    }

    @Override
    protected String formatValue() {
        return content;
    }
}
