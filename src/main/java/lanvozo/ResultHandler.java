/*
 * A callback pair that receives either a result or an exception, each returning a boolean.
 */
package lanvozo;

public interface ResultHandler
{
    boolean onResult(Object result);

    boolean onError(Exception exception);

}
