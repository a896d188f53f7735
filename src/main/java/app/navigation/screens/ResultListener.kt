/*
 * Callback for ResultRouter results; onResultData has an empty default, so only onResult must be
 * implemented.
 */
package app.navigation.screens

interface ResultListener {

    fun onResult(result: Any?)

    fun onResultData(resultCode: Int?, resultData: Any?) {

    }

}
