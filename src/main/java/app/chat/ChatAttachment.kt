/*
 * Makes attachment.ChatAttachment usable under the app.chat package name.
 */
package app.chat

typealias ChatAttachment = attachment.ChatAttachment
