/*
 * Empty object that serves only as the receiver for the icon extension properties.
 */
package app.compose.icon

object AppIcons
