package lanvozo;

/**
 * A source of the current time.
 */
public interface TimeSource {
    long getTime();
}
