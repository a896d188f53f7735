/*
 * Callback, implementable as a lambda, that receives one batch of router commands to execute.
 */
package app.navigation3

fun interface Navigator {
    fun execute(commands: Array<out RouterCommand>)
}
