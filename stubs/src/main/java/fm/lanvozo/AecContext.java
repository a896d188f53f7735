/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the echo cancellation that local and remote media share: its processor and the speaker mixer that feeds it.
 */
package fm.lanvozo;

public abstract class AecContext {
    private AecPipe processor;
    private AudioSink outputMixerSink;

    protected abstract AecPipe createProcessor();

    protected abstract AudioSink createOutputMixerSink(AudioConfig config);

    public synchronized AecPipe getProcessor() {
        if (processor == null) {
            processor = createProcessor();
        }
        return processor;
    }

    public synchronized AudioSink getOutputMixerSink(AudioConfig config) {
        if (outputMixerSink == null) {
            outputMixerSink = createOutputMixerSink(config);
        }
        return outputMixerSink;
    }

    public synchronized void destroy() {
        if (processor != null) processor.destroy();
        if (outputMixerSink != null) outputMixerSink.destroy();
        processor = null;
        outputMixerSink = null;
    }
}
