/*
 * Callback with three typed arguments and no result, used by MuteState's JSON key handler.
 */
package lanvozo;

public interface TriConsumer<T1, T2, T3>
{
    abstract void invoke(T1 arg1, T2 arg2, T3 arg3);
}
