package app.matroska;

import fm.lanvozo.AudioSink;

/**
 * The audio track of a recording, written to a Matroska file at filePath beside the video track
 * of MatroskaVideoSink; the two are muxed into the message afterwards.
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
