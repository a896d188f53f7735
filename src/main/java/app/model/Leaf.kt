/*
 * Element2 subtype with an empty body, so all its behaviour comes from Node.
 */
package app.model

interface Leaf : Element2 {

}
