package vision.analysis

/**
 * Classifies the usability of a single camera frame.
 */
enum class FrameQuality {

    /** No issue detected. */
    NONE,

    /**
     * A single value names one issue, so one entry cannot express combined problems.
     */
    TOO_CLOSE,

    TOO_FAR,

    TOO_MANY_FACES,

    TOO_DARK,

    TOO_BRIGHT
}
