/*
 * Outcome of a permission request; key is null when no key was pending.
 */
package app.ui.gesture

data class RequestResult(val key: String?, val isGranted: Boolean)
