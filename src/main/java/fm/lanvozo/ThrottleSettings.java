package fm.lanvozo;

/**
 * Contains the throttle settings.
 */
public class ThrottleSettings
{

	private boolean enabled;
	/**
	 * Whether throttling is enabled.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Defaults to 100. This class has no setter, so it stays fixed.
	 */
	private int limit = 100;
	/**
	 * Gets the throttle limit.
	 */
	public int getLimit() {
		return limit;
	}
}
