/*
 * Generic callback taking two typed arguments and returning a result.
 */
package lanvozo;

public interface BinaryCallback<T1, T2, R>
{
    R invoke(T1 arg1, T2 arg2);
}
