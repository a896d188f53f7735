package lanvozo;

/**
 * A single abstract method, so a lambda can implement it.
 */
public interface Predicate2<T> {
	boolean test(T value);
}
