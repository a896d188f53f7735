/*
 * Contract for components that track TimerState keys; they start synchronously and stop through an
 * awaitable result.
 */
package lanvozo;

interface Lifecycle
{
	boolean isRegistered(TimerState key);

	void register(TimerState key);

	boolean isSubscribed(TimerState key);

	void unsubscribe(TimerState key);

	boolean start();

	AwaitableResult<Object> stop();
}
