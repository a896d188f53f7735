package lanvozo;

/**
 * The base of a stream's reports (StatsReport).
 */
public abstract class StreamBase {
}
