/*
 * Pairs a caller-chosen key with the permission name to request.
 */
package app.ui.gesture

data class RequestInput(val key: String, val permission: String)
