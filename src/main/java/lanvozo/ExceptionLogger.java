/*
 * Logs an exception thrown from user code, naming the method it escaped.
 */
package lanvozo;

public class ExceptionLogger {
    public static void logUnhandled(Exception exception, String methodName)
    {
        Log.error(StringUtil.concat("An exception in user code (", methodName, ") was unhandled."), exception);
    }
}
