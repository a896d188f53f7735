/*
 * Empty class with no fields or methods beyond its default constructor.
 */
package lanvozo;

public class Placeholder2 {
}
