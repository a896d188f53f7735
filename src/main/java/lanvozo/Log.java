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
}
