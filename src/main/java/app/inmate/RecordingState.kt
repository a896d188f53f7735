/*
 * Lists the four recording stages: mic test, recording, recorded and playing.
 */
package app.inmate

enum class RecordingState {
    MIC_TEST,
    VIDEO_RECORDING,
    VIDEO_RECORDED,
    VIDEO_PLAYING
}
