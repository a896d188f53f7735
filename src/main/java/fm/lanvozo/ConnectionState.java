package fm.lanvozo;

/**
 * These are separate flags; nothing here makes them mutually exclusive.
 */
public interface ConnectionState extends StatefulObject
{
	/**
	 * Whether the role is ready.
	 */
	boolean isReady();
	/**
	 * Whether the role is closed.
	 */
	boolean isClosed();
	/**
	 * Whether the role is running.
	 */
	boolean isRunning();
	/**
	 * Whether the role is paused.
	 */
	boolean isPaused();
}
