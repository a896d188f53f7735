/*
 * Defines a callback with one method for a result object and one for an exception, each returning
 * a boolean.
 */
package fm.lanvozo;

public interface ResultCallback
{
	boolean onResult(Object obj);

	boolean onException(Exception ex);
}
