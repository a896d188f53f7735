package fm.lanvozo;

/**
 * An object with a state (ConnectionState).
 */
public interface StatefulObject {
}
