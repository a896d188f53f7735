/*
 * Exposes app.message's Message and HideInfo under the app.chat.model package.
 */
package app.chat.model

typealias Message = app.message.Message
typealias HideInfo = app.message.HideInfo
