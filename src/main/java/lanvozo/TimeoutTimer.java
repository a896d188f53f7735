package lanvozo;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutTimer {
    /**
     * Fires only when cancel succeeds, so a racing cancel suppresses the callback, and each start
     * fires at most once. A negative timeout never invokes the callback.
     */
    private void fire() {
		boolean fire = false;
		synchronized (lock) {
			if (timeout >= 0 && cancel())
				fire = true;
		}
		if (fire) {
			EventHandler<Object> callback = this.callback;
			if (callback != null)
				callback.invoke(state);
		}
	}

    /**
	 * Starts the timer.
	 * @param timeout The delay before the callback fires.
	 */

    public void start(int timeout) {
		synchronized (lock) {
			// Only one pending timer is allowed; after it fires or is cancelled, start may be
			// called again.
			if (this.timer != null)
				throw new RuntimeException("Timer is currently active.");
			this.timeout = timeout;
			int adjustedTime = MathUtil.clamp(0, timeout);
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					fire();
				}}, adjustedTime);
		}
	}

    /**
	 * Cancels the timer before it fires.
	 */

    public boolean cancel() {
		synchronized (lock) {
			if (timer != null) {
				timer.cancel();
				timer = null;
				return true;
			}
		}
		return false;
	}

    private Timer timer;
    private Object lock = new Object();
    private int timeout = 0;
    private EventHandler<Object> callback;
    private Object state;

    /**
	 * Initializes a new instance of the TimeoutTimer class.
	 * @param callback An action that will be fired upon timeout.
	 * @param state An object passed back when the callback is fired.
	 */

    public TimeoutTimer(EventHandler<Object> callback, Object state) {
		this.callback = callback;
		this.state = state;
	}
}
