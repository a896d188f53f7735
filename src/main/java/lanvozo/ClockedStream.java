package lanvozo;

/**
 * A stream that runs on a clock (AudioElement).
 */
public interface ClockedStream {
}
