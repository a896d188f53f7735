package app.navigation3

/**
 * Provides access to a [Router] and its associated [NavigatorHolder].
 *
 * Navigation is facilitated by using the [router][getRouter]'s methods.
 * Instances are created via the [RouterHolder.Factory] companion:
 * ```
 * val holder = RouterHolder.create(MyAppRouter())
 * ```
 *
 * @param T The type of router held by this instance.
 */
class RouterHolder<T : Router> private constructor(private val router: T) {

    /**
     * Returns the navigator holder bound to the held [router].
     */
    fun getNavigatorHolder(): NavigatorHolder {
        // Always the same queue object, since the router keeps one queue for its lifetime.
        return router.getNavigatorHolder()
    }

    /**
     * Returns the held [router] instance.
     */
    fun getRouter(): T {
        return router
    }

    /**
     * Factory for creating [RouterHolder] instances.
     */
    companion object Factory {

        /**
         * The holder stores the instance passed in, so getRouter() returns that same router.
         */
        fun <T : Router> create(customRouter: T): RouterHolder<T> =
            RouterHolder(customRouter)
    }
}
