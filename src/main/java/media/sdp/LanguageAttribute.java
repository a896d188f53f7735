/*
 * Wraps a language tag as a Normal-scope SDP attribute whose parse and formatValue pass the text
 * through unchanged.
 */
package media.sdp;

public class LanguageAttribute extends SdpAttribute {
    private String languageTag;
    public String getLanguageTag() {
        return languageTag;
    }
    private void setLanguageTag(String value) {
        languageTag = value;
    }
    public LanguageAttribute(String languageTag) {
        super.setAttributeKind(AttributeKind.LanguageAttribute);
        // Null throws a RuntimeException, so parse(null) fails as well; the tag's form is not
        // checked.
        if (languageTag == null)
            throw new RuntimeException(new Exception("languageTag cannot be null."));
        setLanguageTag(languageTag);
        super.setAttributeScope(AttributeScope.Normal);
    }
    public static LanguageAttribute parse(String value) {
        return new LanguageAttribute(value);
    }
    @Override
    protected String formatValue() {
        return getLanguageTag();
    }
}
