package net.lorralin

/**
 * Settings describe characteristics of the sending peer, which are used by the receiving peer.
 * Settings are connection scoped, not stream scoped.
 */
public class Settings {

    /** Bitfield of which ids have values. */
    private var presentFlags = 0

    /** Flag values. */
    private val values = IntArray(COUNT)

    /**
     * Returns the value at `id`, or zero if unset.
     */
    public fun getValue(id: Int): Int {
        // `id` must be in 0 until COUNT, or this throws. An unset id and an id set to 0 both
        // return 0, so use `contains` to tell them apart.
        return values[id]
    }

    /**
     * Returns the number of values in use.
     */
    public val size: Int
        get() = presentFlags.countOneBits()

    /**
     * Returns the header table size, or `-1` if it has not been set.
     */
    public fun getHeaderTableSize(): Int {
        return if (presentFlags and (1 shl SETTINGS_HEADER_TABLE_SIZE) != 0) {
            values[SETTINGS_HEADER_TABLE_SIZE]
        } else {
            -1
        }
    }

    /**
     * Returns the maximum size of a frame's payload.
     *
     * @param defaultValue The value to return if the maximum frame size has not been set.
     */
    public fun getMaxFrameSize(defaultValue: Int): Int {
        return if (presentFlags and (1 shl SETTINGS_MAX_FRAME_SIZE) != 0) {
            values[SETTINGS_MAX_FRAME_SIZE]
        } else {
            defaultValue
        }
    }

    /**
     * Returns the maximum number of concurrent streams that the sender will allow.
     *
     * By default this returns [Integer.MAX_VALUE].
     */
    public fun getMaxConcurrentStreams(): Int {
        return if (presentFlags and (1 shl SETTINGS_MAX_CONCURRENT_STREAMS) != 0) {
            values[SETTINGS_MAX_CONCURRENT_STREAMS]
        } else {
            Int.MAX_VALUE
        }
    }

    /**
     * Returns the initial window size in bytes for stream-level flow control, or 65,535 if it has
     * not been set.
     */
    public fun getInitialWindowSize(): Int {
        return if (presentFlags and (1 shl SETTINGS_INITIAL_WINDOW_SIZE) != 0) {
            values[SETTINGS_INITIAL_WINDOW_SIZE]
        } else {
            65_535
        }
    }

    /**
     * Returns true if the setting with the specified `id` is present in the settings data.
     */
    public operator fun contains(id: Int): Boolean {
        // Bit `id` of `presentFlags` is set only by `set`, so this reports whether a value was
        // ever stored for `id`.
        return presentFlags and (1 shl id) != 0
    }

    /**
     * Updates these settings with all values defined in `other`. Any flag defined in both
     * `this` and `other` will have the value from `other`. Any flag in `other` that's not set in `this` will be added to `this`.
     */
    public fun merge(other: Settings) {
        // Only ids 0 until COUNT can ever be present, so this loop covers everything `other`
        // holds.
        for (id in 0 until COUNT) {
            if (!other.contains(id)) continue
            set(id, other.getValue(id))
        }
    }

    public fun set(id: Int, value: Int): Settings {
        // Ids outside 0..9 are ignored without error. Returning `this` allows chaining, e.g.
        // `Settings().set(4, 100).set(7, 65_535)`.
        if (id in values.indices) {
            presentFlags = presentFlags or (1 shl id)
            values[id] = value
        }
        return this
    }

    public companion object {
        /**
         * Limits ids to 0..9, so `presentFlags` only ever uses bits 0 to 9.
         */
        private const val COUNT = 10

        /** Maximum size of the dictionary used to encode header blocks. */
        public const val SETTINGS_HEADER_TABLE_SIZE: Int = 1

        /** Maximum number of concurrent streams. */
        public const val SETTINGS_MAX_CONCURRENT_STREAMS: Int = 4

        /** Initial window size for stream-level flow control. */
        public const val SETTINGS_INITIAL_WINDOW_SIZE: Int = 7

        /** Maximum size of a frame's payload. */
        public const val SETTINGS_MAX_FRAME_SIZE: Int = 5
    }
}
