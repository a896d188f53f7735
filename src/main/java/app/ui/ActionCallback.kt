/*
 * Two-method contract for reporting whether the user confirmed or dismissed.
 */
package app.ui

interface ActionCallback {
	fun onConfirm()
	fun onDismiss()
}
