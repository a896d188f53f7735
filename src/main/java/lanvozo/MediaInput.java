package lanvozo;

/**
 * An element whose output feeds the next one, which takes over its format.
 */
public interface MediaInput<TFormat> {
    TFormat getOutputFormat();
}
