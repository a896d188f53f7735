/*
 * A three-argument TriConsumer that also exposes a string identifier.
 */
package lanvozo;

public interface Identifiable<T1, T2, T3> extends TriConsumer<T1, T2, T3> {
    String getId();
}
