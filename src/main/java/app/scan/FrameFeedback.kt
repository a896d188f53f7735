/*
 * Six feedback values for a frame, from NONE to TOO_BRIGHT.
 */
package app.scan

enum class FrameFeedback {
    NONE,
    TOO_CLOSE,
    TOO_FAR,
    TOO_MANY_FACES,
    TOO_DARK,
    TOO_BRIGHT
}
