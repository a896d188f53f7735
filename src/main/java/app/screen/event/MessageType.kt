/*
 * The kinds of message a MessageEvent can carry; Default is its fallback.
 */
package app.screen.event

enum class MessageType {
    Default, Info, Error, Success, Warning
}
