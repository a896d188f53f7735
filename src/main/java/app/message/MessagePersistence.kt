/*
 * Lets app.message code name the messaging2 persistence type from its own package.
 */
package app.message

typealias MessagePersistence = app.messaging2.MessagePersistence
