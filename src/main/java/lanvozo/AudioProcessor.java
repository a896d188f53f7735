package lanvozo;

import fm.lanvozo.AudioFormat;

/**
 * Base of the audio steps of the pipeline (packetizers, depacketizers): frames come in in the input
 * format and go on in the output format.
 */
public abstract class AudioProcessor extends MediaPipe<FormatSource> implements MediaInput<AudioFormat> {
    private final AudioFormat inputFormat;
    private final AudioFormat outputFormat;

    protected AudioProcessor(AudioFormat format) {
        this(format, format);
    }

    protected AudioProcessor(MediaInput<AudioFormat> input) {
        this(input.getOutputFormat());
    }

    protected AudioProcessor(AudioFormat inputFormat, AudioFormat outputFormat) {
        this.inputFormat = inputFormat;
        this.outputFormat = outputFormat;
    }

    public AudioFormat getInputFormat() {
        return inputFormat;
    }

    @Override
    public AudioFormat getOutputFormat() {
        return outputFormat;
    }
}
