package sdp;

public class LanguageAttribute2 extends Attribute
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

    public LanguageAttribute2(String languageTag)
    {
        super.setAttributeType(AttributeType.SdpLanguageAttribute);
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
    public static LanguageAttribute2 create(java.lang.String s)
    {
        return new LanguageAttribute2(s);
    }
}
