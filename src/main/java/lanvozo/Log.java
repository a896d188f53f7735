/*
 * Sends the media stack's messages to the java.util.logging logger named lanvozo, mapping its
 * levels onto the library's: warn to WARNING, error and fatal alike to SEVERE, info to INFO, debug
 * to FINE and verbose to FINEST.
 */
package lanvozo;

import java.util.logging.Logger;

/**
 * The media stack's log.
 */
public class Log {

    private static final Logger logger = Logger.getLogger("lanvozo");

    public static void warn(String message) {
        logger.warning(message);
    }

    public static void error(String message) {
        logger.severe(message);
    }

    public static void debug(String message) {
        logger.fine(message);
    }

    public static void info(String message) {
        logger.info(message);
    }

    public static void error(String message, Exception exception) {
        // The exception is attached to the log record along with the message.
        logger.log(java.util.logging.Level.SEVERE, message, exception);
    }

    public static void warnWithException(String message, Exception exception) {
        logger.log(java.util.logging.Level.WARNING, message, exception);
    }

    public static void verbose(String message) {
        logger.finest(message);
    }

    public static void fatal(String message) {
        logger.severe(message);
    }

    public static void debugWithException(String message, Exception exception) {
        logger.log(java.util.logging.Level.FINE, message, exception);
    }

    public static void fatalWithException(String message, Exception exception) {
        logger.log(java.util.logging.Level.SEVERE, message, exception);
    }

    public static boolean isInfoEnabled() {
        // Whether INFO records would pass the logger's level.
        return logger.isLoggable(java.util.logging.Level.INFO);
    }
}
