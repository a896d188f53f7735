/*
 * Extends StreamStats with a priority, a parameter map, a bitrate, a format and a clock rate, all
 * set through package-private setters. test decides whether another instance describes the same
 * stream. It compares these fields together with the inherited index, codec, encoding, width,
 * height, frame rate, scale and timestamp. getQualityFactor maps the priority to a fraction from
 * 1.0 down to 0.0.
 */
package lanvozo;

public class StreamParameters extends StreamStats implements Predicate<StreamParameters>
{
    private int m_priority;
    public int getPriority()
    {
        return m_priority;
    }

    private ParameterMap m_parameters;
    public ParameterMap getParameters()
    {
        return m_parameters;
    }

    /**
     * Plain fields must match exactly. Codec, encoding, parameters and format each match when they
     * are equal with nulls treated as equal, or when this instance's value reports isEquivalent to
     * the other's. Equivalence is asked only from this side, so a.test(b) and b.test(a) can
     * differ. value must be non-null, because its getters are called first.
     */
    @Override
    public boolean test(StreamParameters value)
    {
        return value.getIndex() == super.getIndex() && (ObjectUtil.equalsNullSafe(value.getCodec(), super.getCodec()) || super.getCodec() != null && super.getCodec().isEquivalent(value.getCodec())) && (ObjectUtil.equalsNullSafe(value.getEncoding(), super.getEncoding()) || super.getEncoding() != null && super.getEncoding().isEquivalent(value.getEncoding())) && value.getWidth() == super.getWidth() && value.getHeight() == super.getHeight() && value.getFrameRate() == super.getFrameRate() && value.getScale() == super.getScale() && value.getTimestamp() == super.getTimestamp() && value.getClockRate() == getClockRate() && value.getBitrate() == getBitrate() && value.getPriority() == getPriority() && (ObjectUtil.equalsNullSafe(value.getParameters(), getParameters()) || getParameters() != null && getParameters().isEquivalent(value.getParameters())) && (ObjectUtil.equalsNullSafe(value.getFormat(), getFormat()) || getFormat() != null && getFormat().isEquivalent(value.getFormat()));
    }

    private long m_bitrate;

    void setBitrate(long value)
    {
        m_bitrate = value;
    }

    private FormatDescriptor m_format;

    void setFormat(FormatDescriptor value)
    {
        m_format = value;
    }

    private long m_clockRate;

    void setClockRate(long value)
    {
        m_clockRate = value;
    }

    void setPriority(int value)
    {
        m_priority = value;
    }

    void setParameters(ParameterMap value)
    {
        m_parameters = value;
    }

    public long getBitrate()
    {
        return m_bitrate;
    }

    public FormatDescriptor getFormat()
    {
        return m_format;
    }

    /**
     * Bounds are checked in rising order and the first one the priority is below decides the
     * result: 275 passes every check up to 250 and returns 0.6 at the check against 300. Negative
     * priorities fall in the first band and return 1.0.
     */
    public double getQualityFactor()
    {
        // Priority   below 100: 100%
        //             100..149: 90%
        //             150..199: 80%
        //             200..249: 70%
        //             250..299: 60%
        //             300..349: 50%
        //             350..399: 40%
        //             400..449: 30%
        //             450..499: 20%
        //             500..999: 10%
        // Priority 1000 and up: 0%

        int priority = getPriority();

        if (priority < 100)
        {
            return 1.0;
        }

        if (priority < 150)
        {
            return 0.9;
        }

        if (priority < 200)
        {
            return 0.8;
        }

        if (priority < 250)
        {
            return 0.7;
        }

        if (priority < 300)
        {
            return 0.6;
        }

        if (priority < 350)
        {
            return 0.5;
        }

        if (priority < 400)
        {
            return 0.4;
        }

        if (priority < 450)
        {
            return 0.3;
        }

        if (priority < 500)
        {
            return 0.2;
        }

        if (priority < 1000)
        {
            return 0.1;
        }

        return 0.0;
    }

    public long getClockRate()
    {
        return m_clockRate;
    }
}
