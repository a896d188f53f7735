package lanvozo;

/**
 * Supplier delegate.
 */
public interface Supplier<R> {
	/**
	 * Takes no arguments and returns a new result, for example a factory for deserialized objects.
	 */
	R invoke();
}
