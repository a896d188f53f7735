/*
 * Generic sink that takes data items through accept and is torn down through destroy.
 */
package fm.lanvozo;

public interface DisposableSink<T> {

	// Methods.
	void accept(T data);

	void destroy();
}
