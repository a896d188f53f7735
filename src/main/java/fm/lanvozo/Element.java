package fm.lanvozo;

/**
 * An element of an ElementCollection.
 */
public interface Element {
}
