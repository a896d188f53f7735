/*
 * Base logger that turns each level call (verbose, debug, info, warn, error, fatal) into an
 * ErrorReport and passes it to the subclass's writeEntry. Every report carries a generated id,
 * this logger's tag, an optional originating tag, the level, the message, the exception and the
 * LogContext current at call time. isLevelEnabled and its shortcuts compare the level that Logging
 * returns for this logger's tag with the requested level. Subclasses can call the static
 * dispatchToHandlers to fan a report out to the registered LogHandlers.
 */
package fm.lanvozo;

abstract class AbstractLogger implements Logger {

	private String tag;
	/**
	 * Handlers run only when Logging is enabled and the level looked up for the report's detail
	 * has an assigned value no greater than the report's error code. For example, a looked-up
	 * value of 2 lets a code of 3 through but drops a code of 1.
	 */
	protected static void dispatchToHandlers(ErrorReport report) {
		if (Logging.isEnabled() && Logging.getLogLevel(report.getDetail()).getAssignedValue() <= report.getErrorCode().getAssignedValue()) {
			for (LogHandler handler : Logging.getHandlers()) {
				handler.log(report);
			}
		}
	}

	/**
	 * A null tag fails construction. The tag cannot change later because setTag is private.
	 */
	public AbstractLogger(String tag) {
		if (tag == null) {
			throw new RuntimeException(new Exception("The tag parameter cannot be null."));
		}

		setTag(tag);
	}

	@Override
	public void debug(String message) {
		log(LogLevel.Debug, null, message, null);
	}

	@Override
	public void debug(String message, Exception exception) {
		log(LogLevel.Debug, null, message, exception);
	}

	@Override
	public void debug(String tag, String message) {
		log(LogLevel.Debug, tag, message, null);
	}

	@Override
	public void debug(String tag, String message, Exception exception) {
		log(LogLevel.Debug, tag, message, exception);
	}

	@Override
	public void error(String message) {
		log(LogLevel.Error, null, message, null);
	}

	@Override
	public void error(String message, Exception exception) {
		log(LogLevel.Error, null, message, exception);
	}

	@Override
	public void error(String tag, String message) {
		log(LogLevel.Error, tag, message, null);
	}

	@Override
	public void error(String tag, String message, Exception exception) {
		log(LogLevel.Error, tag, message, exception);
	}

	@Override
	public void fatal(String message) {
		log(LogLevel.Fatal, null, message, null);
	}

	@Override
	public void info(String message) {
		log(LogLevel.Info, null, message, null);
	}

	@Override
	public void info(String message, Exception exception) {
		log(LogLevel.Info, null, message, exception);
	}

	@Override
	public void info(String tag, String message) {
		log(LogLevel.Info, tag, message, null);
	}

	@Override
	public boolean isDebugEnabled() {
		return isLevelEnabled(LogLevel.Debug);
	}

	@Override
	public boolean isInfoEnabled() {
		return isLevelEnabled(LogLevel.Info);
	}

	@Override
	public boolean isLevelEnabled(LogLevel level) {
		// A lower threshold enables more levels, because a level passes when its assigned value is
		// at least the threshold's value.
		return Logging.getLogLevel(getTag()).getAssignedValue() <= level.getAssignedValue();
	}

	@Override
	public boolean isVerboseEnabled() {
		return isLevelEnabled(LogLevel.Verbose);
	}

	@Override
	public boolean isWarnEnabled() {
		return isLevelEnabled(LogLevel.Warn);
	}

	/**
	 * Overloads without a tag pass null as originatingTag. No level check happens here, so every
	 * call reaches writeEntry; dispatchToHandlers is where filtering can be applied.
	 */
	protected void log(LogLevel level, String originatingTag, String message, Exception exception) {
		writeEntry(new ErrorReport(IdGenerator.generate(), getTag(), originatingTag, level, message, exception, LogContext.getCurrent()));
	}

	@Override
	public void verbose(String message) {
		log(LogLevel.Verbose, null, message, null);
	}

	@Override
	public void verbose(String tag, String message) {
		log(LogLevel.Verbose, tag, message, null);
	}

	@Override
	public void warn(String message) {
		log(LogLevel.Warn, null, message, null);
	}

	@Override
	public void warn(String message, Exception exception) {
		log(LogLevel.Warn, null, message, exception);
	}

	@Override
	public void warn(String tag, String message) {
		log(LogLevel.Warn, tag, message, null);
	}

	@Override
	public void warn(String tag, String message, Exception exception) {
		log(LogLevel.Warn, tag, message, exception);
	}

	public String getTag() {
		return tag;
	}

	private void setTag(String value) {
		tag = value;
	}

	/**
	 * Receives every report built by log, whatever its level.
	 */
	protected abstract void writeEntry(ErrorReport report);
}
