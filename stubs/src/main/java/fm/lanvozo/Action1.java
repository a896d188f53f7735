/*
 * Stand-in for the bundled media SDK's media engine (the SDK's one-argument callback, whose own copy, `fm/lanvozo/Callback`,
 * is built with the app; the stand-ins here are compiled before the app and can't reach it): a callback with one argument.
 */
package fm.lanvozo;

public interface Action1<T> {
    void invoke(T value);
}
