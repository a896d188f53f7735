package app.blur

import lanvozo.AecContext
import lanvozo.AecPipe
import lanvozo.AudioConfig
import lanvozo.AudioSink
import fm.lanvozo.audioprocessing.AecProcessor

internal class EchoCancelContext : AecContext() {
    override fun createOutputMixerSink(audioConfig: AudioConfig): AudioSink {
        return me.d_2(audioConfig)
    }

    override fun createProcessor(): AecPipe {
        val aecFormat = AudioConfig(48000, 2)
        // The processor is built for 48 kHz stereo. Its sample count is me.d_2.C plus me.c_2.e0
        // for that format.
        val sampleCount = me.d_2.C(aecFormat) + me.c_2.e0(aecFormat)
        return AecProcessor(aecFormat, sampleCount)
    }
}
