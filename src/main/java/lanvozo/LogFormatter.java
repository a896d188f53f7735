package lanvozo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * A log listener (LogManager.addListener): it gets each log entry. Also writes the parts of an
 * entry's line (LogEntry.toString).
 */
public abstract class LogFormatter {

    private static final String instanceId = UUID.randomUUID().toString().substring(0, 8);

    public abstract void format(LogEntry entry);

    /**
     * The id of this process's log, the same for each entry.
     */
    public static String getInstanceId() {
        return instanceId;
    }

    public static String formatLevel(LogLevel level) {
        return level == null ? "-" : level.name().toUpperCase(Locale.ROOT);
    }

    public static String formatTimestamp(Date timestamp) {
        if (timestamp == null) {
            return "-";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(timestamp);
    }
}
