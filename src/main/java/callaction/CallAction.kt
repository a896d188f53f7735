package callaction

/**
 * Действие на входящем звонке.
 */
enum class CallAction(val action: String) {
    /**
     * Ответить на звонок.
     */
    Answer("com.tallafen.visitor.call.action.ANSWER"),

    /**
     * Отказаться от звонка.
     */
    Decline("com.tallafen.visitor.call.action.DECLINE")
}
