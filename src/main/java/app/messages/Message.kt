/*
 * Re-exports the message, hide-info and persistence types under the app.messages package.
 */
package app.messages

typealias Message = app.message.Message
typealias HideInfo = app.message.HideInfo
typealias MessagePersistence = app.messaging2.MessagePersistence
