/*
 * Models an "a=sdplang" line. Its value is a language tag, held unchanged and written back as the
 * attribute value.
 */
package sdp;

public class SdpLanguageAttribute extends Attribute
{
    private String language;

    public String getLanguage()
    {
        return language;
    }

    private void setLanguage(String value)
    {
        language = value;
    }

    public SdpLanguageAttribute(String languageTag)
    {
        super.setAttributeType(AttributeType.SdpLanguageAttribute);
        // A null tag throws here, which includes a bare "a=sdplang" line with no value.
        if (languageTag == null)
        {
            throw new RuntimeException(new Exception("languageTag cannot be null."));
        }
        setLanguage(languageTag);
        super.setAttributeCategory(AttributeCategory.Normal);
    }
    @Override
    protected java.lang.String getAttributeValue()
    {
        return getLanguage();
    }
    public static SdpLanguageAttribute create(java.lang.String s)
    {
        return new SdpLanguageAttribute(s);
    }
}
