/*
 * The four stages a media check moves through, from mic test to playback.
 */
package app.inmate2

enum class MediaCheckType {
    MIC_TEST,
    VIDEO_RECORDING,
    VIDEO_RECORDED,
    VIDEO_PLAYING,
}
