/*
 * Resource contract adding a label, persistent and disabled flags, and destroy.
 */
package fm.lanvozo;

public interface ManagedResource extends Resource {
	String getLabel();
	boolean getPersistent();
	boolean getDisabled();
	boolean destroy();
}
