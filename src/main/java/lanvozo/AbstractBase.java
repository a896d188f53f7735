/*
 * Empty abstract base type offering subclasses a protected no-argument constructor.
 */
package lanvozo;

public abstract class AbstractBase {
	protected AbstractBase() {
	}
}
