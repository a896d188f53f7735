package lanvozo;

/**
 * One source's statistics within a StatsReport's range.
 */
public class RangeStats {
}
