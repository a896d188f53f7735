/*
 * A single-method test on a value of type T that returns true or false.
 */
package lanvozo;

public interface Predicate<T> {
	boolean test(T value);
}
