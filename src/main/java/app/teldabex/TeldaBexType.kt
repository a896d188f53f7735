/*
 * Selects which credential a recovery request and its snackbar concern.
 */
package app.teldabex

enum class TeldaBexType {
    PASSWORD,
    USERNAME
}
