/*
 * Two app visibility states: Foreground or Background.
 */
package app.lifecycle.state

enum class AppState {
    Foreground,
    Background
}
