/*
 * Empty class that declares no fields or methods.
 */
package lanvozo;

public class ReservedPlaceholder {
}
