package fm.lanvozo;

/**
 * A function of two arguments.
 */
public interface BiTransformer<T1, T2, R> {
	R invoke(T1 arg1, T2 arg2);
}
