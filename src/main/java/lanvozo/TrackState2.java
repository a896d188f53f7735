/*
 * Mutable holder that adds an active flag, a FrameImageTextBase target and a long time to
 * Word16Value, with only getters and setters; the fields start as false, null and 0.
 */
package lanvozo;

class TrackState2 extends Word16Value
{
    private boolean active;
    private FrameImageTextBase target;
    private long time;

    public TrackState2()
    {
    }

    public boolean getActive()
    {
        return this.active;
    }

    public FrameImageTextBase getTarget()
    {
        return this.target;
    }

    public long getTime()
    {
        return this.time;
    }

    public void setActive(boolean value)
    {
        this.active = value;
    }

    public void setTarget(FrameImageTextBase value)
    {
        this.target = value;
    }

    public void setTime(long value)
    {
        this.time = value;
    }
}
