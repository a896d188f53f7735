/*
 * Function type mapping one input of type T to a result of type R.
 */
package fm.lanvozo;

public interface Transformer<T, R> {
    R invoke(T t);
}
