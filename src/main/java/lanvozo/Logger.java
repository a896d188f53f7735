/*
 * Declares logging operations by level. Most levels have a plain form, a detailed form taking an
 * extra info string, and a form taking an Exception. There are also queries for whether a level is
 * enabled, and log, which takes a LogLevel and returns a boolean.
 */
package lanvozo;

public interface Logger
{
    void debug(String error);

    void error(String message, Exception ex);

    void info(String message, String info);

    void warn(String message);

    void trace(String message);

    boolean log(LogLevel logLevel);

    boolean	isDebugEnabled();

    void infoDetailed(String message, String info);

    void warnWithException(String message, Exception ex);

    boolean	isTraceEnabled();

    void errorDetailed(String message, String info, Exception ex);

    void warnDetailed(String message, String info, Exception ex);

    void debugWithException(String message, Exception ex);

    void debugDetailed(String message, String info);

    boolean	isInfoEnabled();

    void traceDetailed(String message, String info);

    void infoWithException(String message, String info, Exception ex);

    void fatal(String error);

    void fatalDetailed(String message, String info);

    boolean	isWarnEnabled();

    void notice(String message);

    void verbose(String message);

    void fatalWithException(String message, Exception ex);
}
