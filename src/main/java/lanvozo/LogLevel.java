/*
 * Ranks log severities by assigned value from 0 (Verbose) to 6 (None), with a lookup from a value
 * back to its constant.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The severity of a log message, from the most verbose to none at all.
 */
public enum LogLevel {
    Verbose(0),
    Debug(1),
    Info(2),
    Warn(3),
    Error(4),
    Fatal(5),
    None(6);

    private final int value;

    private LogLevel(int value) {
        this.value = value;
    }

    private static final Map<Integer, LogLevel> lookup = new HashMap<Integer, LogLevel>();
    static {
        // Runs after the constants exist, so each of the seven is mapped by its value.
        for(LogLevel s : EnumSet.allOf(LogLevel.class))
            lookup.put(s.getAssignedValue(), s);
    }

    public static LogLevel getByAssignedValue(int assignedValue) {
        // Null for a value outside 0 to 6.
        return lookup.get(assignedValue);
    }

    public int getAssignedValue() {
        return this.value;
    }
}
