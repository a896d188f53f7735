package fm.lanvozo;

/**
 * Represents a function that takes in three arguments and returns a value.
 */
public interface TriFunction<T1, T2, T3, R>
{
	/**
	 * Invokes the function.
	 */
	R apply(T1 param1, T2 param2, T3 param3);
}
