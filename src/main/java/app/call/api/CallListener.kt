/*
 * Single-method callback that receives a CallModel and can be a lambda.
 */
package app.call.api

import app.call3.CallModel

fun interface CallListener {

    fun onCall(call: CallModel)

}
