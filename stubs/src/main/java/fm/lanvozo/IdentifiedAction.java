/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): a named callback, that a handler list can find again by its id.
 */
package fm.lanvozo;

public interface IdentifiedAction {
    String getId();

    void invoke();
}
