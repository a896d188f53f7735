package inputmode

/** The input mode in force, as InputModeState holds it. */
interface InputModeValue {
    val value: InputMode
}
