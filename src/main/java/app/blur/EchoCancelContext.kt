package app.blur

import lanvozo.AecContext
import lanvozo.AecPipe
import lanvozo.AudioConfig
import lanvozo.AudioSink
import fm.lanvozo.audioprocessing.AecProcessor
import platform.AudioFilterImpl
import platform.AudioSourceImpl

internal class EchoCancelContext : AecContext() {
    override fun createOutputMixerSink(audioConfig: AudioConfig): AudioSink {
        return AudioFilterImpl(audioConfig)
    }

    override fun createProcessor(): AecPipe {
        val aecFormat = AudioConfig(48000, 2)
        // The processor is built for 48 kHz stereo. Its sample count is AudioFilterImpl.getBufferDelay
        // plus AudioSourceImpl.getBufferDelay for that format.
        val sampleCount = AudioFilterImpl.getBufferDelay(aecFormat) + AudioSourceImpl.getBufferDelay(aecFormat)
        return AecProcessor(aecFormat, sampleCount)
    }
}
