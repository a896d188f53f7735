/*
 * Extended by Element2, and through it by Leaf and Token; it adds nothing to ReadOnlyCollection.
 */
package app.model

interface Node : ReadOnlyCollection
