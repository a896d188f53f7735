package app.session

/**
 * Why the app session is cleared; the clear tasks receive it.
 */
enum class ClearReason {
    Expired,
    /** No signed-in user is stored: the session ends as a sign-out. */
    MissingUser
}
