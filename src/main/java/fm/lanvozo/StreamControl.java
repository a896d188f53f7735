/*
 * Builds a ControlBase with the fixed id 1 from getDefaultId, either without a buffer or over a
 * given BitBuffer.
 */
package fm.lanvozo;

public class StreamControl extends ControlBase
{
    public StreamControl()
    {
        super(getDefaultId());
    }

    public static int getDefaultId()
    {
        return 1;
    }

    public StreamControl(BitBuffer buffer)
    {
        super(getDefaultId(), buffer);
    }
}
