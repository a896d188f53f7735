/*
 * A one-method function from a T to an R.
 */
package lanvozo;

public interface Transform<T, R> {
    R invoke(T obj);
}
