/*
 * Carries an SDP frame-rate value as an opaque string that is emitted unchanged as the attribute
 * value.
 */
package sdp;

public class FrameRateAttribute extends Attribute
{
    private String frameRate;

    public FrameRateAttribute(String frameRate)
    {
        super.setAttributeType(AttributeType.FrameRateAttribute);
        // Null is rejected before the field is set. Other values, including empty text, are stored
        // unchecked.
        if (frameRate == null)
        {
            throw new RuntimeException(new Exception("frameRate cannot be null."));
        }
        setFrameRate(frameRate);
        super.setAttributeCategory(AttributeCategory.IdenticalPerPT);
    }

    @Override
    protected java.lang.String getAttributeValue()
    {
        return getFrameRate();
    }

    /**
     * Wraps the text directly, so it throws on null as the constructor does.
     */
    public static FrameRateAttribute create(java.lang.String s)
    {
        return new FrameRateAttribute(s);
    }

    private void setFrameRate(String value)
    {
        frameRate = value;
    }

    public String getFrameRate()
    {
        return frameRate;
    }
}
