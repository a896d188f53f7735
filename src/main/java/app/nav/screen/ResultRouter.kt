package app.nav.screen

import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Screen
import java.util.HashMap

open class ResultRouter : com.github.terrakok.cicerone.Router() {

    /**
     * For each resultCode, it has only one listener
     */
    private val listeners = HashMap<Int, ResultListener>()

    /**
     * exit() runs first; the delivery Boolean is ignored, so unheard results are dropped.
     */
    fun postResult(resultCode: Int?, result: Any?) {
        exit()
        deliverResult(resultCode, result)
    }

    /**
     * Remove the results listener with resultCode.
     */
    fun removeListener(resultCode: Int?) {
        listeners.remove(resultCode)
    }

    /**
     * Deliver the result to the caller's listener.
     * Returns true if the result is delivered, false if no listener is registered for resultCode.
     */
    fun deliverResult(resultCode: Int?, result: Any?): Boolean {
        // Only non-null keys are ever stored, so a null resultCode returns false.
        val listener = listeners[resultCode]
        if (listener != null) {
            // onResult fires before onResultWithCode.
            listener.onResult(result)
            listener.onResultWithCode(resultCode, result)
            return true
        }
        return false
    }

    /**
     * Add result listener with the result code, replacing any previous one.
     */
    fun addListener(resultCode: Int, listener: ResultListener) {
        listeners[resultCode] = listener
    }

    /**
     * Goes back to the first screen of the chain.
     */
    fun backToRoot() {
        backTo(null)
    }

    /**
     * Puts [screen] in place of the current one.
     */
    fun replace(screen: Screen) {
        replaceScreen(screen)
    }

    /**
     * Goes back to the first screen and opens [screen] above it, in one batch.
     */
    fun backThenNavigate(screen: Screen) {
        executeCommands(BackTo(null), Forward(screen))
    }
}
