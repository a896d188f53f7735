/*
 * Builds the echo-cancellation pieces shared by the local and remote pipelines: playback goes
 * through an AudioFilterImpl sink, and the processor is set up for 48 kHz stereo.
 */
package blur

import fm.lanvozo.AecContext
import fm.lanvozo.AecPipe
import fm.lanvozo.AudioConfig
import fm.lanvozo.AudioSink
import fm.lanvozo.audioprocessing.AecProcessor
import platform.AudioFilterImpl
import platform.AudioSourceImpl

class AecProcessorProvider : AecContext() {

    override fun createOutputMixerSink(audioConfig: AudioConfig): AudioSink {
        return AudioFilterImpl(audioConfig)
    }

    // Correlates microphone and speaker input to AEC Processor to remove echo from microphone

    override fun createProcessor(): AecPipe {
        val config = AudioConfig(48000, 2)
        // The delay passed in is the playback buffer delay plus the capture buffer delay, both
        // computed for the same 48 kHz stereo config.
        return AecProcessor(
            config,
            AudioFilterImpl.getBufferDelay(config) + AudioSourceImpl.getBufferDelay(config)
        )
    }
}
