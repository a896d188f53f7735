/*
 * Pairs a view of any type with a string identifier.
 */
package lanvozo;

public interface IdentifiedView<TView> {
	TView getView();
	String getId();
}
