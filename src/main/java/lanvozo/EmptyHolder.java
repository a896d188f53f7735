/*
 * Declares a public class with no fields and no methods.
 */
package lanvozo;

public class EmptyHolder
{
}
