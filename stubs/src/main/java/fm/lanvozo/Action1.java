/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in
 * src/main/java): a callback with one argument.
 */
package fm.lanvozo;

public interface Action1<T> {
    void invoke(T value);
}
