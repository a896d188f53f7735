/*
 * Makes the app.message Message type available in the messaging2 package.
 */
package app.messaging2

typealias Message = app.message.Message
