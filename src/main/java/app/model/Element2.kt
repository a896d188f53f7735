/*
 * Marker interface under Node that Leaf and Token extend; it adds no members.
 */
package app.model

interface Element2: Node
