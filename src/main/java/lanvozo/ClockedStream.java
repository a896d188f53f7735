package lanvozo;

/**
 * A stream that runs on a clock (ConnectionEvents2).
 */
public interface ClockedStream {
}
