package lanvozo;

/**
 * Waits on a StateMachine's state: resolved when the machine reaches it, rejected when it can no
 * longer be reached.
 */
public interface StateCallback
{
	void resolve();

	void reject(Exception exception);
}
