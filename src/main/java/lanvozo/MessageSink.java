/*
 * Generic destination that accepts messages of type T and can be destroyed.
 */
package lanvozo;

public interface MessageSink<T> {
    public void send(T message);
    public void destroy();
}
