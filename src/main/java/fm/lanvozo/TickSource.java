/*
 * Single-method source of a long tick count, read through getTicks.
 */
package fm.lanvozo;

public interface TickSource {

	// Properties.
	
	long getTicks();
}
