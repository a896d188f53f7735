/*
 * Marks a type as inflexible, or as flexible at its upper or lower bound.
 */
package typeattributes

enum class Flexibility {
    INFLEXIBLE, FLEXIBLE_UPPER_BOUND, FLEXIBLE_LOWER_BOUND
}
