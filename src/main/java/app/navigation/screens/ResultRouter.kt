/*
 * Router that keeps one result listener per code and hands a posted result to it after leaving the
 * current screen; dispatchResult reports whether a listener was found.
 */
package app.navigation.screens

import app.navigation3.AppRouter
import java.util.HashMap

open class ResultRouter : AppRouter() {

    /**
     * A second add for the same code replaces the first; added keys are never null, so null
     * lookups find nothing.
     */
    private val resultListeners = HashMap<Int?, ResultListener>()

    /**
     * exit() runs first, then dispatch; a result with no listener is dropped.
     */
    open fun postResult(resultCode: Int?, result: Any?) {
        exit()
        dispatchResult(resultCode, result)
    }

    open fun removeResultListener(resultCode: Int?) {
        resultListeners.remove(resultCode)
    }

    open fun dispatchResult(resultCode: Int?, result: Any?): Boolean {
        val listener = resultListeners[resultCode]
        if (listener != null) {
            // Both callbacks fire on the same listener, onResult first and then onResultData.
            listener.onResult(result)
            listener.onResultData(resultCode, result)
            return true
        }
        return false
    }

    open fun addResultListener(resultCode: Int, listener: ResultListener) {
        resultListeners[resultCode] = listener
    }

}
