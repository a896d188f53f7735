package inputmode

/** Ways in which the application can allow user input. */
@JvmInline
value class InputMode private constructor(val value: Int) {

    companion object {
        /** The UI is being interacted with using touch input, e.g. touchscreen. */
        val touch = InputMode(1)

        /** The UI is being interacted with using directly connected input device. */
        val keyboard = InputMode(2)
    }

    /**
     * With the private constructor only touch and keyboard are created here; any other value
     * prints "Error".
     */
    override fun toString() =
        when (this) {
            touch -> "Touch"
            keyboard -> "Keyboard"
            else -> "Error"
        }
}
