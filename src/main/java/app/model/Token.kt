/*
 * Sibling of Leaf under Element2 that declares no members, making it a pure marker.
 */
package app.model

interface Token: Element2 {

}
