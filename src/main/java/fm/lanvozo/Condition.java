/*
 * Single-method callback whose test() answers a yes-or-no check for its caller.
 */
package fm.lanvozo;

interface Condition {
	public boolean test();
}
