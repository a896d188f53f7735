/*
 * Result callback: ResultRouter calls onResult first, then onResultWithCode, which does nothing
 * unless overridden.
 */
package app.nav.screen

interface ResultListener {
    fun onResult(resultData: Any?)

    fun onResultWithCode(resultCode: Int?, resultData: Any?) {

    }
}
