/*
 * Start and stop hooks with empty bodies, for subclasses to override.
 */
package fm.lanvozo;

public class LifecycleHandler {
	public LifecycleHandler() {
	}

	public void onStart() {
	}

	public void onStop() {
	}
}
