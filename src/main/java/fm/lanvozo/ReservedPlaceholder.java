/*
 * Public class with no fields, methods or constructors declared.
 */
package fm.lanvozo;

public class ReservedPlaceholder {
}
