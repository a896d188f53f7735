/*
 * Models the SDP language attribute, whose value is the tag given at construction, emitted
 * unchanged by getAttributeValue.
 */
package sdp;

/**
 * SDP attribute carrying a language tag.
 */
public class LanguageAttribute extends Attribute {
    public LanguageAttribute(String languageTag) {
        super.setAttributeType(AttributeType.LanguageAttribute);

        // The type is set before this check, but a null tag still aborts construction with a
        // RuntimeException, so every instance holds a non-null tag.
        if (languageTag == null)
            throw new RuntimeException(new Exception("languageTag cannot be null."));
        this.setLanguage(languageTag);

        super.setAttributeCategory(AttributeCategory.Normal);
    }

    public static LanguageAttribute create(String value) {
        return new LanguageAttribute(value);
    }

    @Override
    protected String getAttributeValue() {
        return this.getLanguage();
    }

    private void setLanguage(String value) {
        this.language = value;
    }

    private String language;

    /**
     * The language tag.
     */
    public String getLanguage() {
        return this.language;
    }
}
