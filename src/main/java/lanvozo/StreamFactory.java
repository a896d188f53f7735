/*
 * Collects whichever of the audio, video and application streams are non-null, in that order, and
 * builds a Connection over them with the given context and duplicate-payload flag.
 */
package lanvozo;

import java.util.ArrayList;

class StreamFactory
{
    public static lanvozo.Connection createStream(Object context, String label, AudioStream audioStream, VideoStream videoStream, ApplicationStream applicationStream, boolean disableLocalCheckForDuplicatePayloads)
    {
        ArrayList<AbstractMediaStream> list = new ArrayList<AbstractMediaStream>();
        if (audioStream != null)
        {
            list.add(audioStream);
        }
        if (videoStream != null)
        {
            list.add(videoStream);
        }
        if (applicationStream != null)
        {
            list.add(applicationStream);
        }
        // If all three streams are null, the Connection gets an empty array.
        lanvozo.Connection connection = new lanvozo.Connection(context, list.toArray(new AbstractMediaStream[0]), disableLocalCheckForDuplicatePayloads);
        return connection;
    }

    StreamFactory()
    {
    }
}
