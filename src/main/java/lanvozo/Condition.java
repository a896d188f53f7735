/*
 * A single boolean check that callers run on demand through evaluate.
 */
package lanvozo;

interface Condition
{
	boolean evaluate();
}
