/*
 * API error message plus optional string extras, settable after construction.
 */
package app.dto

data class ErrorCause(val message: String?) {

    var extras: Map<String, String>? = null
}
