/*
 * Holds one log event: timestamp, message, source, level, category, exception and thread id, each
 * readable and replaceable through public accessors. toString renders the event as one line. That
 * line holds the value of LogFormatter.getInstanceId, the thread id in hex, the formatted level
 * and the formatted timestamp. The exception's text follows on a new line when an exception is
 * set.
 */
package lanvozo;

public class LogEntry
{
    public Exception getException()
    {
        return m_exception;
    }

    public LogLevel getLevel()
    {
        return m_level;
    }

    public String getCategory()
    {
        return m_category;
    }

    public String getSource()
    {
        return m_source;
    }

    public String getMessage()
    {
        return m_message;
    }

    public long getThreadId()
    {
        return m_threadId;
    }

    public java.util.Date getTimestamp()
    {
        return m_timestamp;
    }

    public void setException(Exception value)
    {
        m_exception = value;
    }

    public void setLevel(LogLevel value)
    {
        m_level = value;
    }

    public void setCategory(String value)
    {
        m_category = value;
    }

    public void setSource(String value)
    {
        m_source = value;
    }

    public void setMessage(String value)
    {
        m_message = value;
    }

    public void setThreadId(long value)
    {
        m_threadId = value;
    }

    public void setTimestamp(java.util.Date value)
    {
        m_timestamp = value;
    }

    private Exception m_exception;
    private LogLevel m_level;
    private String m_category;
    private String m_source;
    private String m_message;
    private long m_threadId;
    /**
     * Defaults to the moment of construction; the public constructor replaces it with the
     * timestamp it is given.
     */
    private java.util.Date m_timestamp = new java.util.Date();

    /**
     * data becomes the message and error becomes the exception; every value is stored as given,
     * including nulls.
     */
    public LogEntry(java.util.Date timestamp, String data, String source, LogLevel level, String category, Exception error, long threadId)
    {
        this();
        setTimestamp(timestamp);
        setMessage(data);
        setSource(source);
        setLevel(level);
        setCategory(category);
        setException(error);
        setThreadId(threadId);
    }

    private LogEntry()
    {
    }

    @Override
    public String toString()
    {
        String uniqueIdentifier = LogFormatter.getInstanceId();
        String threadId = HexFormatter.format(getThreadId());
        String level = LogFormatter.formatLevel(getLevel());
        String message = getMessage();
        // A null message or source prints as "-" so the bracketed fields keep their places. A null
        // category goes to the formatter unchanged.
        if (message == null)
        {
            message = "-";
        }
        String source = getSource();
        if (source == null)
        {
            source = "-";
        }
        // Placeholders fill in order: [id][0][thread] level [message][source] timestamp category.
        // The second bracket always holds the literal "0".
        String logEntry = StringUtil.format("[{0}][{1}][{2}] {3} [{4}][{5}] {6} {7}", new Object[] { uniqueIdentifier, "0", threadId, level, message, source, LogFormatter.formatTimestamp(getTimestamp()), getCategory() });
        // The exception's toString goes after a newline, so an entry with an exception spans at
        // least two lines.
        if (getException() != null)
        {
            logEntry = StringUtil.concat(logEntry, StringUtil.format("\n{0}", getException().toString()));
        }
        return logEntry;
    }
}
