package lanvozo;

/**
 * Represents an event handler.
 */
public interface EventHandler<T> {
    /**
     * Invokes the event handler.
     */
    void invoke(T t);

}
