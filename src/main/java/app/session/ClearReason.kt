package app.session

/**
 * Why the app session is cleared; the clear tasks receive it.
 */
enum class ClearReason {
    Expired
}
