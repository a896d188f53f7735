/*
 * A callback that takes no arguments and returns nothing.
 */
package lanvozo;

public interface Action {
	public void invoke();
}
