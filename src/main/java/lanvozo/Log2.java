package lanvozo;

/**
 * Static access to the SDK's loggers: one tagged logger per class, dispatching through LogManager.
 */
public class Log2 {
    public static Logger getLogger(Class<?> type) {
        return new AsyncLogger(type.getName());
    }

    /**
     * Whether any listener takes log entries.
     */
    public static boolean isEnabled() {
        return LogManager.hasListeners();
    }
}
