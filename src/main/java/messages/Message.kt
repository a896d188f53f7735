/*
 * Lets this package name the app's message type directly.
 */
package messages

typealias Message = app.message.Message
