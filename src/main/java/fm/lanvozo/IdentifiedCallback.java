/*
 * Callback that also reports a string id, used to match listeners on removal.
 */
package fm.lanvozo;

public interface IdentifiedCallback<T> extends Callback<T> {
	String getId();
}
