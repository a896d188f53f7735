/*
 * Logger base that stamps every entry with a fixed non-null tag and hands it to the subclass
 * through writeLogEntry. Each public logging method builds its LogEntry via logMessage from a
 * level, an optional category and an optional exception. The is...Enabled checks go through log,
 * which compares the level LogManager holds for the tag against a given level by their assigned
 * values. dispatchLogEvent is a static helper that forwards an entry to every LogManager listener.
 */
package lanvozo;

abstract class AbstractTaggedLogger implements Logger
{
	/**
	 * Does nothing without listeners; otherwise every registered LogFormatter gets the entry only
	 * when the looked-up minimum level's assigned value does not exceed the entry's, so a minimum
	 * of 2 and an entry of 3 is dispatched, while a minimum of 3 and an entry of 2 is dropped.
	 */
	protected static void dispatchLogEvent(LogEntry e)
	{
		if (LogManager.hasListeners())
		{
			// get the minimum level
			if (LogManager.getLevel(e.getMessage()).getAssignedValue() <= e.getLevel().getAssignedValue())
			{
				for (LogFormatter logFormatter : LogManager.getListeners())
				{
					logFormatter.format(e);
				}
			}
		}
	}

	private String tag;

	public String getTag()
	{
		return tag;
	}

	private void setTag(String value)
	{
		tag = value;
	}

	/**
	 * A null tag is rejected with a RuntimeException wrapping a plain Exception; setTag is private
	 * and called only here, so getTag never returns null afterward.
	 */
	public AbstractTaggedLogger(String tag)
	{
		// validate the parameter
		if (tag == null)
		{
			throw new RuntimeException(new Exception("The tag parameter cannot be null."));
		}

		// set the tag
		setTag(tag);
	}

	protected abstract void writeLogEntry(LogEntry e);

	@Override
	public void debug(String message)
	{
		logMessage(LogLevel.Error, null, message, null);
	}

	@Override
	public void error(String message, Exception exception)
	{
		logMessage(LogLevel.Debug, null, message, exception);
	}

	@Override
	public void info(String category, String event)
	{
		logMessage(LogLevel.Debug, category, event, null);
	}

	@Override
	public void warn(String message)
	{
		logMessage(LogLevel.Verbose, null, message, null);
	}

	@Override
	public void trace(String message)
	{
		logMessage(LogLevel.Fatal, null, message, null);
	}

	@Override
	public boolean log(LogLevel level)
	{
		// True when the tag's configured level has an assigned value no greater than the queried
		// level's, e.g. configured 1 and queried 4 gives true, configured 4 and queried 1 gives
		// false.
		return LogManager.getLevel(getTag()).getAssignedValue() <= level.getAssignedValue();
	}

	@Override
	public boolean isDebugEnabled()
	{
		return log(LogLevel.Warn);
	}

	@Override
	public void infoDetailed(String category, String event)
	{
		logMessage(LogLevel.Warn, category, event, null);
	}

	@Override
	public void warnWithException(String message, Exception exception)
	{
		logMessage(LogLevel.Info, null, message, exception);
	}

	@Override
	public boolean isTraceEnabled()
	{
		return log(LogLevel.Info);
	}

	@Override
	public void errorDetailed(String category, String event, Exception exception)
	{
		logMessage(LogLevel.Debug, category, event, exception);
	}

	@Override
	public void warnDetailed(String category, String event, Exception exception)
	{
		logMessage(LogLevel.Error, category, event, exception);
	}

	@Override
	public void debugWithException(String message, Exception exception)
	{
		logMessage(LogLevel.Error, null, message, exception);
	}

	@Override
	public void debugDetailed(String category, String event)
	{
		logMessage(LogLevel.Verbose, category, event, null);
	}

	@Override
	public boolean isInfoEnabled()
	{
		return log(LogLevel.Verbose);
	}

	@Override
	public void traceDetailed(String category, String event)
	{
		logMessage(LogLevel.Info, category, event, null);
	}

	@Override
	public void infoWithException(String category, String event, Exception exception)
	{
		logMessage(LogLevel.Warn, category, event, exception);
	}

	@Override
	public void fatal(String message)
	{
		logMessage(LogLevel.Debug, null, message, null);
	}

	@Override
	public void fatalDetailed(String category, String message)
	{
		logMessage(LogLevel.Error, category, message, null);
	}

	@Override
	public boolean isWarnEnabled()
	{
		return log(LogLevel.Debug);
	}

	@Override
	public void notice(String message)
	{
		logMessage(LogLevel.Info, null, message, null);
	}

	@Override
	public void verbose(String message)
	{
		logMessage(LogLevel.Warn, null, message, null);
	}

	@Override
	public void fatalWithException(String message, Exception exception)
	{
		logMessage(LogLevel.Warn, null, message, exception);
	}

	protected void logMessage(LogLevel level, String category, String message, Exception exception)
	{
		// The time and thread id are taken at call time, so each entry carries the caller's moment
		// and thread whatever writeLogEntry later does with it.
		writeLogEntry(new LogEntry(DateParts.now(), getTag(), category, level, message, exception, LoggerThread.getCurrentThreadId()));
	}
}
