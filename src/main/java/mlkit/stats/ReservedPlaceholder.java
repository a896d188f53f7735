/*
 * Declares an empty final class with no fields or methods.
 */
package mlkit.stats;

public final class ReservedPlaceholder {}
