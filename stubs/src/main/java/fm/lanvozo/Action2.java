/*
 * Stand-in for the bundled media SDK's client and media engine (not in either copy of the SDK in src/main/java): a callback with two arguments.
 */
package fm.lanvozo;

public interface Action2<T1, T2> {
    void invoke(T1 first, T2 second);
}
