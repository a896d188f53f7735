/*
 * Holds the details of one logged error (exception, level, source, tag, detail, duration and date)
 * and renders them as a single log line. The public constructor fills every field through the
 * setters. The setters let any field be replaced later. toString builds a bracketed header line
 * from these values and adds the exception text on a following line when one is present.
 */
package fm.lanvozo;

/**
 * The error report for a log error.
 */
public class ErrorReport
{

	private java.lang.Exception exception;
	public java.lang.Exception getException() {
		return exception;
	}

	private LogLevel errorCode;
	public LogLevel getErrorCode() {
		return errorCode;
	}

	private String source;
	public String getSource() {
		return source;
	}

	private String tag;
	public String getTag() {
		return tag;
	}

	private String detail;
	public String getDetail() {
		return detail;
	}

	private long duration;
	public long getDuration() {
		return duration;
	}

	private java.util.Date date = new java.util.Date();
	public java.util.Date getDate() {
		return date;
	}

	private ErrorReport()
	{
	}

	public void setException(java.lang.Exception exception) {
		this.exception = exception;
	}

	public void setErrorCode(LogLevel errorCode) {
		this.errorCode = errorCode;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setDate(java.util.Date date) {
		this.date = date;
	}

	@Override
	public String toString() {
		// Slot {1} is always the literal "0". A null detail or tag prints as "-", while the source
		// is passed through unchanged.
		String s = StringUtility.format("[{0}][{1}][{2}] {3} [{4}][{5}] {6} {7}", new Object[] {
			LogFormatting.getHeader(),
			"0",
			DurationFormatting.formatDuration(getDuration()),
			LogFormatting.formatLevel(getErrorCode()),
			getDetail() == null ? "-" : getDetail(),
			getTag() != null ? getTag() : "-",
			LogFormatting.formatDate(getDate()),
			getSource()
		});

		// Only a non-null exception adds a second line, so a report without one stays on a single
		// line.
		if (getException() != null) {
			s = StringUtility.concat(s, StringUtility.formatOne("\n{0}", getException().toString()));
		}

		return s;
	}

	public ErrorReport(java.util.Date date, String detail, String tag, LogLevel errorCode, String source, java.lang.Exception exception, long duration)
	{
		// The field initializer already set the date to the construction time, but this call
		// replaces it with the argument, so passing null leaves the date null.
		setDate(date);
		setDetail(detail);
		setTag(tag);
		setErrorCode(errorCode);
		setSource(source);
		setException(exception);
		setDuration(duration);
	}
}
