/*
 * Marker type that is a ReadOnlyCollection and declares no members of its own.
 */
package app.model

interface Label : ReadOnlyCollection
