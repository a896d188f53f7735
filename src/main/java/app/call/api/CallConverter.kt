/*
 * Converts a CallDto into a CallModel through a single abstract method.
 */
package app.call.api

import app.call5.CallDto
import app.call3.CallModel

fun interface CallConverter {

    fun convert(dto: CallDto): CallModel

}
