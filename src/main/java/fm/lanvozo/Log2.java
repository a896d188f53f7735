package fm.lanvozo;

/**
 * Class for static access to logging facilities.
 */
public class Log2 {

	/**
	 * Logs a message to the debug stream.
	 */
	public static void debug(String message) {
		logger.debug(message);
	}

	/**
	 * Logs a message to the error stream.
	 */
	public static void error(String message, Exception exception) {
		logger.error(message, exception);
	}

	/**
	 * Logs a message to the fatal stream.
	 */
	public static void fatal(String message, Exception exception) {
		logger.fatal(message, exception);
	}

	/**
	 * getLogLevel and setLogLevel work on Logging's log level. The is...Enabled checks read the
	 * separate minimum log level.
	 */
	public static LogLevel getLogLevel() {
		return Logging.getLogLevel();
	}

	public static boolean isDebugEnabled() {
		// A level is enabled when the minimum level's assigned value is at or below that level's
		// value.
		return Logging.getMinimumLogLevel().getAssignedValue() <= LogLevel.Debug.getAssignedValue();
	}

	public static boolean isInfoEnabled() {
		return Logging.getMinimumLogLevel().getAssignedValue() <= LogLevel.Info.getAssignedValue();
	}

	public static boolean isVerboseEnabled() {
		return Logging.getMinimumLogLevel().getAssignedValue() <= LogLevel.Verbose.getAssignedValue();
	}

	public static boolean isWarnEnabled() {
		return Logging.getMinimumLogLevel().getAssignedValue() <= LogLevel.Warn.getAssignedValue();
	}

	/**
	 * Gets a logger with a type-based name.
	 */
	public static Logger getLogger(Class type) {
		return getNamedLogger(ClassNames.nameOf(type));
	}

	/**
	 * Gets a logger with a specific name.
	 */
	public static Logger getNamedLogger(String name) {
		// Each call builds a new NamedLogger; nothing is cached.
		return new NamedLogger(name);
	}

	/**
	 * Registers a logger with a specific name and log level.
	 * @return The logger associated with the name.
	 */
	public static Logger registerLogger(String name, LogLevel logLevel) {
		// The level is registered before the logger is created, so the logger sees it from its
		// first use.
		Logging.registerLogLevel(name, logLevel);

		return getNamedLogger(name);
	}

	/**
	 * Logs a message to the info stream.
	 */
	public static void info(String message) {
		logger.info(message);
	}

	/**
	 * Logs a message to the warn stream.
	 */
	public static void warn(String message) {
		logger.warn(message);
	}

	/**
	 * Logs a message to the trace stream.
	 */
	public static void trace(String message) {
		logger.trace(message);
	}

	/**
	 * Adds a log handler and lowers the minimum log level to the handler's level if it is lower.
	 */
	public static void logEvent(final LogHandler message) {
		// This can only lower the minimum level. A handler whose level is at or above the current
		// minimum leaves it unchanged.
		Logging.addProvider(message);

		if (message.getLevel().getAssignedValue() < Logging.getMinimumLogLevel().getAssignedValue()) {
			Logging.setMinimumLogLevel(message.getLevel());
		}
	}

	/**
	 * Sets the log level.
	 */
	public static void setLogLevel(LogLevel value) {
		Logging.setLogLevel(value);
	}

	/**
	 * Logs a message to the verbose stream.
	 */
	public static void verbose(String message) {
		logger.verbose(message);
	}

	/**
	 * Every static method in this class logs through this one logger named "FM".
	 */
	private static Logger logger = new NamedLogger("FM");

}
