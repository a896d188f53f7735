package app.matroska;

import fm.lanvozo.AudioSink;

/**
 * The audio sink of a blurred recording, named by the file (audioTrack.mka) that the muxing step
 * reads beside the video track of MatroskaVideoSink. The media engine's stand-in hands an audio
 * sink no frames (its AudioSink takes none), so nothing reaches this one with audio and it writes
 * nothing.
 */
public class FileAudioSink extends AudioSink
{
    private final String filePath;

    public FileAudioSink(String filePath)
    {
        super();
        this.filePath = filePath;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public String getLabel()
    {
        return "Matroska Audio Sink";
    }
}
