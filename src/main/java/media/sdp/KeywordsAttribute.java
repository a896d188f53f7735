/*
 * Wraps a keywords string as a Normal-scope SDP attribute whose parse and formatValue pass the
 * text through unchanged.
 */
package media.sdp;

public class KeywordsAttribute extends SdpAttribute {
    private String keywords;
    public String getKeywords() {
        return keywords;
    }
    private void setKeywords(String value) {
        keywords = value;
    }
    public KeywordsAttribute(String keywords) {
        super.setAttributeKind(AttributeKind.KeywordsAttribute);
        // Null is rejected with a RuntimeException wrapping a plain Exception; an empty string is
        // accepted.
        if (keywords == null)
            throw new RuntimeException(new Exception("keywords cannot be null."));
        setKeywords(keywords);
        super.setAttributeScope(AttributeScope.Normal);
    }
    public static KeywordsAttribute parse(String value) {
        return new KeywordsAttribute(value);
    }
    @Override
    protected String formatValue() {
        return getKeywords();
    }
}
