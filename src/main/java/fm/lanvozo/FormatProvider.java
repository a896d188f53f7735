package fm.lanvozo;

/**
 * The format a number is written with (NumberFormatter).
 */
public interface FormatProvider {
}
