/*
 * An audio pipe that forwards every frame unchanged, with the same format for input and output and
 * both bitrate flags fixed at false.
 */
package lanvozo;

public class IdentityAudioPipe extends lanvozo.AudioPipe
{
    private boolean canPauseBitrate = false;

    private boolean canChangeBitrate = false;

    public IdentityAudioPipe(lanvozo.AudioFormat format)
    {
        // Input and output each receive the result of a separate clone call on the same format.
        super(format.clone(), format.clone());
    }


    @Override
    protected void doDestroy()
    {
    }


    @Override
    protected boolean getCanChangeBitrate()
    {
        return canChangeBitrate;
    }


    @Override
    protected boolean getCanPauseBitrate()
    {
        return canPauseBitrate;
    }

    @Override
    public String getLabel()
    {
        return lanvozo.StringExtensions.format("Identity Audio Pipe ({0})", super.getOutputFormat().getFullName());
    }

    @Override
    protected void doProcessFrame(lanvozo.AudioFrame frame, lanvozo.FormatSource formatSource)
    {
        // Pass the frame along.
        raiseFrame(frame);
    }


}
